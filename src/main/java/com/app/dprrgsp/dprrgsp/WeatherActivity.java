/*
 * Displays the web page named by the weather_url string resource inside a WebView, with JavaScript
 * turned on.
 */
package com.app.dprrgsp.dprrgsp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WeatherActivity extends AppCompatActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient makes links load inside this WebView instead of being passed to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getString(R.string.weather_url));
    }
}
