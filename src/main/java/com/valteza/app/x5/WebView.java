/*
 * Stand-in for the X5 browser engine's WebView: that engine is a renderer and is not rebuilt, so
 * this WebView runs on Android's own android.webkit.WebView.
 */
package com.valteza.app.x5;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
