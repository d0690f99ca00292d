/*
 * Loads all places and the category names in a background task, then fills three expandable lists
 * and the map. Offices and autonomous sections get their own lists and are pinned at start;
 * partners are listed only by category, and tapping a category replaces the pins with that
 * category's partners. Tapping a pin or a listed place centres the map on it and opens a dialog
 * with its mail and website.
 */
package it.garrovel.tn.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.garrovel.tn.R;
import it.garrovel.tn.adapters.AdapterTrovaci;
import it.garrovel.tn.entities.Sede;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsTrovaci;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Offices, autonomous sections and partner categories in three accordion tabs, and their places
 * on the map.
 */
public class TrovaciFragment extends Fragment {

	public static final String TAG = "trovaci";

	/**
	 * Category names by type, read by AdapterTrovaci.
	 */
	public static Map<Sede.Type, String> mTypeToCategoryName = new HashMap<Sede.Type, String>();

	// pin per tipo, nell'ordine di Sede.Type
	private static final int[] PINS = { R.drawable.pinmap_sedi, R.drawable.pinmap_azzurro, R.drawable.pinmap_verde_scuro,
			R.drawable.pinmap_rosso, R.drawable.pinmap_arancio, R.drawable.pinmap_viola, R.drawable.pinmap_gialla,
			R.drawable.pinmap_fucsia, R.drawable.pinmap_acqua, R.drawable.pinmap_verde_chiaro, R.drawable.pinmap_sedi };

