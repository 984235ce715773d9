package com.zenvador.thaer.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import unnamed.BaseActivity;

/** Plays a stream in a web page: the intent's url, with the given user agent and title. */
public class wPlayer extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgent = getIntent().getStringExtra("user-agent");
        if (userAgent != null && !userAgent.isEmpty()) { webView.getSettings().setUserAgentString(userAgent); }
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        if (getIntent().getData() != null) { webView.loadUrl(getIntent().getData().toString()); }
    }
}
