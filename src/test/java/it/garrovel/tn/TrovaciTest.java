/*
 * Checks the trovaci section of HomeActivity: the sedi, sezioni and partner tabs list places and
 * collapse on their header, and the map shows one text row per marker. Tapping a partner category
 * swaps the markers for its partners, and tapping a place or a marker moves the camera and opens a
 * dialog that sends mail or opens the web. The helpers read titles and marker texts from views.
 */
package it.garrovel.tn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TrovaciTest extends AppTestCase {

	private HomeActivity openTrovaci() throws Exception {
		final HomeActivity home = startSection("trovaci");
		// Rows are read only once the partner list has an adapter.
		waitUntil(() -> items(home, R.id.atPartner).getAdapter() != null);
		return home;
	}

	private static ListView items(HomeActivity home, int tab) {
		// Each tab holds its own lvItems, so the lookup starts from the tab's view.
		return (ListView) home.findViewById(tab).findViewById(R.id.lvItems);
	}

	private static List<String> rows(HomeActivity home, int tab) {
		ListView list = items(home, tab);
		String[] titles = new String[list.getAdapter().getCount()];
		// A new row view is built for each position, so titles come back even while the list is
		// GONE.
		for (int i = 0; i < titles.length; i++)
			titles[i] = texts(list.getAdapter().getView(i, null, list), R.id.tvTitle).get(0);
		return Arrays.asList(titles);
	}

	private static List<String> markers(HomeActivity home) {
		// The marker rows are TextViews with no id, hence View.NO_ID.
		return texts(home.findViewById(R.id.map), View.NO_ID);
	}

	private static void tap(HomeActivity home, int tab, int position) {
		ListView list = items(home, tab);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	@Test
	public void sectionListsPlacesAndMapsTheOffices() throws Exception {
		HomeActivity home = openTrovaci();
		assertEquals(Arrays.asList("Trento", "Rovereto", "Riva del Garda"), rows(home, R.id.atSedi));
		assertEquals(Arrays.asList("Pergine Valsugana", "Arco"), rows(home, R.id.atSezioni));
		assertEquals(Arrays.asList("Credito", "Assicurazioni", "Energia"), rows(home, R.id.atPartner));
		// Three sedi plus two sezioni give five markers; partners are mapped only after a category
		// is tapped.
		assertEquals(5, markers(home).size());
		assertEquals("Trento\nVia Roma 1, 38122 Trento", markers(home).get(0));

		assertEquals(View.GONE, items(home, R.id.atSedi).getVisibility());
		// Each click on the header toggles the list between GONE and VISIBLE.
		home.findViewById(R.id.atSedi).findViewById(R.id.rlDropDown).performClick();
		assertEquals(View.VISIBLE, items(home, R.id.atSedi).getVisibility());
		home.findViewById(R.id.atSedi).findViewById(R.id.rlDropDown).performClick();
		assertEquals(View.GONE, items(home, R.id.atSedi).getVisibility());
	}

	@Test
	public void categoryShowsItsPartnersAndAPlaceOpensMailAndWeb() throws Exception {
		HomeActivity home = openTrovaci();
		tap(home, R.id.atPartner, 0);
		assertEquals(Arrays.asList("Banca Alpina\nPiazza Granda 1, 38023 Cles", "Banca Alpina\nCorso Ausugum 2, 38051 Borgo Valsugana",
				"Cassa Rurale Dolomiti\nVia Circonvallazione 3, 38079 Tione di Trento"), markers(home));

		tap(home, R.id.atSedi, 0);
		MapView map = (MapView) home.findViewById(R.id.map);
		LatLng centre = map.getMap().getCameraPosition().target;
		assertEquals(46.07, centre.latitude, 0.001);
		assertEquals(11.12, centre.longitude, 0.001);
		DialogFragment mailMap = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MAILMAP_DIALOG");
		mailMap.getDialog().findViewById(R.id.btnMail).performClick();
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("trento@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		((ViewGroup) map.getChildAt(0)).getChildAt(2).performClick();
		idle();
		// Child 0 of the MapView is the marker column, so the click above hit the third marker,
		// Cassa Rurale Dolomiti.
		assertEquals(46.04, map.getMap().getCameraPosition().target.latitude, 0.001);
		// The dialog is fetched again so that the button pressed belongs to the one opened for the
		// tapped marker.
		mailMap = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MAILMAP_DIALOG");
		mailMap.getDialog().findViewById(R.id.btnWeb).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://cassa-dolomiti.example/", web.getDataString());
	}

	@Test
	public void offlineWithoutCacheSaysSo() throws Exception {
		setOffline();
		startSection("trovaci");
		// The alert can appear after startSection returns, so the test polls for it.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(app().getString(R.string.noconnect), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
