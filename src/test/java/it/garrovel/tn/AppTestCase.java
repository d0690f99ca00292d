package it.garrovel.tn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Helpers of the app's tests: a device with external storage, the app's screens started as it
 * starts them, and waits for their background loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// as a device gives it to an app that targets an SDK before 29
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		// one storage, as on a device
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
	}

	@After
	public void resetImageLoader() {
		// ImageLoader is a singleton that outlives each test; destroying it lets the next test's
		// HomeActivity initialise it again.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void setOffline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of 20 ms each, about 10 seconds, before the test fails.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.call())
				return;
			// The sleep gives background threads time to post their results to the main looper.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Holds the background work of the AsyncTasks started from now on, until runHeld. */
	protected static void holdTasks() {
		HELD.clear();
		// From here on, AsyncTasks hand their background work to this executor, which only stores
		// it in HELD.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable work) {
				HELD.add(work);
			}
		});
	}

	/** Runs the held background work, and what it hands to the main looper; later tasks run as usual. */
	protected static void runHeld() {
		// The default executor is restored first, so tasks started by the held work run as usual.
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable work : new ArrayList<Runnable>(HELD))
			work.run();
		HELD.clear();
		// Delivers what the work posted to the main looper, such as onPostExecute.
		idle();
	}

	private static final List<Runnable> HELD = new ArrayList<Runnable>();

	protected static void writeCache(String file, String content) throws Exception {
		FileOutputStream out = app().openFileOutput(file, Context.MODE_PRIVATE);
		// The content is written as UTF-8, whatever encoding the real feed declares.
		out.write(content.getBytes("UTF-8"));
		out.close();
	}

	protected static ActivityController<HomeActivity> buildSection(String section) {
		Intent intent = new Intent(app(), HomeActivity.class).putExtra("section", section);
		return Robolectric.buildActivity(HomeActivity.class, intent);
	}

	protected static HomeActivity startSection(String section) {
		// setup drives the activity through create, start, resume and visible.
		return buildSection(section).setup().get();
	}

	/** Starts a section of three horizontal lists and waits until they show. */
	protected static HomeActivity startLists(String section) throws Exception {
		final HomeActivity home = startSection(section);
		waitUntil(() -> home.findViewById(R.id.llMAin).getVisibility() == View.VISIBLE);
		return home;
	}

	/** A row of a horizontal list. */
	protected static View row(Activity activity, int listId, int position) {
		// A horizontal list's first child is its row layout, and the rows are that layout's
		// children.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0)).getChildAt(position);
	}

	/** Taps a row of a horizontal list and starts the detail it asks for, until its page loads. */
	protected static Activity openDetail(HomeActivity home, int listId, int position, final int webViewId) throws Exception {
		row(home, listId, position).performClick();
		// Robolectric only records the intent without starting the activity, so the test builds
		// the activity from that intent.
		final Activity detail = startNext(home);
		waitUntil(() -> page(detail, webViewId) != null);
		return detail;
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	protected static Activity startNext(Activity from) throws Exception {
		return buildNext(from).setup().get();
	}

	protected static ActivityController<? extends Activity> buildNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// The class comes from the intent's component, so the intent must be explicit.
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, next);
	}

	/** Waits for a new alert with the given message, after the given one. */
	protected static void waitForAlert(final AlertDialog before, final String message) throws Exception {
		// Comparing with the earlier dialog ignores an alert with the same message that was
		// already showing.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	/** The HTML a WebView was given last. */
	protected static String page(Activity activity, int webViewId) {
		WebView webView = (WebView) activity.findViewById(webViewId);
		// Null until loadDataWithBaseURL has been called on the view.
		return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	/** Texts of the views with the given id below the group, in order. */
	protected static List<String> texts(View group, int id) {
		List<String> result = new ArrayList<String>();
		collect(group, id, result);
		return result;
	}

	private static void collect(View view, int id, List<String> result) {
		// Depth-first, so the texts come out in view-tree order.
		if (view.getId() == id && view instanceof TextView)
			result.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), id, result);
	}

	protected static void pickDate(Activity detail, int day) {
		detail.findViewById(R.id.ivCal).performClick();
		// Lets the picker's fragment transaction run, so it can be found by its tag below.
		idle();
		DialogFragment picker = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("datePicker");
		DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
		// Year and month are fixed; only the day comes from the caller.
		dialog.updateDate(2026, Calendar.MARCH, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Adds a visible calendar with the given name and returns the URI the resolver gives it.
	 */
	protected static Uri addCalendar(String name) {
		ContentValues calendar = new ContentValues();
		calendar.put(CalendarContract.Calendars.NAME, name);
		calendar.put(CalendarContract.Calendars.VISIBLE, 1);
		return app().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
	}

}
