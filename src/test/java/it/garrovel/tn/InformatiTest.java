/*
 * Tests the "listFragment" section and its event detail. The cases are list paging, the detail
 * page and image, adding to a calendar, viewing and saving attached documents, sharing, pausing
 * while background work runs, and a truncated cached feed. openInformati starts the section and
 * waits for the ListFragment's adapter. openEvent then clicks a row, starts the recorded detail
 * and waits for its page HTML. ReadOnlyCalendar replaces the calendar provider with one that
 * refuses events, to reach the error path.
 */
package it.garrovel.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.providers.calendar.CalendarProvider;

import it.garrovel.tn.utility.ManageDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InformatiTest extends AppTestCase {

	private ListFragment openInformati() throws Exception {
		// The same tag names both the section extra and the list fragment, and the adapter is set
		// only once the background load ends.
		HomeActivity home = startSection("listFragment");
		final ListFragment list = (ListFragment) home.getSupportFragmentManager().findFragmentByTag("listFragment");
		waitUntil(() -> list.getListAdapter() != null);
		return list;
	}

	private static String title(ListFragment list, int position) {
		// Builds a fresh view for the row and reads its tvTitle. This goes through getView, which
		// the paging test shows can start more loading.
		return texts(list.getListAdapter().getView(position, null, list.getListView()), R.id.tvTitle).get(0);
	}

	private Activity openEvent(ListFragment list, int position) throws Exception {
		ListView listView = list.getListView();
		// Clicks with a freshly built row view, starts the activity the click recorded, then waits
		// until the detail page is loaded.
		listView.performItemClick(list.getListAdapter().getView(position, null, listView), position, position);
		final Activity detail = startNext(list.getActivity());
		waitUntil(() -> page(detail, R.id.vwDesc) != null);
		return detail;
	}

	@Test
	public void listShowsTwentyEventsThenTheRest() throws Exception {
		final ListFragment list = openInformati();
		final ListAdapter adapter = list.getListAdapter();
		// The first page holds twenty events plus a 21st row with no title.
		assertEquals(21, adapter.getCount());
		View row = adapter.getView(0, null, list.getListView());
		assertEquals("MER 14 GENNAIO", texts(row, R.id.tvDate).get(0));
		assertEquals("FISCALE", texts(row, R.id.tvCategory).get(0));
		assertEquals("Notizia 1: Scadenze fiscali di febbraio", texts(row, R.id.tvTitle).get(0));
		assertEquals("In breve: Scadenze fiscali di febbraio.", texts(row, R.id.tvDesc).get(0));
		assertTrue(texts(adapter.getView(20, null, list.getListView()), R.id.tvTitle).isEmpty());

		// The count grows to 26: 25 events plus the extra row. Asking for row 25, that extra row,
		// then brings the count to 25 once no more events come.
		waitUntil(() -> adapter.getCount() == 26);
		assertTrue(title(list, 20).startsWith("Notizia 21:"));
		assertTrue(title(list, 24).startsWith("Notizia 25:"));
		adapter.getView(25, null, list.getListView());
		waitUntil(() -> adapter.getCount() == 25);
	}

	@Test
	public void feedOfFewerThanTwentyEventsShowsThemAll() throws Exception {
		// The three-event feed is written to informati.xml before the section opens, and the list
		// shows exactly these rows. Asking for row 3 then settles the count at 3.
		StringBuilder feed = new StringBuilder("<?xml version=\"1.0\"?><events>");
		for (int i = 1; i <= 3; i++) {
			feed.append("<event><titolo>Breve " + i + "</titolo><catenaccio>c</catenaccio><data>0" + i + "/02/2026</data><categoria>Eventi</categoria></event>");
		}
		// Mode 0 is Context.MODE_PRIVATE.
		FileOutputStream cache = app().openFileOutput("informati.xml", 0);
		cache.write(feed.append("</events>").toString().getBytes("UTF-8"));
		cache.close();

		final ListFragment list = openInformati();
		assertEquals(Arrays.asList("Breve 1", "Breve 2", "Breve 3"), Arrays.asList(title(list, 0), title(list, 1), title(list, 2)));
		list.getListAdapter().getView(3, null, list.getListView());
		waitUntil(() -> list.getListAdapter().getCount() == 3);
	}

	@Test
	public void detailShowsTheEventWithItsImage() throws Exception {
		final Activity detail = openEvent(openInformati(), 0);
		assertEquals("MER 14 GENNAIO", texts(detail.findViewById(R.id.svMain), R.id.tvDate).get(0));
		assertEquals("FISCALE", texts(detail.findViewById(R.id.svMain), R.id.tvCategory).get(0));
		String page = page(detail, R.id.vwDesc);
		// The page escapes accents as entities and turns a line break into <br>.
		assertTrue(page, page.contains("<p class=\"int\">Notizia 1: Scadenze fiscali di febbraio</p>")
				&& page.contains("&egrave; gi&agrave; disponibile") && page.contains("difficolt&agrave;.<br>Per informazioni"));
		// The image loads in the background, so the test waits for a drawable.
		waitUntil(() -> ((ImageView) detail.findViewById(R.id.ivImg)).getDrawable() != null);

		// ivCharMore reloads the page with a larger font, font-size:18px.
		detail.findViewById(R.id.ivCharMore).performClick();
		assertTrue(page(detail, R.id.vwDesc).contains("font-size:18px"));
	}

	@Test
	public void addToCalendar() throws Exception {
		// The provider starts with no calendar, so the first add ends with the no-calendar toast.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
		Activity detail = openEvent(openInformati(), 0);

		pickDate(detail, 16);
		waitUntil(() -> app().getString(R.string.msg_addevent_nocalendar).equals(ShadowToast.getTextOfLatestToast()));

		addCalendar("Personale");
		// With one calendar the event goes straight in. Picking day 16 gives 16 March 2026 at
		// 08:00, with the string-resource title and the event's title as description.
		pickDate(detail, 16);
		waitUntil(() -> app().getString(R.string.msg_addevent_ok).equals(ShadowToast.getTextOfLatestToast()));
		Cursor events = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[] { "calendar_id", "dtstart", "title", "description" }, null, null, null);
		assertEquals(1, events.getCount());
		events.moveToFirst();
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(events.getLong(1));
		assertEquals(Arrays.asList(2026, Calendar.MARCH, 16, 8, 0), Arrays.asList(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
				start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE)));
		assertEquals(app().getString(R.string.msg_calendar_title), events.getString(2));
		assertEquals("Notizia 1: Scadenze fiscali di febbraio", events.getString(3));

		// With two calendars a chooser lists them, and item 1 puts the event in the calendar whose
		// id is the last segment of the returned URI.
		final long work = Long.parseLong(addCalendar("Lavoro").getLastPathSegment());
		pickDate(detail, 17);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil(() -> app().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, "calendar_id = ?",
				new String[] { String.valueOf(work) }, null).getCount() == 1);

		// The read-only provider refuses events, so the add ends with the error toast.
		Robolectric.setupContentProvider(ReadOnlyCalendar.class, CalendarContract.AUTHORITY);
		addCalendar("Festivi");
		pickDate(detail, 18);
		waitUntil(() -> app().getString(R.string.msg_addevent_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A calendar that takes no events, as a read-only one. */
	public static class ReadOnlyCalendar extends CalendarProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only event inserts return null; other inserts go through, so addCalendar still works
			// on this provider.
			return uri.getPath().startsWith("/events") ? null : super.insert(uri, values);
		}
	}

	private static ListView downloadList(Activity detail) {
		// Opens the documents dialog, idles so its fragment commits, and returns the list inside
		// the "fragment_download" dialog.
		detail.findViewById(R.id.ivDown).performClick();
		idle();
		DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("fragment_download");
		return (ListView) dialog.getDialog().findViewById(R.id.listviewMain);
	}

	private static void choose(ListView docs, int doc, int option) {
		// Clicks a document row, then picks an option from the alert that follows: 0 views the
		// document and 1 saves it.
		docs.performItemClick(docs.getAdapter().getView(doc, null, docs), doc, doc);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
	}

	@Test
	public void documentsAreViewedOrSaved() throws Exception {
		new ManageDownload().createDefaultDirectory();
		ListFragment list = openInformati();
		final Activity detail = openEvent(list, 0);
		ListView docs = downloadList(detail);
		assertEquals(Arrays.asList("Circolare sulle scadenze", "Modulo di delega F24"),
				Arrays.asList(docs.getAdapter().getItem(0), docs.getAdapter().getItem(1)));

		// Viewing the first document writes it under garrovel/cache and opens it with ACTION_VIEW
		// as application/pdf.
		choose(docs, 0, 0);
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		File cached = new File(Environment.getExternalStorageDirectory(), "garrovel/cache/circolare_1.pdf");
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		assertEquals(Uri.fromFile(cached), viewer.getData());
		assertTrue(cached.length() > 0);

		// Saving the second document puts it in the app folder and shows the saved toast.
		choose(docs, 1, 1);
		waitUntil(() -> "File salvato nell'archivio personale".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "garrovel/modulo_1.pdf").length() > 0);

		// Event 2 has no documents, so its download button stays invisible.
		assertEquals(View.INVISIBLE, openEvent(list, 2).findViewById(R.id.ivDown).getVisibility());

		// Offline, the download button shows the no-connection alert instead of the list.
		setOffline();
		detail.findViewById(R.id.ivDown).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.noconnect), shadowOf(alert).getMessage());
	}

	@Test
	public void shareSendsTheEventWithItsImage() throws Exception {
		final Activity detail = openEvent(openInformati(), 0);
		// Sharing starts a chooser whose send intent has the title, a second line and the event's
		// page link. The image is written as a png under garrovel/share and named after the event
		// number.
		detail.findViewById(R.id.ivShare).performClick();
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Notizia 1: Scadenze fiscali di febbraio\nOcchiello della notizia 1\nhttp://portal.example/informati/1/",
				share.getStringExtra(Intent.EXTRA_TEXT));
		File image = new File(Environment.getExternalStorageDirectory(), "garrovel/share/1.png");
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(image.length() > 0);
	}

	@Test
	public void pausedWhileLoadingLoadsOnResume() throws Exception {
		new ManageDownload().createDefaultDirectory();
		// Tasks are held before the list load, the detail load and the save, so each is still
		// pending when pauseAndResume checks the wait dialog. Each must still finish after resume.
		holdTasks();
		ActivityController<HomeActivity> section = buildSection("listFragment").setup();
		pauseAndResume(section);
		final ListFragment list = (ListFragment) section.get().getSupportFragmentManager().findFragmentByTag("listFragment");
		waitUntil(() -> list.getListAdapter() != null);

		holdTasks();
		ListView listView = list.getListView();
		listView.performItemClick(list.getListAdapter().getView(0, null, listView), 0, 0);
		ActivityController<? extends Activity> detail = buildNext(section.get()).setup();
		pauseAndResume(detail);
		final Activity event = detail.get();
		waitUntil(() -> page(event, R.id.vwDesc) != null);

		ListView docs = downloadList(event);
		holdTasks();
		choose(docs, 1, 1);
		pauseAndResume(detail);
		waitUntil(() -> "File salvato nell'archivio personale".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Pauses while the screen's wait dialog shows, which goes, and resumes. */
	private static void pauseAndResume(ActivityController<? extends Activity> controller) {
		// The latest dialog is taken to be the wait dialog. Pausing must dismiss it, and the held
		// tasks run only after resume.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		controller.pause();
		assertFalse(wait.isShowing());
		controller.resume();
		runHeld();
	}

	@Test
	public void detailOfAMalformedFeedSaysSo() throws Exception {
		ListFragment list = openInformati();
		// The cache is overwritten after the list is already shown, so only the detail reads the
		// truncated file and shows the load-failure alert.
		writeCache("informati.xml", "<events>");
		ListView listView = list.getListView();
		listView.performItemClick(list.getListAdapter().getView(0, null, listView), 0, 0);
		startNext(list.getActivity());
		waitForAlert(null, "Impossibile caricare i contenuti");
	}
}
