/*
 * Shows the page named by the intent extra "Link" in an in-app WebView, under the heading from
 * "ItemTitle", with the window progress bar tracking the load and a banner ad below. onCreate
 * requests the progress feature, sets the content, styles the title bar, wires both WebView
 * clients and only then loads the link. The ad view is started in onCreate and released in
 * onDestroy.
 */
package imagine.decoration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.guohead.sdk.GHView;

public class DecoTextShow extends Activity {
	private final static int ABOUT = Menu.FIRST;
	private final static int STORE = Menu.FIRST + 1;
	private final static int EXIT = Menu.FIRST + 2;
	private TextView TypeName;
	WebView webView;
	private GHView ghView_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView, or the framework throws once content has
		// been added.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.description);

		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);
		Intent intent = getIntent();

		String strLink = intent.getStringExtra("Link");
		String strTypeName = intent.getStringExtra("ItemTitle");

		// An empty extra only prints a message; the page is still loaded.
		if (strLink.equals("") || strTypeName.equals("")) {
			System.out.println("Error page for empty context!!!");
		}
		// android.R.id.title is the default title text; it is turned white and its parent gets the
		// detailtitle background.
		View bv = findViewById(android.R.id.title);
		((TextView) bv).setTextColor(Color.WHITE);
		((View) bv.getParent())
				.setBackgroundResource(R.drawable.detailtitle); 

		TypeName = (TextView) findViewById(R.id.typeName);
		TypeName.setText(strTypeName);
		webView = (WebView) findViewById(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setBackgroundColor(Color.parseColor("#e4e4e2"));
		// 防止打开一个网页的时候系统自带的浏览器被调用
		webView.setWebViewClient(new WebViewClient() {
			// Loading every followed link in this same view and returning true keeps navigation
			// inside the activity.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports 0 to 100 while setProgress takes 0 to 10000, so a load at 50
				// sets 5000, half the bar.
				DecoTextShow.this.setProgress(progress * 100);
			}
		});
		localHtml(strLink);

		// 初始化广告
		ghView_1 = (GHView) findViewById(R.id.mGHView);

		// 设置广告条的查询码
		ghView_1.setAdUnitId("YOUR_AD_UNIT_ID");
		ghView_1.startLoadAd();
	}

	private void localHtml(String strLink) {
		try {
			// Pages that declare no charset are decoded as GBK.
			webView.getSettings().setDefaultTextEncodingName("gbk");
			webView.loadUrl(strLink);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The ids are the same ABOUT, STORE and EXIT values DecorationActivity uses, though no
		// selection handler is defined here.
		menu.add(Menu.NONE, ABOUT, Menu.FIRST, R.string.info);
		menu.add(Menu.NONE, STORE, Menu.FIRST, R.string.store);
		menu.add(Menu.NONE, EXIT, Menu.FIRST, R.string.exit);
		return super.onCreateOptionsMenu(menu); 
	}
	
	protected void onDestroy(){
		super.onDestroy();
		// Releases the ad view after the activity's own teardown.
		ghView_1.destroy();	
	}
}
