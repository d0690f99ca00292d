/*
 * Loads a list of events from WsInformati on a background task and shows it through a paging
 * adapter that receives both the first page and the full list. The fragment is retained across
 * configuration changes, and the task is cancelled on pause and recreated on resume. getItems
 * skips the fetch once the first page exists, so a restarted task only rebuilds the adapter.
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
import android.widget.ListView;

import it.garrovel.tn.HomeActivity;
import it.garrovel.tn.InformatiDetail;
import it.garrovel.tn.R;
import it.garrovel.tn.adapters.AdapterInformati;
import it.garrovel.tn.adapters.AdapterInformatiEL;
import it.garrovel.tn.entities.Event;
import it.garrovel.tn.ws.WsInformati;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class InformatiFragment extends ListFragment {
	/**
	 * Costanti
	 */
	public static final String TAG = "listFragment";
	/**
	 * Number of events in the first page and the page size handed to AdapterInformatiEL.
	 */
	public static final int PAGE_SIZE = 20;
	protected ProgressDialog mDialog;
	private GetInformatiData mTask;
	AdapterInformatiEL adapter = null;
	/**
	 * Full list returned by the service; events holds only its first PAGE_SIZE items.
	 */
	private ArrayList<Event> eventstotal=null;
	private ArrayList<Event> events=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater
				.inflate(R.layout.fr_list_informati, container, false);
		return contentView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTask!=null)  
			 if (mTask.getStatus() != AsyncTask.Status.FINISHED){
				 mTask.cancel(true);
		 	}
	}
	
	@Override
    public void onPause() {
        super.onPause();
        if ((mTask != null) && (mTask.getStatus() != AsyncTask.Status.FINISHED)) {
              mTask.cancel(true);
              // The progress dialog from onPreExecute is closed here because onPostExecute does
              // not run for a cancelled task.
              mDialog.dismiss();
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// il caricamento interrotto dalla pausa riparte
		if (mTask != null && mTask.isCancelled()) {
			mTask = new GetInformatiData();
			mTask.execute();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Retaining the instance keeps the loaded lists across configuration changes.
		this.setRetainInstance(true);
		mTask = new GetInformatiData();
		mTask.execute();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(getActivity(), InformatiDetail.class);
		// The row position is passed as the index extra, and the result comes back under
		// HomeActivity.DETAIL_ACTIVITY.
		intent.putExtra("index", position);
		startActivityForResult(intent, HomeActivity.DETAIL_ACTIVITY);
	}
	
	private class GetInformatiData extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(getActivity());
			mDialog.setMessage(getActivity().getResources().getString(
					R.string.msg_wait));
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			getItems();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			loadData();
			mDialog.dismiss();
			mDialog.hide();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}
	
	private void loadData(){
		// With a null or empty list no adapter is set, so the list keeps its empty state.
		if(eventstotal!=null && eventstotal.size()>0){
			AdapterInformati wrapped = new AdapterInformati(getActivity(), events);
	        adapter = new AdapterInformatiEL(wrapped, eventstotal, getActivity(), PAGE_SIZE);
			this.setListAdapter(adapter);
		}
	}
	
	private void getItems() {
		if (events == null) {
			WsInformati wsInformati = new WsInformati(getActivity());
			
			try {
				eventstotal = wsInformati.getList();
				
				if(eventstotal!=null){
					// First page: with 45 events it takes items 0 to 19, with 7 it takes all 7.
					events=new ArrayList<Event>(eventstotal.subList(0, Math.min(PAGE_SIZE, eventstotal.size())));
				}
			} catch (ParserConfigurationException e1) {
			} catch (SAXException e1) {
			} catch (IOException e1) {
			}
		}
		
	}
	
}
