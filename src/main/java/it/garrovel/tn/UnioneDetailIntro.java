/*
 * Shows the detail page of one item from one of three sections: associazioni, servizi or
 * convenzioni. The activity's extra picks the section. The activity parses that extra, builds the
 * inner fragment with the item index and the section, and puts it in fragment_container. The
 * fragment starts a background task in onCreate that fetches the item from that section's web
 * service. Back on the UI thread, the result becomes an HTML snippet, which is wrapped in a styled
 * page and loaded into a WebView; then the container is made visible and the progress dialog
 * closed. The section number sits in a static field that every instance shares.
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

import it.garrovel.tn.entities.JSonSimple;
import it.garrovel.tn.fragments.BaseDetailFragment;
import it.garrovel.tn.utility.FontUtility;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsUnioneAssociazioni;
import it.garrovel.tn.ws.WsUnioneConvenzioni;
import it.garrovel.tn.ws.WsUnioneServizi;

import org.json.JSONException;

public class UnioneDetailIntro extends BaseDetailActivity{
	protected UnioneIntroFragmentDetail mDetails;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// mExtra must hold a decimal integer; for example "3" selects convenzioni. A non-numeric
		// value makes parseInt throw NumberFormatException out of onCreate.
		int sezione = Integer.parseInt(mExtra);
		mDetails = UnioneIntroFragmentDetail.newInstance(mIndex,sezione);
		// This tag string is the same as UnioneIntroFragmentDetail.TAG, which is what
		// setTagVisible gets next.
		replaceFragment(R.id.fragment_container, mDetails, "associazioniDetail");
		BaseActivity.setTagVisible(UnioneIntroFragmentDetail.TAG);
		
		selectButton(btnUnione,0);
	}
   
	public static class UnioneIntroFragmentDetail extends BaseDetailFragment{
		public static final String TAG = "associazioniDetail";
		private ScrollView svMain;
		private String mDetailDescription;
		private Context mContext;
		private int mBgColor;
		// 1 = associazioni, 2 = servizi, 3 = convenzioni
		private static int mSezione;
		/**
		 * Base font size given to FontUtility when the page style is built.
		 */
		private int mCurentFontSize = 16;
		private WebView wvDesc;
		private GetRSSDataTask mTask;
		
		/**
		 * The index goes into the arguments bundle, where getShownIndex reads it back. The section
		 * goes only into the static mSezione.
		 */
		public static UnioneIntroFragmentDetail newInstance(int index,int sezione) {
			UnioneIntroFragmentDetail f = new UnioneIntroFragmentDetail();
			mSezione = sezione;
			// Supply index input as an argument.
			Bundle args = new Bundle();
			args.putInt("index", index);
			f.setArguments(args);

			return f;
		}

		public int getShownIndex() {
			// Falls back to 0 when no index argument was set.
			return getArguments().getInt("index", 0);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View contentView = inflater.inflate(R.layout.fr_unione_intro_detail, container, false);
			return contentView;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mContext = getActivity();
			// The fetch starts in onCreate, before the view exists; onPostExecute relies on
			// getView() being non-null by the time the data arrives. It is cancelled in onDestroy.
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
		 * Reuses the intent that started the activity as its result. It marks HOME_FRAGMENT_SHOW
		 * with FRAGMENT_CLOSE and returns RESULT_OK before closing the activity.
		 */
		protected void backAndSetActivityClose(){
			Intent resultIntent = getActivity().getIntent();
			resultIntent.putExtra(HOME_FRAGMENT_SHOW, FRAGMENT_CLOSE);
			getActivity().setResult(Activity.RESULT_OK, resultIntent);
			getActivity().finish();
		}

		
		/**
		 * Runs on the background thread through doInBackground. It picks the web service by
		 * mSezione and asks it for the item at getShownIndex(). A JSONException is swallowed, and
		 * a section outside 1 to 3 matches no case. Both leave null, which onPostExecute turns
		 * into showLoadError.
		 */
		private JSonSimple getItem(){
			JSonSimple item = null;
			
			switch(mSezione){
			case 1:
				WsUnioneAssociazioni wsAssociazioni = new WsUnioneAssociazioni(getActivity());
				try {
					item = wsAssociazioni.getDetail(getShownIndex());
				} catch (JSONException e) {
				}
				break;
			case 2:
				WsUnioneServizi wsServizi = new WsUnioneServizi(getActivity());
				try {
					item = wsServizi.getDetail(getShownIndex());
				} catch (JSONException e) {
				}
				break;	
			case 3:
				WsUnioneConvenzioni wsConvenzioni = new WsUnioneConvenzioni(getActivity());
				try {
					item = wsConvenzioni.getDetail(getShownIndex());
				} catch (JSONException e) {
				}
				break;	
			}
			return item;
		}
		
		/**
		 * Needs the host to be UnioneDetailIntro; any other activity makes the cast throw
		 * ClassCastException.
		 */
		@Override
		protected void finish(){
			((UnioneDetailIntro) getActivity()).back();
		}

		/**
		 * Reached only after getItem returned an item, which needs mSezione in 1 to 3. Each case
		 * sets the subtitle label, the colour text for FontUtility, mBgColor and the border
		 * drawable. For example, mSezione 2 gives lbl_servizi, bg_unione_servizi and
		 * gr_unione_servizi, while 3 reuses the associazioni colour and drawable. The name and
		 * detail paragraphs are then appended after the subtitle.
		 */
		private void loadData(JSonSimple item) {
			String colorbg = getResources().getString(R.color.bg_unione);
			svMain = (ScrollView)getView().findViewById(R.id.svMain);
			LinearLayout fr_unione_detail_container = (LinearLayout) getView().findViewById(R.id.fr_unione_detail_container);
			LinearLayout ll_border_bar3 = (LinearLayout) getView().findViewById(R.id.ll_border_bar3);
			
			 
			switch(mSezione){
			case 1:
				mDetailDescription = "<p class=\"subtitle\">"+getResources().getString(R.string.lbl_associazioni)+"</p>";
				colorbg = getResources().getString(R.color.bg_unione);
				mBgColor = R.color.bg_unione;
				ll_border_bar3.setBackgroundResource(R.drawable.gr_unione_assoc);
				break;
			case 2:
				mDetailDescription = "<p class=\"subtitle\">"+getResources().getString(R.string.lbl_servizi)+"</p>";
				colorbg = getResources().getString(R.color.bg_unione_servizi);
				mBgColor = R.color.bg_unione_servizi;
				ll_border_bar3.setBackgroundResource(R.drawable.gr_unione_servizi);
				break;	
			case 3:
				mDetailDescription = "<p class=\"subtitle\">"+getResources().getString(R.string.lbl_convenzioni)+"</p>";
				colorbg = getResources().getString(R.color.bg_unione);
				mBgColor = R.color.bg_unione;
				ll_border_bar3.setBackgroundResource(R.drawable.gr_unione_assoc);
				break;	
			}
			fr_unione_detail_container.setBackgroundResource(mBgColor);
			Util.setFont(getActivity(), fr_unione_detail_container);
			mDetailDescription += "<p class=\"int\">"+item.getNome()+"</p>";
			mDetailDescription += "<p>"+item.getDettaglio()+"</p>";

			// mFontUtil must exist before setDetailDescription runs, because the page it builds
			// embeds getFormattedBody output.
			mFontUtil = new FontUtility(getActivity(), colorbg, mCurentFontSize);
			wvDesc = (WebView) getView().findViewById(R.id.wvDescDett);
			setDetailDescription();
			
			// The buttons are looked up before setEvent is called on them.
			ivBack = (ImageButton) getView().findViewById(R.id.ivBack);
			ivCharMore = (ImageButton) getView().findViewById(R.id.ivCharMore);
			ivCharLess = (ImageButton) getView().findViewById(R.id.ivCharLess);
			ibHomeDetail = (ImageButton) getView().findViewById(R.id.ibHomeDetail);
			setEvent();
		}
		
		
		@Override
		protected void setDetailDescription() {
			String htmlBody = "<html>" + "<HEAD>" + "<STYLE type=\"text/css\">"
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
					+ "</STYLE>"
					+ "</HEAD>" + mFontUtil.getFormattedBody()
					+ mDetailDescription 
					+ "</body></html>";
			// Clears the old page before loading the new string with a null base URL and UTF-8
			// encoding.
			wvDesc.clearView();
			wvDesc.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8",
					null);
			// The WebView background follows the section colour, so it matches the container
			// behind it.
			wvDesc.setBackgroundColor(getResources().getColor(mBgColor));
			// The scroll view is redrawn and re-measured to fit the new content.
			svMain.invalidate();
			svMain.requestLayout();
		}
		
		/**
		 * Takes no parameters despite the String type; the item is fetched in doInBackground and
		 * applied in onPostExecute.
		 */
		private class GetRSSDataTask extends
				AsyncTask<String, Void, JSonSimple> {

			@Override
			protected JSonSimple doInBackground(String... params) {
				return getItem();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog goes into the inherited mDialog so onPostExecute can close it.
				// mContext is set in onCreate before execute, so it is non-null here.
				mDialog = new ProgressDialog(mContext);
				mDialog.setMessage(mContext.getResources().getString(
						R.string.msg_wait));
				mDialog.show();
			}

			@Override
			protected void onPostExecute(JSonSimple result) {
				// Runs on the UI thread, with the fragment attached: the task is cancelled when
				// it is destroyed.
				if (result == null) {
					showLoadError();
					return;
				}
				// The view is filled before the container is made visible and the dialog closed.
				loadData(result);
				LinearLayout fr_unione_detail_container = (LinearLayout) getView().findViewById(R.id.fr_unione_detail_container);
				fr_unione_detail_container.setVisibility(LinearLayout.VISIBLE);
				mDialog.hide();
				mDialog.dismiss();
			}
		}
	}
}
