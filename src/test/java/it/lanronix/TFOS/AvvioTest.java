/*
 * Robolectric tests for the launch path and the main menu. The launcher intent opens the splash, a
 * tap on its image opens SecondActivity, and every menu button starts its own screen with its own
 * extra. clicca is shared with the other test classes.
 */
package it.lanronix.TFOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

	/** Clicks view id on the activity and returns the intent it started. */
	static Intent clicca(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Takes the next recorded started intent off the shadow's queue, so each click must be
		// read before the next one. It is null if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void ilLauncherMostraLoSplashEUnTocco_apreIlMenu() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Resolves the launcher activity from the package manager and does not name a class, so
		// the test follows whatever the manifest marks as the launcher.
		Activity splash = PagineTest.avvia(launch);

		View immagine = splash.findViewById(R.id.qwe);
		// Only durations are compared, as a check that the animation running on the image is the
		// one loaded from aminbho.
		assertEquals(AnimationUtils.loadAnimation(splash, R.anim.aminbho).getDuration(),
				shadowOf(immagine).getAnimations().get(0).getDuration());
		Intent menu = clicca(splash, R.id.qwe);
		assertEquals(SecondActivity.class.getName(), menu.getComponent().getClassName());
		// Exact equality, so any extra flag on the menu intent fails this check.
		assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, menu.getFlags());
	}

	@Test
	public void ogniBottoneDelMenuApreLaSuaSchermata() {
		SecondActivity menu = PagineTest.avvia(SecondActivity.class, new Intent());
		// Each row gives the button id, the screen it must start, the extra key and that extra's
		// value. A null key means the intent must carry no extras.
		Object[][] casi = {
				{ R.id.Button07, WebActivity.class, "PAGENAME", "tfosmission.htm" },
				{ R.id.Button06, WebActivity.class, "PAGENAME", "http://www.society.example/society_iphone_news.php" },
				{ R.id.Button05, WebActivity.class, "PAGENAME", "tfosreports.htm" },
				{ R.id.Button04, VideosActivity.class, null, null },
				{ R.id.Button03, WebActivity.class, "PAGENAME", "contacttfos.htm" },
				{ R.id.Button02, WebActivity.class, "PAGENAME", "donate.htm" },
				{ R.id.Button01, RSSActivity.class, "RSSLINK", "http://www.society.example/blog/?feed=rss2" },
				{ R.id.Button00, RSSActivity.class, "RSSLINK", "http://feeds.feedburner.com/ExampleReview" } };
		for (Object[] caso : casi) {
			Intent intent = clicca(menu, (Integer) caso[0]);
			assertEquals(((Class<?>) caso[1]).getName(), intent.getComponent().getClassName());
			if (caso[2] == null) {
				assertEquals(null, intent.getExtras());
			} else {
				assertEquals(caso[3], intent.getStringExtra((String) caso[2]));
			}
		}
		// every key but Back is swallowed
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_MENU, null));
		// Back returns false, so it falls through to the default handling.
		assertEquals(false, menu.onKeyDown(KeyEvent.KEYCODE_BACK, null));
	}
}
