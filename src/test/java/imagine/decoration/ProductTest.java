/*
 * Robolectric tests for the product tab. It shows an expandable list of five product groups, and
 * each child starts the waterfall MainActivity with a typeId. The waterfall lays the products of
 * that type out one per column inside a ScrollView, and tapping one opens its article in
 * DecoTextShow. openWaterfall chains these steps by replaying the intent the child click started,
 * so the waterfall receives the same extras.
 */
package imagine.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dodowaterfall.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

	private static MainActivity openWaterfall(int group, int child) throws Exception {
		DecorationActivity host = AppHost.startHost();
		ProductList products = (ProductList) AppHost.openTab(host, 0, 1);
		ExpandableListView list = products.getExpandableListView();
		// The click starts MainActivity through the host, so the intent is read from the host's
		// queue and then built into the activity.
		products.onChildClick(list, null, group, child, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void fiveGroupsFirstExpandedAndAChildOpensTheWaterfallWithItsTypeId() throws Exception {
		DecorationActivity host = AppHost.startHost();
		ProductList products = (ProductList) AppHost.openTab(host, 0, 1);
		ExpandableListView list = products.getExpandableListView();
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());
		// Only group 0 starts expanded, and the other four start collapsed.
		assertTrue(list.isGroupExpanded(0));
		for (int group = 1; group < 5; group++) {
			assertFalse(list.isGroupExpanded(group));
		}
		// Each triple is group, child and the expected typeId, which follows 1000+group*100+child:
		// group 2 child 4 gives 1204.
		int[][] children = { { 0, 0, 1000 }, { 0, 2, 1002 }, { 1, 1, 1101 }, { 2, 4, 1204 }, { 3, 2, 1302 }, { 4, 1, 1401 } };
		for (int[] c : children) {
			products.onChildClick(list, null, c[0], c[1], 0);
			Intent intent = shadowOf(host).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			// The default of 0 matches none of the expected ids, so a missing extra fails the
			// check.
			assertEquals(c[2], intent.getIntExtra("typeId", 0));
		}
	}

	@Test
	public void waterfallShowsTheTypesProductsInColumnsAndATapOpensTheArticle() throws Exception {
		// Group 2 child 3 gives typeId 1203.
		MainActivity waterfall = openWaterfall(2, 3);
		ScrollView scroll = (ScrollView) waterfall.findViewById(R.id.waterfall_scroll);
		LinearLayout columns = (LinearLayout) waterfall.findViewById(R.id.waterfall_container);
		assertEquals(columns, scroll.getChildAt(0));
		// The third column is the last to get its product, so waiting for it means all three
		// columns are filled.
		AppHost.waitFor(() -> ((ViewGroup) columns.getChildAt(2)).getChildCount() == 1);
		String[] titles = { "工艺饰品 款式1", "工艺饰品 款式2", "工艺饰品 款式3" };
		for (int i = 0; i < 3; i++) {
			ViewGroup column = (ViewGroup) columns.getChildAt(i);
			assertEquals(1, column.getChildCount());
			ViewGroup product = (ViewGroup) column.getChildAt(0);
			// Each product view holds its picture at child 0 and its title at child 1. Titles go
			// one per column in order.
			assertEquals(titles[i], ((TextView) product.getChildAt(1)).getText());
			ImageView picture = (ImageView) product.getChildAt(0);
			AppHost.waitFor(() -> picture.getDrawable() != null);
		}
		((ViewGroup) columns.getChildAt(1)).getChildAt(0).performClick();
		Intent article = shadowOf(waterfall).getNextStartedActivity();
		assertEquals(DecoTextShow.class.getName(), article.getComponent().getClassName());
		assertEquals("工艺饰品 款式2", article.getStringExtra("ItemTitle"));
		assertTrue(article.getStringExtra("Link").endsWith("/article/getProductPic-1203/1"));
	}
}
