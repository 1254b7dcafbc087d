/*
 * Passes the context and XML attributes to WebView and adds no behaviour of its own.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The detail pages' WebView. */
public class SimpleBridgeWebView extends WebView {

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
