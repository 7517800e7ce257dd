/*
 * Opens an article the way the app does, by tapping a row in the shop list served by the stub
 * service. It then checks the title bar colours and background and the type name. It also checks
 * that links load inside the WebView, the window progress bar, the options menu and the banner
 * view.
 */
package imagine.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.guohead.sdk.GHView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DecoTextShowTest {

	@Test
	public void articleShowsTitleLoadsItsLinkInsideWithProgressMenuAndBanner() throws Exception {
		AppHost.startService();
		// The shop screen supplies a real intent carrying the Link and ItemTitle extras.
		DesignShop shop = Robolectric.buildActivity(DesignShop.class).setup().get();
		ListView list = (ListView) shop.findViewById(R.id.designCaseList);
		// The adapter is set once the list's answer has arrived.
		AppHost.waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(shop).getNextStartedActivity();
		DecoTextShow article = Robolectric.buildActivity(DecoTextShow.class, intent).setup().get();

		TextView windowTitle = (TextView) article.findViewById(android.R.id.title);
		assertEquals(Color.WHITE, windowTitle.getCurrentTextColor());
		assertEquals(R.drawable.detailtitle,
				shadowOf(((View) windowTitle.getParent()).getBackground()).getCreatedFromResId());
		assertEquals("卫浴品牌特卖", ((TextView) article.findViewById(R.id.typeName)).getText().toString());

		WebView web = (WebView) article.findViewById(R.id.webview);
		String link = intent.getStringExtra("Link");
		assertTrue(link.endsWith("/article/getShopPicType/2"));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		String next = link.replace("/2", "/3");
		// Returning true means the WebView's client loaded the link itself, which the last loaded
		// URL then confirms.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
		assertEquals(next, shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
		int progressId = article.getResources().getIdentifier("progress_horizontal", "id", "android");
		// Window progress runs from 0 to 10000, so 50 percent scales to 50 × 100 = 5000.
		assertEquals(5000, ((ProgressBar) article.getWindow().findViewById(progressId)).getProgress());

		RoboMenu menu = new RoboMenu(article);
		article.onCreateOptionsMenu(menu);
		// Three items; only the titles of the first and third are checked.
		assertEquals(3, menu.size());
		assertEquals(article.getString(R.string.info), menu.getItem(0).getTitle());
		assertEquals(article.getString(R.string.exit), menu.getItem(2).getTitle());

		assertTrue(article.findViewById(R.id.mGHView) instanceof GHView);
	}
}
