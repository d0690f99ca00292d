/*
 * Checks SplashScreen, which the manifest must name as launcher: it creates garrovel/cache on
 * external storage, then starts MainActivity after more than three and at most four seconds and
 * finishes; once Back is pressed it starts nothing.
 */
package it.garrovel.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class SplashScreenTest extends AppTestCase {

	@Test
	public void launcherCreatesFoldersAndStartsMainAfterSplash() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("it.garrovel.tn");
		String launcherClass = app().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
		assertEquals(SplashScreen.class.getName(), launcherClass);

		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup();
		final File cache = new File(Environment.getExternalStorageDirectory(), "garrovel/cache");
		// The test polls for the folder rather than checking once right after setup.
		waitUntil(() -> cache.isDirectory());

		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		// Together with the null result above, this pins the start between three and four seconds.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void backDuringSplashStartsNothing() {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		// Five seconds is past the start delay, so a start that Back failed to cancel would show
		// here.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
