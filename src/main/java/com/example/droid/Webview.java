/*
 * Keeps each link navigation inside the same WebView and, on every navigation, clears stored form
 * data and stops saving forms and passwords.
 */
package com.example.droid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Webview extends WebViewClient{
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            view.clearFormData();
                            view.getSettings().setSaveFormData(false);
                            view.getSettings().setSavePassword(false);
                               return true;
        }


}