	private ProgressDialog mDialog;
	private GetDataTask mTask;
	private MapView mMapView;
	private GoogleMap mMap;
	/**
	 * Every place from the last load, partners included; showCategory filters this list.
	 */
	private List<Sede> mSedi;
	/**
	 * Pins now on the map, each mapped back to its place; cleared together with the map in
	 * showMarkers, so stale pins never resolve.
	 */
	private Map<Marker, Sede> mMarkers = new HashMap<Marker, Sede>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fr_trovaci, container, false);

		TextView tvTrovaci = (TextView) contentView.findViewById(R.id.tvTrovaci);
		tvTrovaci.setTypeface(AppConfiguration.getTitleFontBold(getActivity()));

		mMapView = (MapView) contentView.findViewById(R.id.map);
		// MapView needs the fragment's lifecycle calls passed on (onCreate here, onResume, onPause
		// and onDestroy below) for the map to work.
		mMapView.onCreate(savedInstanceState);
		mMap = mMapView.getMap();
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				showPlace(mMarkers.get(marker));
				// Returning true consumes the tap, so the map skips its default of centring on the
				// pin and opening its info window; showPlace moves the camera instead.
				return true;
			}
		});

		// A new load starts each time the view is created; onPause cancels it if it is still
		// running.
		mTask = new GetDataTask();
		mTask.execute();

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no lists are filled
		// from that load.
		if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mMapView.onDestroy();
	}

	private void loadData(Pair<List<Sede>, Map<Sede.Type, String>> result) {
		mSedi = result.first;
		// Replaces the static map, so every AdapterTrovaci made after this reads the new names.
		mTypeToCategoryName = result.second;

		List<Sede> sedi = new ArrayList<Sede>();
		List<Sede> sezioni = new ArrayList<Sede>();
		List<Sede.Type> categorie = new ArrayList<Sede.Type>();
		// Each place goes into one bucket by group; any group other than the two office groups
		// counts as partner and adds only its type, once, in order of first appearance, so partner
		// types X, Y, X give categories X, Y.
		for (Sede sede : mSedi) {
			if (sede.getGroup() == Sede.Group.GROUP_SEDE) {
				sedi.add(sede);
			} else if (sede.getGroup() == Sede.Group.GROUP_SEDE_AUTONOMA) {
				sezioni.add(sede);
			} else if (!categorie.contains(sede.getType())) {
				categorie.add(sede.getType());
			}
		}

		setTab(R.id.atSedi, R.string.lblSedi, sedi);
		setTab(R.id.atSezioni, R.string.lblSezini, sezioni);
		setTab(R.id.atPartner, R.string.lblPartner, categorie);

		// The initial pins are the offices followed by the autonomous sections; partners appear
		// only after a category is tapped.
		List<Sede> uffici = new ArrayList<Sede>(sedi);
		uffici.addAll(sezioni);
		showMarkers(uffici);
	}

	/**
	 * Items are either Sede or Sede.Type; the click handler tells them apart with instanceof, so
	 * any other item type would fail the cast to Sede.Type.
	 */
	private <T> void setTab(int idTab, int idLabel, final List<T> items) {
		View tab = getView().findViewById(idTab);
		final ListView lvItems = (ListView) tab.findViewById(R.id.lvItems);
		final ImageView ivDown = (ImageView) tab.findViewById(R.id.ivDown);
		TextView lblTitle = (TextView) tab.findViewById(R.id.lblTitle);
		lblTitle.setText(idLabel);
		lblTitle.setTypeface(AppConfiguration.getDefaultFontbold(getActivity()));

		lvItems.setAdapter(new AdapterTrovaci<T>(getActivity(), items));
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				T item = items.get(position);
				if (item instanceof Sede) {
					showPlace((Sede) item);
				} else {
					showCategory((Sede.Type) item);
				}
			}
		});

		tab.findViewById(R.id.rlDropDown).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the header toggles the list between shown and gone and swaps the arrow
				// icon to match.
				boolean open = lvItems.getVisibility() == View.VISIBLE;
				lvItems.setVisibility(open ? View.GONE : View.VISIBLE);
				ivDown.setImageResource(open ? R.drawable.freccia_apri : R.drawable.freccia_chiudi);
			}
		});
	}

	/**
	 * Removes every pin and its lookup entry before adding the new set. Each icon is PINS at the
	 * type's ordinal, so PINS needs an entry for each Sede.Type constant.
	 */
	private void showMarkers(List<Sede> places) {
		mMap.clear();
		mMarkers.clear();
		for (Sede sede : places) {
			Marker marker = mMap.addMarker(new MarkerOptions()
					.position(new LatLng(sede.getLatitude(), sede.getLongitude()))
					.title(sede.getDescrizione())
					.snippet(sede.getIndirizzo1() + ", " + sede.getCAP() + " " + sede.getCitta())
					.icon(BitmapDescriptorFactory.fromResource(PINS[sede.getType().ordinal()])));
			mMarkers.put(marker, sede);
		}
	}

	/**
	 * Keeps only partners of exactly this type; offices that share the type are left out.
	 */
	private void showCategory(Sede.Type type) {
		List<Sede> partners = new ArrayList<Sede>();
		for (Sede sede : mSedi) {
			if (sede.getGroup() == Sede.Group.GROUP_PARTNER && sede.getType() == type) {
				partners.add(sede);
			}
		}
		showMarkers(partners);
	}

	private void showPlace(Sede sede) {
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(sede.getLatitude(), sede.getLongitude()), 15));

		// Opens a dialog with the place's mail and website over the map.
		MailMapFragment mailMap = new MailMapFragment();
		mailMap.setMail(sede.getEmail());
		mailMap.setWeb(sede.getWebsite());
		mailMap.show(getFragmentManager(), "MAILMAP_DIALOG");
	}

	private class GetDataTask extends AsyncTask<String, Void, Pair<List<Sede>, Map<Sede.Type, String>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(getActivity());
			mDialog.setMessage(getActivity().getResources().getString(R.string.msg_wait));
			mDialog.show();
		}

		@Override
		protected Pair<List<Sede>, Map<Sede.Type, String>> doInBackground(String... params) {
			try {
				// Runs off the main thread; a JSON error yields null, which onPostExecute reports
				// with the no-connection alert.
				return new WsTrovaci(getActivity()).getSediAndCategoriesMap();
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Pair<List<Sede>, Map<Sede.Type, String>> result) {
			mDialog.dismiss();
			if (result == null) {
				Util.showAlertDialogNoConnection(getActivity());
			} else {
				loadData(result);
			}
		}
	}
}
