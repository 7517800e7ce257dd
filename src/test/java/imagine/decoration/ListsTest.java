/*
 * Robolectric tests for the decoration guide's list screens, run against the data the tests'
 * service serves. The handbook tab's expandable list of stages starts ProcessList with a
 * processNumber. The skills, cases and ideas tabs, the shop and the process list each fill a
 * ListView a page at a time behind a footer that holds a load button and a spinner. A footer click
 * fetches the next page, and a page shorter than a full one ends the list with a toast. The
 * loaded, rows and title helpers are shared, and each test that needs a screen starts its own
 * host.
 */
package imagine.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/** Waits for the screen's first page and gives its list. */
	private static ListView loaded(Activity screen, int listId) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		// The first page arrives after the screen is set up, and until then the adapter is null,
		// so every row check must come after this wait.
		AppHost.waitFor(() -> list.getAdapter() != null);
		// title() reads rows through getChildAt, which sees only laid-out children, so the list is
		// given a short idle before callers read it.
		AppHost.idleFor(100);
		return list;
	}

	private static int rows(ListView list) {
		// getCount counts the footer too, so subtracting it gives the data rows. That number is
		// also the adapter position of the footer.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String title(ListView list, int position) {
		// The position is a child index, not an adapter position. The two match only while the
		// list is scrolled to its top, as it is after a first load.
		return ((TextView) list.getChildAt(position).findViewById(R.id.ItemTitle)).getText().toString();
	}

	@Test
	public void handbookShowsNineStagesAndAChildOpensItsProcessList() throws Exception {
		DecorationActivity host = AppHost.startHost();
		DesignBook book = (DesignBook) AppHost.openTab(host, 1, 0);
		ExpandableListView stages = book.getExpandableListView();
		// Group 4 has 11 children, so child 10 below is its last.
		assertEquals(9, stages.getExpandableListAdapter().getGroupCount());
		assertEquals(11, stages.getExpandableListAdapter().getChildrenCount(4));
		// Each triple is group, child and the expected processNumber. The numbers follow
		// child*10+group: group 4 child 10 gives 104, and group 8 child 3 gives 38.
		int[][] children = { { 0, 0, 0 }, { 1, 5, 51 }, { 4, 10, 104 }, { 8, 3, 38 } };
		for (int[] c : children) {
			book.onChildClick(stages, null, c[0], c[1], 0);
			// getNextStartedActivity takes the intent off Robolectric's queue, so each pass reads
			// the intent of its own click.
			Intent intent = shadowOf(host).getNextStartedActivity();
			assertEquals(ProcessList.class.getName(), intent.getComponent().getClassName());
			assertEquals(c[2], intent.getIntExtra("processNumber", -1));
		}
	}

	@Test
	public void processListShowsTheProcessPagesOfItsNumber() throws Exception {
		DecorationActivity host = AppHost.startHost();
		DesignBook book = (DesignBook) AppHost.openTab(host, 1, 0);
		book.onChildClick(book.getExpandableListView(), null, 4, 10, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// Building ProcessList from the captured intent hands it processNumber 104. Its first page
		// holds 2 rows.
		assertFirstPage(Robolectric.buildActivity(ProcessList.class, intent).setup().get(), R.id.designProcess, 2,
				"木工施工验收：要点");
	}

	/** Waits for the screen's first page and checks its row count and first title. */
	private static void assertFirstPage(Activity screen, int listId, int count, String firstTitle) throws Exception {
		ListView list = loaded(screen, listId);
		assertEquals(count, rows(list));
		assertEquals(firstTitle, title(list, 0));
	}

	@Test
	public void skillsTabShowsTheSkillPages() throws Exception {
		assertFirstPage(AppHost.openTab(AppHost.startHost(), 1, 1), R.id.designCaseList, 7, "小户型收纳技巧");
	}

	@Test
	public void casesTabShowsTheCasePages() throws Exception {
		assertFirstPage(AppHost.openTab(AppHost.startHost(), 1, 2), R.id.designCaseList, 20, "一居室现代简约装修案例1");
	}

	@Test
	public void ideasTabShowsTheIdeaPages() throws Exception {
		assertFirstPage(AppHost.openTab(AppHost.startHost(), 1, 3), R.id.designCaseList, 6, "阳台变书房");
	}

	@Test
	public void shopStartedByIntentShowsTheShopPages() throws Exception {
		AppHost.startService();
		assertFirstPage(Robolectric.buildActivity(DesignShop.class).setup().get(), R.id.designCaseList, 5, "建材城地板促销");
	}

	@Test
	public void rowsShowTheirRecordAndTheFooterPagesUntilAShortPage() throws Exception {
		DecorationActivity host = AppHost.startHost();
		ListView list = loaded(AppHost.openTab(host, 1, 2), R.id.designCaseList);
		View row = list.getChildAt(1);
		// Title, text, link and picture all come from adapter row 1.
		assertEquals("两居室中式古典装修案例2", title(list, 1));
		assertEquals("65平米两居室，中式古典风格，整体造价约9万元。",
				((TextView) row.findViewById(R.id.ItemText)).getText().toString());
		// The service builds links as host/article/key/index, so this is row 1 of the
		// getEnjoyPicType key.
		assertTrue(((TextView) row.findViewById(R.id.designUrl)).getText().toString().endsWith("/article/getEnjoyPicType/1"));
		ImageView picture = (ImageView) row.findViewById(R.id.ItemImage);
		// The tag holds the picture address as soon as the row is bound, while the drawable is set
		// only once the picture has been fetched.
		assertTrue(picture.getTag().toString().endsWith("/pic/p2.png"));
		AppHost.waitFor(() -> picture.getDrawable() != null);

		// For a footer position, HeaderViewListAdapter returns the footer view itself, so button
		// and spinner are the views the list shows.
		View more = list.getAdapter().getView(rows(list), null, list);
		View button = more.findViewById(R.id.bt_load);
		View spinner = more.findViewById(R.id.designcasepg);
		assertEquals(View.GONE, spinner.getVisibility());
		button.performClick();
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.GONE, button.getVisibility());
		// After 1900 ms the next page is still not appended. Once it arrives the count is 23, so
		// that page held 3 rows, fewer than 20, which makes it the last.
		AppHost.idleFor(1900);
		assertEquals(20, rows(list));
		AppHost.idleFor(100);
		AppHost.waitFor(() -> rows(list) == 23);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, spinner.getVisibility());
		// After a short page, a click only shows the toast. Three seconds later the count is still
		// 23, so nothing more was fetched.
		button.performClick();
		assertEquals("数据加载完成，没有更多数据", ShadowToast.getTextOfLatestToast());
		AppHost.idleFor(3000);
		assertEquals(23, rows(list));

		// Clicking position 1 opens DecoTextShow with that row's title and link.
		list.performItemClick(row, 1, 1);
		Intent article = shadowOf(host).getNextStartedActivity();
		assertEquals(DecoTextShow.class.getName(), article.getComponent().getClassName());
		assertEquals("两居室中式古典装修案例2", article.getStringExtra("ItemTitle"));
		assertTrue(article.getStringExtra("Link").endsWith("/article/getEnjoyPicType/1"));
	}

	@Test
	public void aSlowEmptyPageAfterAFullOneLeavesEachListFreeAndEndsIt() throws Exception {
		// Twenty rows whose last field, the time, is empty.
		String page = String.join("||", Collections.nCopies(20, "l,,http://localhost:1/p,,t,,x,,"));
		DecorationActivity host = AppHost.startHost();
		// Screens 0 to 2 are the skills, cases and ideas tabs (tab 1, children 1 to 3), screen 3
		// is the shop, and screen 4 is ProcessList built without an intent, whose list is
		// designProcess.
		for (int screen = 0; screen < 5; screen++) {
			// The page is set again before each screen. Each screen is expected to show 20 rows
			// first and to add none on the next fetch.
			AppHost.slowService(page);
			Class<? extends Activity> started = screen == 3 ? DesignShop.class : ProcessList.class;
			Activity activity = screen < 3 ? AppHost.openTab(host, 1, screen + 1)
					: Robolectric.buildActivity(started).setup().get();
			ListView list = loaded(activity, screen < 4 ? R.id.designCaseList : R.id.designProcess);
			assertEquals(20, rows(list));
			View footer = list.getAdapter().getView(rows(list), null, list);
			View button = footer.findViewById(R.id.bt_load);
			View spinner = footer.findViewById(R.id.designcasepg);
			button.performClick();
			// A tap on the footer beside the spinner is no row's tap.
			list.setSelection(rows(list));
			AppHost.idleFor(100);
			// Down and up at the same time and the same point make a tap at x=1, halfway down the
			// footer, while its fetch is still running.
			long now = SystemClock.uptimeMillis();
			float y = footer.getTop() + footer.getHeight() / 2f;
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
			// At this point the spinner must still show, so the fetch has not finished even though
			// the tap was handled in the meantime.
			AppHost.idleFor(1900);
			assertEquals("the page is fetched off the main thread", View.VISIBLE, spinner.getVisibility());
			AppHost.waitFor(() -> button.getVisibility() == View.VISIBLE);
			// The empty page adds no rows but still brings the button back, and the next click
			// ends the list with the toast.
			assertEquals(20, rows(list));
			assertEquals(View.GONE, spinner.getVisibility());
			button.performClick();
			assertEquals("数据加载完成，没有更多数据", ShadowToast.getTextOfLatestToast());
		}
	}
}
