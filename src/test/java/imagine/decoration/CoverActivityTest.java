/*
 * Checks the splash screen. It tests the splash's background and its delayed start of the tab host
 * with fade transitions. It also tests that a restart finishes the splash only when the "flag"
 * extra is 1.
 */
package imagine.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

	@Test
	public void splashHoldsTwoSecondsThenFadesToTheTabHost() throws Exception {
		// Taken before setup, so the measured delay covers the whole life of the splash.
		long start = System.currentTimeMillis();
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(cover);
		assertEquals(R.drawable.cover, shadowOf(shadow.getContentView().getBackground()).getCreatedFromResId());
		// Nothing has started yet right after setup, because the start is delayed.
		assertNull(shadow.getNextStartedActivity());

		final Intent[] next = new Intent[1];
		// Real time passes while waiting, so the check below measures a delay of at least 2000 ms.
		AppHost.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		assertTrue(System.currentTimeMillis() - start >= 2000);
		assertEquals(DecorationActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(android.R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(android.R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void restartFinishesTheCoverOnlyWithFlagOne() {
		Intent flagged = new Intent().putExtra("flag", 1);
		ActivityController<CoverActivity> closing = Robolectric.buildActivity(CoverActivity.class, flagged).setup();
		// Going through pause, stop and restart drives onRestart, which is where the flag is read.
		closing.pause().stop().restart();
		assertTrue(closing.get().isFinishing());

		ActivityController<CoverActivity> staying = Robolectric.buildActivity(CoverActivity.class).setup();
		staying.pause().stop().restart();
		assertFalse(staying.get().isFinishing());
	}
}
