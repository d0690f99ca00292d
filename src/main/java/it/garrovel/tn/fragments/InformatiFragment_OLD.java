/*
 * Shows events from WsInformati five at a time and adds the next five when the list is scrolled to
 * its last row. GetRSSDataTask fetches the full list once into article and returns the first page,
 * then loadData sets the adapter and the scroll listener. The scroll listener starts a thread
 * running loadMoreListItems, which slices the next page and posts returnRes to the UI thread to
 * append it. loadingMore stops a second load from starting while one is in progress, and
 * lastItemNumber counts how many events are already shown.
 */
package it.garrovel.tn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import it.garrovel.tn.HomeActivity;
import it.garrovel.tn.InformatiDetail;
import it.garrovel.tn.R;
import it.garrovel.tn.adapters.AdapterInformati;
import it.garrovel.tn.entities.Event;
import it.garrovel.tn.ws.WsInformati;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class InformatiFragment_OLD extends ListFragment {
	/**
	 * Costanti
	 */
	public static final String TAG = "listFragment";
	/**
	 * Page size for both the first slice and each further slice.
	 */
	private static int itemPage = 5;
	private ProgressDialog mDialog;

	private Boolean loadingMore = false;
	private int lastItemNumber = 0;
	/**
	 * Total number of events fetched; scrolling stops loading once this many rows are shown.
	 */
	private int totalItem = 0;
	private AdapterInformati adapter = null;
	private ArrayList<Event> article = null;
	private ArrayList<Event> currentArray = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater
				.inflate(R.layout.fr_list_informati, container, false);
		return contentView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(getActivity(), InformatiDetail.class);
		intent.putExtra("index", position);
		startActivityForResult(intent, HomeActivity.DETAIL_ACTIVITY);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fetch starts in onCreate, before the view exists; onPostExecute then sets the
		// adapter on the list.
		GetRSSDataTask task = new GetRSSDataTask();
		task.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadData(ArrayList<Event> result) {
		adapter = new AdapterInformati(getActivity(), result);
		setListAdapter(adapter);
		getListView().setOnScrollListener(new GVOnScrollListener());
		loadingMore = false;
	}

	private ArrayList<Event> getItems() {
		if (article == null) {
			WsInformati wsInformati = new WsInformati(getActivity());
			try {
				this.article = wsInformati.getList();
			} catch (ParserConfigurationException e) {
			} catch (SAXException e) {
			} catch (IOException e) {
			}
			// Any fetch error ends with an empty list, so the slicing below never sees null.
			if (this.article == null)
				this.article = new ArrayList<Event>();
		}
		
		this.totalItem = this.article.size();
		this.currentArray = new ArrayList<Event>(this.article.subList(0, Math.min(itemPage, this.article.size())));
		this.lastItemNumber = this.currentArray.size();
		// Stays true until loadData has attached the adapter, so no scroll during setup triggers a
		// load.
		this.loadingMore = true;
		return this.currentArray;
	}

	private Runnable loadMoreListItems = new Runnable() {
		@Override
		public void run() {
			loadingMore = true;
			// Example with 12 events and 5 shown: limit is 10, items 5 to 9 are taken and
			// lastItemNumber becomes 10; next time limit 15 is cut to 12 and items 10 and 11 are
			// taken.
			int limit = lastItemNumber + itemPage;

			if (limit >= article.size()) {
				limit = article.size();
			}
			currentArray = new ArrayList<Event>();
			for (int i = lastItemNumber; i < limit; i++) {
				currentArray.add(article.get(i));
			}
			lastItemNumber += currentArray.size();

			// This runs off the UI thread, so the adapter is changed only in returnRes on the UI
			// thread.
			getActivity().runOnUiThread(returnRes);
		}
	};

	private Runnable returnRes = new Runnable() {

		@Override
		public void run() {
			if (currentArray != null && currentArray.size() > 0) {
				for (int i = 0; i < currentArray.size(); i++) {
					adapter.add(currentArray.get(i));
				}

			}
			adapter.notifyDataSetChanged();
			// Clearing the flag only after the rows are added lets the next scroll to the end
			// start another load.
			loadingMore = false;
		}
	};

	public final class GVOnScrollListener implements
			AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// A load starts when the last visible row is the last row of the list and not every
			// event is shown: with 12 events and rows 0 to 4 visible out of 5, lastInScreen is 5
			// and a load starts; once 12 rows are shown it stops.
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen != totalItem && lastInScreen == totalItemCount
					&& !loadingMore) {
				loadingMore = true;
				Thread thread = new Thread(null, loadMoreListItems);
				thread.start();
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	private class GetRSSDataTask extends
			AsyncTask<String, Void, ArrayList<Event>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(getActivity());
			mDialog.setMessage(getActivity().getResources().getString(
					R.string.msg_wait));
			mDialog.show();
		}

		@Override
		protected ArrayList<Event> doInBackground(String... arg0) {
			return getItems();
		}
		
		@Override
		protected void onPostExecute(ArrayList<Event> result) {
			loadData(result);
			mDialog.hide();
			mDialog.dismiss();
		}

	}
}
