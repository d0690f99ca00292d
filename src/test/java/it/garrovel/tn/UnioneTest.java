/*
 * Checks the unione section: its associations, services and agreements lists each start with an
 * intro row, and a row opens a detail activity whose class and WebView depend on the list and the
 * position. Detail controls resize the text, go back, switch home to informati or close both
 * screens. Loading is also checked with a screen paused or destroyed mid-load, with a malformed
 * cached feed, and offline with no cache; holdTasks and runHeld bracket the pending load.
 */
package it.garrovel.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UnioneTest extends AppTestCase {

	@Test
	public void sectionListsTheFeedsIntroFirst() throws Exception {
		HomeActivity home = startLists("unione");
		// Row 0 of each list is its intro line, and the feed items follow in order.
		assertEquals(Arrays.asList("La rete delle associazioni di categoria", "Associazione Artigiani", "Associazione Commercianti",
				"Associazione Albergatori"), texts(home.findViewById(R.id.listview1), R.id.product_name));
		assertEquals(Arrays.asList("Il socio è al centro dell'associazione", "Servizio Fiscale", "Servizio Paghe", "Servizio Credito"),
				texts(home.findViewById(R.id.listview2), R.id.product_name));
		assertEquals(Arrays.asList("Servizi e prodotti qualificati per le imprese", "Auto e trasporti", "Energia", "Telefonia"),
				texts(home.findViewById(R.id.listview3), R.id.product_name));
		List<String> descriptions = texts(home.findViewById(R.id.listview1), R.id.productMore);
		// The first description is trimmed, ending in dots and staying under 90 characters; on
		// failure the message prints it.
		assertTrue(descriptions.get(0), descriptions.get(0).endsWith("...") && descriptions.get(0).length() < 90);
		// The agreements row lists its item names, each followed by a space, the last one too.
		assertEquals("Noleggio furgoni Carburante Officina ", texts(home.findViewById(R.id.listview3), R.id.productMore).get(0));

		// a new screen shows the section that the closed one showed
		home.finish();
		startLists("unione");
	}

	@Test
	public void sectionPausedWhileLoadingLoadsOnResume() throws Exception {
		// Held tasks keep the load pending while the activity pauses.
		holdTasks();
		ActivityController<HomeActivity> controller = buildSection("unione").setup();
		Dialog wait = ShadowDialog.getLatestDialog();
		controller.pause();
		// Pausing dismisses the wait dialog even though the load has not finished.
		assertFalse(wait.isShowing());
		controller.resume();
		// The load completes only after resume, yet it must still reveal llMAin and leave the
		// latest dialog hidden.
		runHeld();
		final HomeActivity home = controller.get();
		waitUntil(() -> home.findViewById(R.id.llMAin).getVisibility() == View.VISIBLE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void detailsLeftWhileLoadingOrOfAMalformedFeed() throws Exception {
		HomeActivity home = startLists("unione");
		int[][] rows = { { R.id.listview1, 1 }, { R.id.listview2, 1 }, { R.id.listview3, 1 } };
		for (int[] row : rows) {
			holdTasks();
			row(home, row[0], row[1]).performClick();
			ActivityController<? extends Activity> detail = buildNext(home).setup();
			Dialog wait = ShadowDialog.getLatestDialog();
			// The detail is torn down while its load is held; running the load afterwards must
			// neither fail nor leave the wait dialog showing.
			detail.pause().stop().destroy();
			runHeld();
			assertFalse(wait.isShowing());
		}

		// A lone { is not valid JSON, so each feed's cached copy fails to parse.
		for (String feed : new String[] { "associazioni.json", "servizi.json", "convenzioni.json" })
			writeCache(feed, "{");
		for (int[] row : rows) {
			// The alert showing before the click is passed on, to tell the new alert from an
			// earlier one.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			row(home, row[0], row[1]).performClick();
			startNext(home);
			waitForAlert(before, "Impossibile caricare i contenuti");
		}
	}

	@Test
	public void detailsOfAssociationServiceAgreementAndIntros() throws Exception {
		HomeActivity home = startLists("unione");

		Activity association = openDetail(home, R.id.listview1, 1, R.id.wvDescDett);
		assertTrue(association instanceof UnioneDetailIntro);
		String page = page(association, R.id.wvDescDett);
		assertTrue(page, page.contains("ASSOCIAZIONI") && page.contains("Associazione Artigiani") && page.contains("rappresenta le imprese artigiane"));

		Activity service = openDetail(home, R.id.listview2, 1, R.id.wvDescDett);
		assertTrue(service instanceof UnioneDetailServizi);
		page = page(service, R.id.wvDescDett);
		assertTrue(page, page.contains("Servizio Fiscale") && page.contains("Paolo Gialli<br>fiscale@mail.example")
				&& page.contains("Tenuta della contabilit") && page.contains("Contabilità semplificata") && page.contains("Compilazione e invio telematico"));

		// Agreements render into wvDesc, while the other details use wvDescDett.
		Activity agreements = openDetail(home, R.id.listview3, 1, R.id.wvDesc);
		assertTrue(agreements instanceof UnioneDetailConvenzioni);
		page = page(agreements, R.id.wvDesc);
		assertTrue(page, page.contains("Auto e trasporti") && page.contains("Noleggio furgoni") && page.contains("Sconto del 15% sul noleggio")
				&& page.contains("Officina"));

		// Row 0 of each list opens that list's own intro text.
		assertTrue(page(openDetail(home, R.id.listview1, 0, R.id.wvDescDett), R.id.wvDescDett).contains("lavorano insieme per le imprese del Trentino"));
		assertTrue(page(openDetail(home, R.id.listview2, 0, R.id.wvDescDett), R.id.wvDescDett).contains("ecco i servizi a sua disposizione"));
		assertTrue(page(openDetail(home, R.id.listview3, 0, R.id.wvDescDett), R.id.wvDescDett).contains("a condizioni riservate ai soci"));
	}

	@Test
	public void detailControls() throws Exception {
		HomeActivity home = startLists("unione");
		Activity detail = openDetail(home, R.id.listview2, 2, R.id.wvDescDett);
		// From 16px one More tap gives 18; after three more the page reads 22, not the 24 that a
		// steady 2px step would reach, and six Less taps bring it to 10.
		assertTrue(page(detail, R.id.wvDescDett).contains("font-size:16px"));
		detail.findViewById(R.id.ivCharMore).performClick();
		assertTrue(page(detail, R.id.wvDescDett).contains("font-size:18px"));
		detail.findViewById(R.id.ivCharMore).performClick();
		detail.findViewById(R.id.ivCharMore).performClick();
		detail.findViewById(R.id.ivCharMore).performClick();
		assertTrue(page(detail, R.id.wvDescDett).contains("font-size:22px"));
		for (int i = 0; i < 6; i++)
			detail.findViewById(R.id.ivCharLess).performClick();
		assertTrue(page(detail, R.id.wvDescDett).contains("font-size:10px"));

		detail.findViewById(R.id.ivBack).performClick();
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());

		detail = openDetail(home, R.id.listview2, 2, R.id.wvDescDett);
		detail.findViewById(R.id.btnInformati).performClick();
		assertTrue(detail.isFinishing());
		// Robolectric does not pass a finished activity's result back by itself, so it is handed
		// to home here; home then shows listFragment with its informati toggle checked.
		shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("listFragment", BaseActivity.getTagVisible());
		assertTrue(((android.widget.ToggleButton) home.findViewById(R.id.btnInformati)).isChecked());

		detail = openDetail(home, R.id.listview1, 1, R.id.wvDescDett);
		detail.findViewById(R.id.ibHomeDetail).performClick();
		// This result makes home finish too, so both screens close.
		shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(detail.isFinishing() && home.isFinishing());
	}

	@Test
	public void offlineWithoutCacheShowsNoItems() throws Exception {
		setOffline();
		HomeActivity home = startLists("unione");
		// Offline with no cache, no list has any row, intros included.
		assertEquals(0, texts(home.findViewById(R.id.llMAin), R.id.product_name).size());
	}
}
