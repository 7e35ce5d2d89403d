/*
 * An activity whose only content is a WebView built in code; the address comes from the "link"
 * string extra of the starting intent, and no layout resource is used.
 */
package com.ixmeren.memory.animals.kids;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shows the page under the "link" extra; pages it leads to open in the same WebView.
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("link"));
	}
}
