/*
 * Walks through the app and prints what it sees, with nothing asserted. It launches CoverActivity
 * as the launcher would and waits for the splash to start its next screen. It then builds the tab
 * host from that intent and prints the splash background, every tab icon, the first embedded
 * screen and the design style names. Drawables are printed by their resource entry names through
 * name.
 */
package imagine.decoration;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start here: its launcher screen run in Robolectric, with the stub web service on this
 * machine, printing what each screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.startService();
		AppHost.allowEmbeddedScreens();
		// Carries the same action, category and component that a launcher sends.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("imagine.decoration", CoverActivity.class.getName());
		ActivityController<CoverActivity> cover = Robolectric.buildActivity(CoverActivity.class, launch).setup();
		View coverView = shadowOf(cover.get()).getContentView();
		System.out.println("CoverActivity shows " + coverView.getClass().getSimpleName() + " with background drawable/"
				+ name(cover.get(), shadowOf(coverView.getBackground()).getCreatedFromResId()));
		final Intent[] next = new Intent[1];
		// Polls until the splash's delayed start has happened. The lambda stores the intent for
		// the next lines.
		AppHost.waitFor(() -> (next[0] = shadowOf(cover.get()).getNextStartedActivity()) != null);
		System.out.println("after the splash it opens " + next[0].getComponent().getClassName());

		// Built from the splash's own intent, so the host gets whatever extras the splash passes.
		DecorationActivity host = Robolectric.buildActivity(DecorationActivity.class, next[0]).setup().get();
		GridView top = (GridView) host.findViewById(R.id.gvTopBar);
		GridView bottom = (GridView) host.findViewById(R.id.gvBottomBar);
		StringBuilder icons = new StringBuilder();
		for (GridView bar : new GridView[] { top, bottom }) {
			for (int i = 0; i < bar.getCount(); i++) {
				// Builds a fresh item view for each position, because only the source resource of
				// its background is wanted.
				icons.append(' ').append(name(host, shadowOf(bar.getAdapter().getView(i, null, bar).getBackground()).getCreatedFromResId()));
			}
		}
		System.out.println("tab host: " + top.getCount() + " top tabs, " + bottom.getCount() + " bottom tabs:" + icons);
		DesignPic first = (DesignPic) host.getLocalActivityManager().getCurrentActivity();
		System.out.println("first tab shows " + first.getClass().getSimpleName() + ", embedded in Container: "
				+ (((ViewGroup) host.findViewById(R.id.Container)).getChildAt(0) == first.getWindow().getDecorView()));
		GridView styles = (GridView) first.findViewById(R.id.gridview_photo);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < styles.getCount(); i++) {
			View item = styles.getAdapter().getView(i, null, styles);
			names.append(' ').append(((TextView) item.findViewById(R.id.ItemText)).getText());
		}
		System.out.println("design styles:" + names);
	}

	/**
	 * Turns a resource id into its entry name, such as "cover" for R.drawable.cover.
	 */
	private static String name(Context context, int id) {
		return context.getResources().getResourceEntryName(id);
	}
}
