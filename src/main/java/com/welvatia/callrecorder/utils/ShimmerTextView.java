/*
 * Splash title view that adds nothing to the library's shimmer view and only passes the XML
 * context and attributes up to it.
 */
package com.welvatia.callrecorder.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash title's shimmering text view.
 */
public class ShimmerTextView extends com.romainpiel.shimmer.ShimmerTextView {
    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
