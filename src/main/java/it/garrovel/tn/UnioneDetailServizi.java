/*
 * Shows the detail of one service. The activity puts the inner fragment, built with the item index
 * from the base activity, into fragment_container. The fragment fetches the service from
 * WsUnioneServizi in a background task started in onCreate. Back on the UI thread, it builds an
 * HTML snippet from the service name, its contacts, its description and its products, wraps it in
 * a styled page and loads it into a WebView. Only then is the container shown and the progress
 * dialog closed; a null result goes to showLoadError instead.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import it.garrovel.tn.entities.Prodotto;
import it.garrovel.tn.entities.Referente;
import it.garrovel.tn.entities.UnioneServizio;
import it.garrovel.tn.fragments.BaseDetailFragment;
import it.garrovel.tn.utility.FontUtility;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsUnioneServizi;

import java.util.ArrayList;

import org.json.JSONException;

public class UnioneDetailServizi extends BaseDetailActivity {

	protected UnioneServiziFragmentDetail mDetailsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDetailsFragment =  UnioneServiziFragmentDetail.newInstance(mIndex); 
		// Uses the same tag string as the intro screen's fragment, matching
		// UnioneServiziFragmentDetail.TAG given to setTagVisible.
		replaceFragment(R.id.fragment_container, mDetailsFragment, "associazioniDetail");
		BaseActivity.setTagVisible(UnioneServiziFragmentDetail.TAG);
		
		selectButton(btnUnione,0);
	}
	
	public static class UnioneServiziFragmentDetail extends BaseDetailFragment{
		public static final String TAG = "associazioniDetail";
		private Context mContext;
		private String mDetailDescription;
		private ScrollView svMain;
		private WebView wvDescDett;
		private GetRSSDataTask mTask;
		/**
		 * Base font size passed to FontUtility when the page style is built.
		 */
		private int mCurentFontSize = 16;

		/**
		 * Stores only the index; this screen always reads the servizi service, so it needs no
		 * section.
		 */
		public static UnioneServiziFragmentDetail newInstance(int index) {
			UnioneServiziFragmentDetail f = new UnioneServiziFragmentDetail();

			// Supply index input as an argument.
			Bundle args = new Bundle();
			args.putInt("index", index);
			f.setArguments(args);

			return f;
		}

		public int getShownIndex() {
			// Returns 0 if the index argument is absent.
			return getArguments().getInt("index", 0);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View contentView = inflater.inflate(R.layout.fr_unione_servizi_detail, container, false);
			return contentView;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mContext = getActivity();
			// The fetch begins as soon as the fragment is created. mContext is assigned first
			// because onPreExecute builds the dialog from it.
			mTask = new GetRSSDataTask();
			mTask.execute();
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// the load is dropped with the screen
			cancelLoad(mTask);
		}

		/**
		 * Hands the starting intent back as the result, with HOME_FRAGMENT_SHOW set to
		 * FRAGMENT_CLOSE and RESULT_OK, then finishes the activity.
		 */
		protected void backAndSetActivityClose(){
			Intent resultIntent = getActivity().getIntent();
			resultIntent.putExtra(HOME_FRAGMENT_SHOW, FRAGMENT_CLOSE);
			getActivity().setResult(Activity.RESULT_OK, resultIntent);
			getActivity().finish();
		}


		/**
		 * Returns null when JSONException is thrown.
		 */
		private UnioneServizio getItem(){
			UnioneServizio item = null;
			// Called from doInBackground, so the web service request runs off the UI thread.
			WsUnioneServizi wsServizi = new WsUnioneServizi(getActivity());
			try {
				item = wsServizi.getDetail(getShownIndex());
			} catch (JSONException e) {
			}
			return item;
		}
		/**
		 * Works only when hosted by UnioneDetailServizi; any other host makes the cast throw
		 * ClassCastException.
		 */
		@Override
		protected void finish(){
			((UnioneDetailServizi) getActivity()).back();
		}

		/**
		 * Builds the snippet in a fixed order. First come the subtitle and the service name, then
		 * one paragraph per contact with its name and recapito split by a line break. Then come
		 * the description and a white serdet block per product with its title and body. For
		 * example, a service with two contacts and one product yields two contact paragraphs and
		 * one serdet div; empty lists add nothing.
		 */
		private void loadData(UnioneServizio item) {
			LinearLayout fr_unione_detail_container = (LinearLayout) getView().findViewById(R.id.fr_unione_detail_container);
			svMain = (ScrollView)getView().findViewById(R.id.svMain);
			Util.setFont(getActivity(), fr_unione_detail_container);
			mDetailDescription = "<p class=\"subtitle\">"+getResources().getString(R.string.lbl_servizi)+"</p>";
			mDetailDescription += "<p class=\"int\">"+item.getNome()+"</p>";
			ArrayList<Referente> referenti = item.getReferenti();
			for(Referente referente : referenti){
				mDetailDescription += "<p>"+referente.getNome()+"<br>";
				mDetailDescription += referente.getRecapito()+"</p>";
			}
			// colorbg always uses bg_unione here and only feeds FontUtility; the WebView
			// background is set separately to bg_unione_servizi.
			String colorbg = getResources().getString(R.color.bg_unione);
			mDetailDescription += "<p class=\"detail\">"+item.getDescrizione()+"</p>";

			mFontUtil = new FontUtility(getActivity(), colorbg, mCurentFontSize);
			wvDescDett = (WebView) getView().findViewById(R.id.wvDescDett);
			
			ArrayList<Prodotto> arrprod = item.getProdotti();
			for(Prodotto prodotto : arrprod){
				mDetailDescription += "<div class=\"serdet\">";
				mDetailDescription += "<p class=\"title\">"+prodotto.getmNome()+"</p>";
				mDetailDescription += "<p class=\"pbody\">"+prodotto.getmDescrizione()+"</p>";

				mDetailDescription += "</div>";
			}
			// Set before the page is loaded; setDetailDescription also passes utf-8 to
			// loadDataWithBaseURL.
			wvDescDett.getSettings().setDefaultTextEncodingName("utf-8");
			
			setDetailDescription();
			setEvent();
		}
		
		/**
		 * Builds the same styled page as the intro screen around mDetailDescription. loadData must
		 * already have set mFontUtil, wvDescDett and svMain.
		 */
		@Override
		protected void setDetailDescription() {
			String htmlBody = "<html >" + "<HEAD>" + "<STYLE type=\"text/css\">"
					+ "@font-face{font-family: 'Ubuntu-R';src: url('file:///android_asset/Ubuntu-R.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-B';src: url('file:///android_asset/Ubuntu-B.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-BI';src: url('file:///android_asset/Ubuntu-BI.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-RI';src: url('file:///android_asset/Ubuntu-RI.ttf');}"
					+ "@font-face{font-family: 'PT_Sans-Web-Regular';src: url('file:///android_asset/PT_Sans-Web-Regular.ttf');}"
					+ "@font-face{font-family: 'PT_Sans-Web-Bold';src: url('file:///android_asset/PT_Sans-Web-Bold.ttf');}"
					+ "*{font-family: 'Ubuntu-R';}b, strong{font-family: 'Ubuntu-B';}a {color:#FFFFFF;}i{font-family: 'Ubuntu-RI';}b i,strong i{font-family: 'Ubuntu-BI';}"
					+ "p{font-size:0.8em;}p.detail{line-height:1.4em;}"
					+ ".serdet{ background-color : #FFFFFF; color:#11426A; margin-top : 1em;}"
					+ ".serdet p{ line-height:1.4em;padding-left: 0.8em; padding-right:0.8em}"
					+ "p.pbody{  font-family: 'Ubuntu-R'; padding-left: 0.8em; padding-right:0.8em; padding-top:0; padding-bottom:0.5em; margin-top:0;margin-bottom:0;}"
					+ "p.title{ font-family: 'Ubuntu-B';padding-top:0.6em}"
					+ "p.subtitle { font-size : 0.7em;font-family: 'PT_Sans-Web-Regular'; padding-top : 1.2em;padding-bottom : 0em;margin-bottom:0; }"
					+ "p.int { line-height:1em;font-size:1.0em!important; font-family: 'PT_Sans-Web-Bold';margin-top:0.3em;padding-top:0em;margin-bottom:0em; }"
					+ "</STYLE>" + "</HEAD>" + mFontUtil.getFormattedBody() + mDetailDescription
					+ "</body></html>";
			wvDescDett.clearView();
			wvDescDett.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8",
					null);
			// The background is always the servizi colour rather than chosen per section.
			wvDescDett.setBackgroundColor(getResources().getColor(R.color.bg_unione_servizi));
			// Redraw and re-layout let the scroll view adapt to the new page.
			svMain.invalidate();
			svMain.requestLayout();
		}
		
		/**
		 * The String parameter type goes unused; execute is called with no arguments.
		 */
		private class GetRSSDataTask extends
				AsyncTask<String, Void, UnioneServizio> {

			@Override
			protected UnioneServizio doInBackground(String... params) {
				return getItem();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Stored in the inherited mDialog so onPostExecute can hide and dismiss it after a
				// successful load.
				mDialog = new ProgressDialog(mContext);
				mDialog.setMessage(mContext.getResources().getString(
						R.string.msg_wait));
				mDialog.show();
			}

			@Override
			protected void onPostExecute(UnioneServizio result) {
				// Runs on the UI thread with the fragment still attached, as the task is cancelled
				// when it is destroyed; the container is only shown once loading has finished.
				if (result == null) {
					showLoadError();
					return;
				}
				// loadData runs before the container becomes visible, so the container is never
				// shown half-filled.
				loadData(result);
				LinearLayout fr_unione_detail_container = (LinearLayout) getView().findViewById(R.id.fr_unione_detail_container);
				fr_unione_detail_container.setVisibility(LinearLayout.VISIBLE);
				mDialog.hide();
				mDialog.dismiss();
			}
		}
	}
}
