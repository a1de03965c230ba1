/*
 * Shows the common-question page in a ProgressWebView under a fixed title, with a back arrow that
 * finishes the screen. The page URL comes from a string resource, and its host prefix is swapped
 * for the host HttpRequester.getBaseUrl returns.
 */
package com.garmeria.vender.jizhu.ui.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeria.vender.jizhu.R;
import com.garmeria.vender.jizhu.http.HttpRequester;
import com.garmeria.vender.jizhu.ui.base.BaseActivity;
import com.garmeria.vender.jizhu.view.ProgressWebView;

/**
 * 常见问题页面
 */
public class WebViewActivity extends BaseActivity {

    /**
     * The prefix expected in the resource URL. Every occurrence of it is replaced; a URL without
     * it loads unchanged.
     */
    private static final String API_HOST = "https://apis.vendor.example/";

    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivLeft = findViewById(R.id.ivLeft);
        webView = findViewById(R.id.webView);
        tvTitle.setText(R.string.me_common_question);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page is on the API host, which the `jizhu.server` setting replaces like the other hosts.
        webView.loadUrl(getString(R.string.common_question_url)
                .replace(API_HOST, HttpRequester.getBaseUrl(API_HOST)));
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }
}
