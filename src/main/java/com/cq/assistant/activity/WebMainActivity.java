package com.cq.assistant.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cq.assistant.R;
import com.cq.assistant.common.ToolBarActivity;

/**
 * Shows the page of the extra "urlStr" under the title of the extra "pageTitle"; links open here
 * too.
 */
public class WebMainActivity extends ToolBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_main_activity);
		toolBarTitleTextView.setText(getIntent().getStringExtra("pageTitle"));
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("urlStr"));
	}
}
