/*
 * Tests the first tab's style grid and the picture flipper that a style opens. tapStyle and
 * openStyle go from a tap to a fully set up DesignPicFlipperActivity. The tests then wait for
 * pictures from the stub service, fling through them, save one to external storage and run the
 * slideshow. The flipper's child 0 is a placeholder, so n pictures give n + 1 children.
 */
package imagine.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import imagine.pic.DesignPicFlipperActivity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesignPicTest {
	/**
	 * The icon expected at each grid position, in grid order.
	 */
	private static final int[] ICONS = { R.drawable.zsgd, R.drawable.osgd, R.drawable.xgd, R.drawable.zsxd,
			R.drawable.osxd, R.drawable.hxd, R.drawable.xdjy, R.drawable.ty, R.drawable.dzh };
	/**
	 * The TypeValue extra that each grid position puts in the flipper intent, listed in grid
	 * order.
	 */
	private static final int[] TYPE_VALUES = { 108, 100, 101, 103, 102, 104, 105, 106, 107 };

	/** Taps a style in the first tab's grid and gives the intent it starts. */
	private static Intent tapStyle(DecorationActivity host, int position) {
		GridView grid = (GridView) host.getLocalActivityManager().getCurrentActivity()
				.findViewById(R.id.gridview_photo);
		grid.performItemClick(null, position, position);
		return shadowOf(host).getNextStartedActivity();
	}

	private static DesignPicFlipperActivity openStyle(int position) throws Exception {
		Intent intent = tapStyle(AppHost.startHost(), position);
		return Robolectric.buildActivity(DesignPicFlipperActivity.class, intent).setup().get();
	}

	/** The flipper of the second style, once its six pictures are in. */
	private static ViewFlipper loadedPictures(DesignPicFlipperActivity flipper) throws Exception {
		ViewFlipper pictures = (ViewFlipper) flipper.findViewById(R.id.viewflipper);
		// 7 children are the placeholder plus the six pictures the stub gives this style.
		AppHost.waitFor(() -> pictures.getChildCount() == 7);
		return pictures;
	}

	private static void fling(DesignPicFlipperActivity flipper, float dx) {
		// The finger goes down at x = 200 and up at 200 + dx after 50 ms, with a horizontal
		// velocity of dx × 10. A positive dx flings right toward the previous page; a negative dx
		// flings left toward the next page.
		flipper.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200 + dx, 100, 0), dx * 10, 0);
	}

	@Test
	public void gridShowsNineStylesAndATapOpensTheFlipperWithItsTypeValue() throws Exception {
		DecorationActivity host = AppHost.startHost();
		GridView grid = (GridView) host.getLocalActivityManager().getCurrentActivity()
				.findViewById(R.id.gridview_photo);
		assertEquals(9, grid.getCount());
		for (int i = 0; i < 9; i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			ImageView icon = (ImageView) item.findViewById(R.id.ItemImage);
			assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertTrue(((TextView) item.findViewById(R.id.ItemText)).getText().length() > 0);
			Intent intent = tapStyle(host, i);
			assertEquals(DesignPicFlipperActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(TYPE_VALUES[i], intent.getIntExtra("TypeValue", 0));
		}
		assertEquals("中式古典", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.ItemText)).getText());
	}

	@Test
	public void flipperShowsThePlaceholderThenTwentyPicturesAndFlings() throws Exception {
		DesignPicFlipperActivity flipper = openStyle(0);
		ViewFlipper pictures = (ViewFlipper) flipper.findViewById(R.id.viewflipper);
		ImageView placeholder = (ImageView) pictures.getChildAt(0);
		assertEquals(R.drawable.folder, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
		// 21 children are the placeholder plus 20 pictures.
		AppHost.waitFor(() -> pictures.getChildCount() == 21);
		// Gives late picture posts from the download threads time to land; the count must still be
		// 21 afterwards.
		Thread.sleep(300);
		AppHost.idleFor(0);
		assertEquals(21, pictures.getChildCount());
		assertNotNull(((ImageView) pictures.getChildAt(20)).getDrawable());

		fling(flipper, 150);
		// A right fling on the first page only shows the first-picture toast.
		assertEquals("已是第一张图片", ShadowToast.getTextOfLatestToast());
		// A 100-pixel fling does not turn the page, while the 150-pixel flings below do.
		fling(flipper, -100);
		assertEquals(0, pictures.getDisplayedChild());
		// Twenty left flings walk from page 1 to page 20, the last page.
		for (int i = 1; i <= 20; i++) {
			fling(flipper, -150);
			assertEquals(i, pictures.getDisplayedChild());
		}
		fling(flipper, -150);
		// One more left fling on the last page only shows the last-picture toast.
		assertEquals("已经是最后一张图片", ShadowToast.getTextOfLatestToast());
		fling(flipper, 150);
		// A right fling from page 20 goes back to page 19.
		assertEquals(19, pictures.getDisplayedChild());
	}

	@Test
	public void eachPageShowsThePictureOfItsOwnAddress() throws Exception {
		DesignPicFlipperActivity flipper = openStyle(1);
		ViewFlipper pictures = loadedPictures(flipper);
		for (int i = 1; i <= 6; i++) {
			// Page i shows picAddress[i - 1], because page 0 is the placeholder.
			String address = flipper.picAddress[i - 1];
			int expected = BitmapFactory
					.decodeStream(new FileInputStream("stubs/service/stub/pics" + address.substring(address.lastIndexOf('/'))))
					.getPixel(0, 0);
			BitmapDrawable page = (BitmapDrawable) ((ImageView) pictures.getChildAt(i)).getDrawable();
			// Compares the top-left pixel of the file and of the page, so a page that shows
			// another address's picture fails.
			assertEquals("page " + i, expected, page.getBitmap().getPixel(0, 0));
		}
	}

	@Test
	public void flipperOpensBeforeASlowEmptyAnswerThenEndsAtThePlaceholder() throws Exception {
		DecorationActivity host = AppHost.startHost();
		// Set after startHost, so the host comes up against the quick stub and only the flipper
		// meets the delayed empty answers.
		AppHost.slowService();
		DesignPicFlipperActivity flipper = Robolectric
				.buildActivity(DesignPicFlipperActivity.class, tapStyle(host, 1)).setup().get();
		// picAddress is still null, which shows that setup returned before the slow answer
		// arrived.
		assertNull("the addresses are asked for off the main thread", flipper.picAddress);
		ViewFlipper pictures = (ViewFlipper) flipper.findViewById(R.id.viewflipper);
		assertEquals(1, pictures.getChildCount());
		fling(flipper, -150);
		// A fling made before the answer arrives shows the loading toast.
		assertEquals("正在加载...", ShadowToast.getTextOfLatestToast());
		// Keeps flinging until the empty answer lands, after which the placeholder is the last
		// page.
		AppHost.waitFor(() -> {
			fling(flipper, -150);
			return "已经是最后一张图片".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals(1, pictures.getChildCount());
	}

	@Test
	public void downloadSavesTheCurrentPictureAsJpegOrSaysItFailed() throws Exception {
		DesignPicFlipperActivity flipper = openStyle(1);
		loadedPictures(flipper);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Menu item 1 saves the current picture; with mounted storage the save succeeds.
		shadowOf(flipper).clickMenuItem(1);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("图片保存到:"));
		File saved = new File(toast.substring("图片保存到:".length()));
		// The picture is saved in the homepic folder of external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "homepic"), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg"));
		assertTrue(saved.length() > 0);

		// With the storage removed, the save fails and the failure toast is shown.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(flipper).clickMenuItem(1);
		assertEquals("保存失败，请查看SD卡情况", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slideshowFlipsEveryFourSecondsUntilATouch() throws Exception {
		DesignPicFlipperActivity flipper = openStyle(1);
		ViewFlipper pictures = loadedPictures(flipper);
		// Host setting: Robolectric leaves the window's visibility GONE, a device shows it.
		pictures.dispatchWindowVisibilityChanged(View.VISIBLE);
		// Menu item 2 starts the slideshow.
		shadowOf(flipper).clickMenuItem(2);
		assertTrue(pictures.isFlipping());
		// With a 4000 ms interval, the flipper is still on page 0 at 3900 ms and on page 1 at 4100
		// ms.
		AppHost.idleFor(3900);
		assertEquals(0, pictures.getDisplayedChild());
		AppHost.idleFor(200);
		assertEquals(1, pictures.getDisplayedChild());
		AppHost.idleFor(4000);
		assertEquals(2, pictures.getDisplayedChild());

		// A single touch-down stops flipping, so 8000 ms later the flipper is still on page 2.
		flipper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(pictures.isFlipping());
		AppHost.idleFor(8000);
		assertEquals(2, pictures.getDisplayedChild());
	}
}
