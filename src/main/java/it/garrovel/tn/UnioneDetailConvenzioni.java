/*
 * Hosts the detail screen of one convention item. The activity, built on BaseDetailActivity,
 * creates the fragment for mIndex, places it in the fragment container and selects the btnUnione
 * tab. The fragment starts GetRSSDataTask in onCreate; the task fetches the item from
 * WsUnioneConvenzioni.getDetail for the shown index behind a progress dialog. On success loadData
 * binds the buttons and builds HTML from the item's name and each detail entry, and
 * setDetailDescription wraps it in an embedded stylesheet and loads it into a WebView; a null item
 * calls showLoadError instead. onDestroy cancels the task through cancelLoad.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import it.garrovel.tn.entities.UnioneConvenzione;
import it.garrovel.tn.entities.UnioneConvenzioneDetail;
import it.garrovel.tn.fragments.BaseDetailFragment;
import it.garrovel.tn.utility.FontUtility;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsUnioneConvenzioni;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Convenzioni detail activity
 */

public class UnioneDetailConvenzioni extends BaseDetailActivity {

	protected UnioneConvenzioniFragmentDetail mDetailsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mIndex is read only after super.onCreate has run.
		mDetailsFragment = UnioneConvenzioniFragmentDetail.newInstance(mIndex);

		replaceFragment(R.id.fragment_container, mDetailsFragment,
				UnioneConvenzioniFragmentDetail.TAG);

