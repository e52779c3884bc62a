/*
 * Decoded body of the getPoint POST, carrying a single float point value.
 */
package com.beltelor.android.models;

public class GetPoint {
    private float point;

    public float getPoint() {
        return point;
    }
}
