/*
 * An empty AppCompatActivity subclass that adds no state or behavior to its base class.
 */
package com.beltelor.android.network;

import androidx.appcompat.app.AppCompatActivity;

public class NetworkCall extends AppCompatActivity {
}
