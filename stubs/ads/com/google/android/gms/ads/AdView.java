// Stand-in for Google Mobile Ads' AdView: shows and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: no ad is requested or shown. */
    public void loadAd(AdRequest request) {
    }
}
