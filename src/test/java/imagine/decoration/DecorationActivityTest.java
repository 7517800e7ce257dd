/*
 * Tests the tab host. The top bar has two tabs and the bottom bar four. Each tab embeds one screen
 * as the only child of Container and shows its selected icon, while every other tab shows its
 * unselected icon. The file also tests the about and exit dialogs, the exit extra, and what
 * happens when the device is offline.
 */
package imagine.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.security.Permission;

import imagine.pic.DesignPicFlipperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DecorationActivityTest {
	/**
	 * SCREENS[bar][position] is the screen that tab embeds. Row 0 is the top bar and row 1 the
	 * bottom bar.
	 */
	private static final Class<?>[][] SCREENS = { { DesignPic.class, ProductList.class },
			{ DesignBook.class, DesignSkill.class, DesignCase.class, DesignThink.class } };
	/**
	 * Parallel to SCREENS: the icon a tab shows while it is the current tab.
	 */
	private static final int[][] SELECTED = {
			{ R.drawable.tabphotoselect, R.drawable.tabcaseselect },
			{ R.drawable.designbookselect, R.drawable.designskillselect, R.drawable.designshopselect,
					R.drawable.designthinkselect } };
	/**
	 * Also parallel to SCREENS: the icon a tab shows while another tab is current.
	 */
	private static final int[][] UNSELECTED = {
			{ R.drawable.tabphotounselect, R.drawable.tabcaseunselect },
			{ R.drawable.designbookunselect, R.drawable.designskillunselect,
					R.drawable.designshopunselect, R.drawable.designthinkunselect } };

	private static int iconOf(DecorationActivity host, int bar, int position) {
		GridView tabs = (GridView) host.findViewById(bar == 0 ? R.id.gvTopBar : R.id.gvBottomBar);
		// Builds the item view fresh from the adapter, so the icon reflects the adapter's current
		// state.
		return shadowOf(tabs.getAdapter().getView(position, null, tabs).getBackground()).getCreatedFromResId();
	}

	private static void assertShows(DecorationActivity host, int bar, int position) throws Exception {
		Activity screen = host.getLocalActivityManager().getCurrentActivity();
		assertEquals(SCREENS[bar][position], screen.getClass());
		ListView list = (ListView) screen.findViewById(R.id.designCaseList);
		if (list != null) {
			// List screens load their data from the service. Waiting for it keeps a screen's
			// background work from spilling into the next tab.
			AppHost.waitFor(() -> list.getAdapter() != null);
		}
		LinearLayout container = (LinearLayout) host.findViewById(R.id.Container);
		// Exactly one child means the previous screen's window was removed before the new one went
		// in.
		assertEquals(1, container.getChildCount());
		assertSame(screen.getWindow().getDecorView(), container.getChildAt(0));
		for (int b = 0; b < 2; b++) {
			for (int i = 0; i < SELECTED[b].length; i++) {
				// For example, after openTab(host, 1, 2) only bottom icon 2 is designshopselect,
				// and every other icon is unselected.
				assertEquals(b == bar && i == position ? SELECTED[b][i] : UNSELECTED[b][i], iconOf(host, b, i));
			}
		}
	}

	@Test
	public void eachTabEmbedsItsScreenAndMovesTheFocusIcons() throws Exception {
		DecorationActivity host = AppHost.startHost();
		// The host starts on top tab 0.
		assertShows(host, 0, 0);
		for (int bar = 0; bar < 2; bar++) {
			for (int position = 0; position < SCREENS[bar].length; position++) {
				AppHost.openTab(host, bar, position);
				assertShows(host, bar, position);
			}
		}
	}

	@Test
	public void aboutDialogAndExitAskToConfirm() throws Exception {
		DecorationActivity host = AppHost.startHost();
		// Menu_FIRST selects the about item, and Menu_FIRST + 2 below selects the exit item.
		host.onOptionsItemSelected(new RoboMenuItem(Menu_FIRST));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关于本软件", shadowOf(about).getTitle());
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal work that the button posted.
		AppHost.idleFor(0);
		assertFalse(about.isShowing());

		host.onOptionsItemSelected(new RoboMenuItem(Menu_FIRST + 2));
		assertConfirmsExit(host);
		// Pressing back asks the same exit question as the menu item.
		host.onBackPressed();
		assertConfirmsExit(host);
	}

	private static final int Menu_FIRST = android.view.Menu.FIRST;

	private static void assertConfirmsExit(DecorationActivity host) {
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出本软件吗?", shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idleFor(0);
		assertFalse(exit.isShowing());
		// Cancelling leaves the host running and starts nothing.
		assertFalse(host.isFinishing());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("removal")
	public void confirmingExitGoesHomeAndEndsTheProcess() throws Exception {
		DecorationActivity host = AppHost.startHost();
		host.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final int[] status = { -1 };
		// The security manager turns System.exit into an exception, so the test JVM keeps running
		// and the exit code is recorded. checkPermission is empty, so every other operation is
		// still allowed.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			// The confirmed exit is posted work. It runs here, and the SecurityException thrown by
			// checkExit is expected.
			AppHost.idleFor(0);
		} catch (SecurityException expected) {
		} finally {
			// Removed in the finally block so that later tests run without it.
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
		// Before exiting, the host starts the home screen.
		assertTrue(shadowOf(host).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void exitExtra255FinishesAtStart() throws Exception {
		AppHost.startService();
		AppHost.allowEmbeddedScreens();
		Intent intent = new Intent().putExtra("exit", 255);
		// An "exit" extra of 255 makes the host finish during setup.
		assertTrue(Robolectric.buildActivity(DecorationActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void offlineTabsAndStylesOpenNothingAndOfferTheSettings() throws Exception {
		DecorationActivity host = AppHost.startHost();
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetWorkService reports the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppHost.openTab(host, 1, 1);
		// While offline, the tab leaves Container empty.
		assertEquals(0, ((LinearLayout) host.findViewById(R.id.Container)).getChildCount());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.getString(R.string.connectionError), shadowOf(dialog).getTitle());
		assertEquals(host.getString(R.string.openConnectionHint), shadowOf(dialog).getMessage());
		assertEquals(host.getString(R.string.ensure), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(host.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The positive button opens the wireless settings through the host.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idleFor(0);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

		DesignPic styles = (DesignPic) AppHost.openTab(host, 0, 0);
		GridView grid = (GridView) styles.findViewById(R.id.gridview_photo);
		grid.performItemClick(null, 0, 0);
		// Tapping a style while offline starts no flipper and shows the dialog again.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
