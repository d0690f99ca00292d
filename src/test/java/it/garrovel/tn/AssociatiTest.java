/*
 * Drives the "associati" section of HomeActivity under Robolectric. It checks the rows bound into
 * its three list views, the login dialog that guards their detail screens, the detail screens once
 * a token is stored, and what happens when a detail is closed mid-load or reads a truncated cache.
 * Each test starts the section through the shared base-class helpers. It then clicks views and
 * dialogs and reads the intents recorded by the activity shadows, using waitUntil for anything
 * done in the background. Tests that should skip the login store a 32-character token with
 * Util.setAccessReservedArea before starting the section.
 */
package it.garrovel.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;

import com.android.providers.calendar.CalendarProvider;

import it.garrovel.tn.utility.Util;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AssociatiTest extends AppTestCase {

	@Test
	public void sectionShowsTheThreeLists() throws Exception {
		// The first list is expected to hold four rows, and its first row splits into a date
		// title, a category and a description.
		HomeActivity home = startLists("associati");
		View notiziario = home.findViewById(R.id.listview1);
		assertEquals("10/02/2026", texts(notiziario, R.id.tvTitle).get(0));
		assertEquals("ASSOCIAZIONE", texts(notiziario, R.id.tvCat).get(0));
		assertEquals("Notiziario 1: Bilancio sociale dell'associazione", texts(notiziario, R.id.tvDesc).get(0));
		assertEquals(4, texts(notiziario, R.id.tvDesc).size());

		assertEquals(Arrays.asList("Seac Info 1: Novità sul lavoro agile", "Seac Info 2: Rimborsi chilometrici", "Seac Info 3: Registro dei corrispettivi"),
				texts(home.findViewById(R.id.listview2), R.id.tvDesc));
		// The tvMore text of a row is a shortened preview: it must end with "..." and stay under
		// 150 characters.
		String trimmed = texts(home.findViewById(R.id.listview2), R.id.tvMore).get(0);
		assertTrue(trimmed, trimmed.endsWith("...") && trimmed.length() < 150);
		List<String> scadenze = texts(home.findViewById(R.id.listview3), R.id.tvDesc);
		assertEquals("Scadenza 2: Dichiarazione dei redditi", scadenze.get(1));
		assertTrue(texts(home.findViewById(R.id.listview3), R.id.tvMore).get(1).endsWith("..."));
	}

	/**
	 * Fills the mail and password fields of the latest alert dialog and presses its positive
	 * button. The dialog is returned so the caller can wait for a different dialog to replace it,
	 * which is how a rejected login shows up.
	 */
	private static AlertDialog login(String mail, String password) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etMail)).setText(mail);
		((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	@Test
	public void detailAsksForTheReservedAreaLogin() throws Exception {
		final HomeActivity home = startLists("associati");
		// With no token saved, a row click opens the login dialog instead of starting a detail
		// activity.
		row(home, R.id.listview2, 1).performClick();
		final AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		// Cancelling the dialog must leave "associati" as the visible tag.
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("associati", BaseActivity.getTagVisible());
		// the section shows again, and loads its lists again
		waitUntil(() -> row(home, R.id.listview2, 1) != null);

		row(home, R.id.listview2, 1).performClick();
		// A wrong password and then an empty mail are each rejected with a new showing dialog.
		// Neither stores a token or starts an activity.
		final AlertDialog wrong = login("socio@mail.example", "sbagliata");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != wrong && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		final AlertDialog empty = login("", "segreto");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != empty && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(Util.getAccessReservedArea(home));
		assertNull(shadowOf(home).peekNextStartedActivity());

		// The correct pair stores a 32-character token and starts AssociatiDetail with the clicked
		// position as the "index" extra, 1 for the second row here.
		login("socio@mail.example", "segreto");
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(32, Util.getAccessReservedArea(home).length());
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(AssociatiDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("index", -1));

		// Once the token is stored, a click in the third list starts the detail straight away,
		// with no dialog.
		row(home, R.id.listview3, 0).performClick();
		assertEquals(AssociatiDetail.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailsWithASavedToken() throws Exception {
		// The stored token lets every row click in this test open its detail without the login
		// dialog.
		Util.setAccessReservedArea(app(), "0123456789abcdef0123456789abcdef");
		// The calendar provider gets exactly one calendar, so adding an event goes straight in and
		// ends with the success toast.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
		addCalendar("Personale");
		HomeActivity home = startLists("associati");

		final Activity event = openDetail(home, R.id.listview1, 0, R.id.vwDesc);
		// Rows of the first list open AssociatiDetailEvent, which has the text-size and calendar
		// controls used below; the second list opens AssociatiDetail.
		assertTrue(event instanceof AssociatiDetailEvent);
		String page = page(event, R.id.vwDesc);
		// Accented letters reach the page as HTML entities, so the check looks for "&egrave;"
		// rather than the plain letter.
		assertTrue(page, page.contains("IL NOTIZIARIO") && page.contains("Notiziario 1: Bilancio sociale dell'associazione")
				&& page.contains("&egrave; aperta a tutti i soci"));
		// The text-size control reloads the page with a smaller font, seen as font-size:14px in
		// the HTML.
		event.findViewById(R.id.ivCharLess).performClick();
		assertTrue(page(event, R.id.vwDesc).contains("font-size:14px"));
		pickDate(event, 20);
		waitUntil(() -> app().getString(R.string.msg_addevent_ok).equals(ShadowToast.getTextOfLatestToast()));
		// The event added from the picked date carries the item's title as its description.
		Cursor added = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[] { "description" }, null, null, null);
		added.moveToFirst();
		assertEquals("Notiziario 1: Bilancio sociale dell'associazione", added.getString(0));
		event.findViewById(R.id.ivShare).performClick();
		// Sharing starts a chooser, and its EXTRA_INTENT holds the send intent whose text is the
		// title, a newline and the item's page link.
		Intent share = shadowOf(event).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Notiziario 1: Bilancio sociale dell'associazione\nhttp://portal.example/notiziario/1/", share.getStringExtra(Intent.EXTRA_TEXT));

		Activity info = openDetail(home, R.id.listview2, 2, R.id.vwDesc);
		assertTrue(info instanceof AssociatiDetail);
		page = page(info, R.id.vwDesc);
		assertTrue(page, page.contains("SEAC INFO") && page.contains("Seac Info 3: Registro dei corrispettivi"));
		info.findViewById(R.id.ivShare).performClick();
		share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Seac Info 3: Registro dei corrispettivi\nhttp://portal.example/seacinfo/3/", share.getStringExtra(Intent.EXTRA_TEXT));

		page = page(openDetail(home, R.id.listview3, 1, R.id.vwDesc), R.id.vwDesc);
		assertTrue(page, page.contains("SCADENZIARIO") && page.contains("Scadenza 2: Dichiarazione dei redditi"));
	}

	@Test
	public void detailsLeftWhileLoadingOrOfAMalformedFeed() throws Exception {
		Util.setAccessReservedArea(app(), "0123456789abcdef0123456789abcdef");
		HomeActivity home = startLists("associati");
		// For the first two lists, tasks are held so the detail is still loading when it is
		// paused, stopped and destroyed. Running the held tasks afterwards must find the wait
		// dialog no longer showing.
		for (int list : new int[] { R.id.listview1, R.id.listview2 }) {
			holdTasks();
			row(home, list, 0).performClick();
			ActivityController<? extends Activity> detail = buildNext(home).setup();
			Dialog wait = ShadowDialog.getLatestDialog();
			detail.pause().stop().destroy();
			runHeld();
			assertFalse(wait.isShowing());
		}

		// Truncated XML in the two cache files makes loading fail. Each detail then shows the
		// load-failure alert, and passing the previous alert lets the wait tell the new one apart.
		writeCache("notiziario.xml", "<events>");
		writeCache("seacinfo.xml", "<rss>");
		for (int list : new int[] { R.id.listview1, R.id.listview2 }) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			row(home, list, 0).performClick();
			startNext(home);
			waitForAlert(before, "Impossibile caricare i contenuti");
		}
	}
}