		// Uses the same TAG the fragment was added under.
		setTagVisible(UnioneConvenzioniFragmentDetail.TAG);
		selectButton(btnUnione, 0);
	}

	/**
	 * Detail fragment
	 */
	public static class UnioneConvenzioniFragmentDetail extends
			BaseDetailFragment {

		private WebView wvDesc;
		private String mDetailDescription;
		LinearLayout mDetailContainer;
		/**
		 * Kept so onDestroy can cancel the load.
		 */
		private GetRSSDataTask mTask;
		/**
		 * Captured in onCreate so the task's onPreExecute has a context for the progress dialog.
		 */
		private Context mContext;
		/**
		 * Starting font size passed to FontUtility in loadData.
		 */
		private int mCurentFontSize = 16;
		private ScrollView svMain;

		public static final String TAG = "associazioniDetail";

		/**
		 * Create a new instance of UnioneConvenzioniFragmentDetail, initialized
		 * to show the item at 'index'.
		 */

		
		public static UnioneConvenzioniFragmentDetail newInstance(int index) {
			UnioneConvenzioniFragmentDetail f = new UnioneConvenzioniFragmentDetail();

			// Supply index input as an argument.
			Bundle args = new Bundle();
			args.putInt("index", index);
			f.setArguments(args);

			return f;
		}

		@Override
		public int getShownIndex() {
			// Falls back to 0 when no index was supplied.
			return getArguments().getInt("index", 0);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View contentView = inflater.inflate(
					R.layout.fr_unione_convenzioni_detail, container, false);

			return contentView;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			mContext = getActivity();
			mTask = new GetRSSDataTask();
			mTask.execute();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// the load is dropped with the screen
			cancelLoad(mTask);
		}

		@Override
		protected void backAndSetActivityClose() {
			// setta il risultato
			Intent intent = getActivity().getIntent();
			// Marks the launching intent with HOME_FRAGMENT_SHOW set to FRAGMENT_CLOSE and returns
			// it as RESULT_OK, so the caller learns the detail was closed.
			intent.putExtra(HOME_FRAGMENT_SHOW, FRAGMENT_CLOSE);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}

		private UnioneConvenzione getItem() {
			WsUnioneConvenzioni wsConvenzioni = new WsUnioneConvenzioni(
					getActivity());
			UnioneConvenzione result = null;

			try {
				// A JSONException leaves the result null, which onPostExecute turns into
				// showLoadError.
				result = wsConvenzioni.getDetail(getShownIndex());
			} catch (JSONException e) {
			}

			return result;
		}

		@Override
		protected void finish() {
			((UnioneDetailConvenzioni) getActivity()).back();
		}

		private void loadData(UnioneConvenzione item) {
			// These button fields are assigned here, once the view exists, and setEvent below
			// relies on them.
			ivBack = (ImageButton) getView().findViewById(R.id.ivBack);
			ivCharMore = (ImageButton) getView().findViewById(R.id.ivCharMore);
			ivCharLess = (ImageButton) getView().findViewById(R.id.ivCharLess);
			ibHomeDetail = (ImageButton) getView().findViewById(
					R.id.ibHomeDetail);

			// get container
			LinearLayout fr_unione_detail_container = (LinearLayout) getView()
					.findViewById(R.id.fr_unione_detail_container);

			svMain = (ScrollView) getView().findViewById(R.id.svMain);

			// mostrare label
			Util.setFont(getActivity(), fr_unione_detail_container);

			// Title and Meta
			mDetailDescription = "<p class=\"subtitle\">"
					+ getResources().getString(R.string.lbl_convenzioni)
					+ "</p>";
			// The item name follows the subtitle, e.g. a name Rossi yields a paragraph of class
			// int containing Rossi.
			mDetailDescription += "<p class=\"int\">" + item.getNome() + "</p>";

			// COLORARE SFONDO
			String colorbg = getResources().getString(R.color.bg_unione);

			wvDesc = (WebView) getView().findViewById(R.id.wvDesc);

			ArrayList<UnioneConvenzioneDetail> arrprod = item
					.getConvenzioniDetail();
			// Each detail entry becomes a serdet block with a title and a body paragraph; an empty
			// list leaves only the header paragraphs.
			for (UnioneConvenzioneDetail unioneConvenzioneDetail : arrprod) {

				mDetailDescription += "<div class=\"serdet\">";

				mDetailDescription += "<p class=\"title\">"
						+ unioneConvenzioneDetail.getmNome()
						+ "</p><p class=\"pbody\">"
						+ unioneConvenzioneDetail.getPresentazione() + "</p>";

				mDetailDescription += "</div>";

			}

			// inizializzare il FontUtil con dati
			mFontUtil = new FontUtility(getActivity(), colorbg, mCurentFontSize);

			wvDesc.getSettings().setDefaultTextEncodingName("utf-8");

			setDetailDescription();
			setEvent();

		}

		@Override
		protected void setDetailDescription() {

			// The stylesheet maps the bundled asset fonts and the classes used in loadData; the
			// head closes before getFormattedBody's output, which precedes the description and the
			// closing body and html tags.
			String bodyTag = "<html ><HEAD><STYLE type=\"text/css\">"

					+ "@font-face{font-family: 'Ubuntu-R';src: url('file:///android_asset/Ubuntu-R.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-B';src: url('file:///android_asset/Ubuntu-B.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-BI';src: url('file:///android_asset/Ubuntu-BI.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-RI';src: url('file:///android_asset/Ubuntu-RI.ttf');}"

					+ "@font-face{font-family: 'PT_Sans-Web-Regular';src: url('file:///android_asset/PT_Sans-Web-Regular.ttf');}"
					+ "@font-face{font-family: 'PT_Sans-Web-Bold';src: url('file:///android_asset/PT_Sans-Web-Bold.ttf');}"

					+ "*{font-family: 'Ubuntu-R';}b, strong{font-family: 'Ubuntu-B';}a {color:#FFFFFF;}i{font-family: 'Ubuntu-RI';}b i,strong i{font-family: 'Ubuntu-BI';}p{font-size:0.8em;}"
					+ "p.detail{line-height:1.4em;}.serdet{ background-color : #FFFFFF; color:#11426A; margin-top : 1em;}"
					+ ".serdet p{ line-height:1.4em;padding-left: 0.8em; padding-right:0.8em}"
					+ "p.pbody{  font-family: 'Ubuntu-R';" 
					+ " padding-left: 0.8em; padding-right:0.8em; "
					+ "padding-top:0; padding-bottom:0.5em; margin-top:0;margin-bottom:0;}"
					+ "p.title{ font-family: 'Ubuntu-B';padding-top:0.6em}"
					+ "p.subtitle { font-size : 0.7em;font-family: 'PT_Sans-Web-Regular'; padding-top : 1.2em;padding-bottom : 0em;margin-bottom:0; }"
					+ "p.int { line-height:1em;font-size:1.0em!important; font-family: 'PT_Sans-Web-Bold';margin-top:0.3em;padding-top:0em;margin-bottom:0em; }"
					+ "</STYLE></HEAD>"
					+ mFontUtil.getFormattedBody()
					+ mDetailDescription
					+ "</body></html>";

			wvDesc.clearView();
			wvDesc.loadDataWithBaseURL(null, bodyTag, "text/html", "utf-8", null);
			
			// The WebView background is set to the same colour resource passed to FontUtility.
			wvDesc.setBackgroundColor(getResources().getColor(R.color.bg_unione));

			// Makes the scroll view remeasure after the WebView receives new content.
			svMain.invalidate();
			svMain.requestLayout();
		}

		private class GetRSSDataTask extends
				AsyncTask<String, Void, UnioneConvenzione> {

			@Override
			protected UnioneConvenzione doInBackground(String... params) {
				return getItem();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// comparire mesag
				mDialog = new ProgressDialog(mContext);
				mDialog.setMessage(mContext.getResources().getString(
						R.string.msg_wait));
				mDialog.show();
			}

			@Override
			protected void onPostExecute(UnioneConvenzione result) {
				if (result == null) {
					// A null item returns before loadData, so the container stays hidden.
					showLoadError();
					return;
				}
				loadData(result);
				// The container is shown only once loadData has filled it.
				getView().findViewById(R.id.fr_unione_detail_container)
						.setVisibility(View.VISIBLE);
				// scomparire subito dopo dati caricati
				mDialog.hide();
				mDialog.dismiss();
			}
		}
	}
}
