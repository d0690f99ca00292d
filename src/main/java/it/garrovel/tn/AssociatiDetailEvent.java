/*
 * Shows one associate-area event on a detail screen and follows the same flow as the article
 * detail. The activity hosts an AssociatiFragmentDetailEvent, whose background task fetches an
 * Event by index through WsAssociati.getDetailEvent. loadData turns the event's title and
 * description into an HTML body under a section label, and setDetailDescription wraps it in the
 * styled page shown in the WebView. setEvent then binds the calendar and share buttons, and the
 * calendar button reuses the date picker dialog nested in AssociatiDetail.AssociatiFragmentDetail.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import it.garrovel.tn.entities.Event;
import it.garrovel.tn.fragments.BaseDetailFragment;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.FontUtility;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsAssociati;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AssociatiDetailEvent extends BaseDetailActivity {
	
	protected AssociatiFragmentDetailEvent mDetailsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mExtra becomes the resource name and mIndex the event index, as on the article screen.
		mDetailsFragment = AssociatiFragmentDetailEvent.newInstance(mIndex,mExtra);
		replaceFragment(R.id.fragment_container, mDetailsFragment, AssociatiFragmentDetailEvent.TAG);
		setTagVisible(AssociatiFragmentDetailEvent.TAG);
		selectButton(btnAssociati, 2);
	}	
	
	public static class AssociatiFragmentDetailEvent extends BaseDetailFragment {
		
		/**
		 * Holds the same value as AssociatiFragmentDetail.TAG.
		 */
		public static final String TAG = "associazioniDetail";		
		/**
		 * A static field of this class, separate from the one in AssociatiFragmentDetail; each
		 * newInstance call here overwrites it for every instance.
		 */
		protected static String mResourceName;
		
		String mTitle;
		Event mArticle;
		private GetRSSDataTask mTask;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View contentView = inflater.inflate(R.layout.fr_associati_detail, container, false);
			return contentView;
		}
		
		/**
		 * Only the index goes into the arguments; the resource name is kept in the static field.
		 */
		public static AssociatiFragmentDetailEvent newInstance(int index,String extra) {
			
			String resourceName = extra;
			mResourceName = resourceName;
			AssociatiFragmentDetailEvent f = new AssociatiFragmentDetailEvent();
	        Bundle args = new Bundle();
	        args.putInt("index", index);
	        f.setArguments(args);	
	        return f;
	    }
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mContext = getActivity();                  		        
        	// The load starts before the view is created; onPostExecute depends on getView() being
        	// non-null by then. The load is cancelled when the fragment is destroyed.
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
			// Returns the starting intent as a RESULT_OK result with HOME_FRAGMENT_SHOW set to
			// FRAGMENT_CLOSE, then finishes the host.
			Intent resultIntent=getActivity().getIntent();
			resultIntent.putExtra(HOME_FRAGMENT_SHOW,FRAGMENT_CLOSE);
			getActivity().setResult(Activity.RESULT_OK,resultIntent);
			getActivity().finish();
		 }	
		
		private class GetRSSDataTask extends AsyncTask<String, Void, Event> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog();
			}

			@Override
			protected Event doInBackground(String... params) {
				return getItem();
			}

			@Override
			protected void onPostExecute(Event result) {
				// getItem returns null when a service exception is caught; this branch skips
				// loadData and leaves the container hidden.
				if (result == null) {
					showLoadError();
					return;
				}
				loadData(result);
				((LinearLayout) getView().findViewById(R.id.fr_unione_detail_container)).setVisibility(View.VISIBLE);
				hideDialog();
			}
		}
		
		private Event getItem() {
			Event article = null;
			// Runs on the background thread; the three empty catch blocks leave article null on
			// any parser or I/O failure, and onPostExecute handles that null.
			WsAssociati wsAssociati = new WsAssociati(getActivity(), mResourceName);
			try {
				article = wsAssociati.getDetailEvent(getShownIndex());
			} catch (ParserConfigurationException e) {
			} catch (SAXException e) {
			} catch (IOException e) {
			}
			return article;
		}
		
		/**
		 * The cast requires the host activity to be AssociatiDetailEvent.
		 */
		@Override
		protected void finish() {
			((AssociatiDetailEvent)getActivity()).back();
		}
		        
		private ImageButton ivCal;
		private ImageButton ivShare;
		private String mDetailDescription;
		private WebView wvDesc;
		private LinearLayout mDetailContainer;
		private ScrollView svMain;

		private void loadData(final Event item) {

			mArticle = item;
			svMain = (ScrollView)getView().findViewById(R.id.svMain);
			wvDesc = (WebView)getView().findViewById(R.id.vwDesc);
			
			// Read as a string for FontUtility; setDetailDescription uses the same resource as an
			// int color.
			String colorbg=getResources().getString(R.color.bg_associati_detail);
			mDetailContainer = (LinearLayout)getView().findViewById(R.id.fr_unione_detail_container);
			
			Util.setFont(getActivity(), mDetailContainer);
			
			// The section label depends on which of the three configured resource names this
			// fragment was created with.
			if (mResourceName.equals(AppConfiguration.URL_ASSOCIATI_NOTIZIARIO)) {
				mDetailDescription = "<p class=\"subtitle\">IL NOTIZIARIO</p>";
			} else if (mResourceName.equals(AppConfiguration.URL_ASSOCIATI_INFO)) {
				mDetailDescription = "<p class=\"subtitle\">SEAC INFO</p>";
			} else if (mResourceName.equals(AppConfiguration.URL_ASSOCIATI_SCADENZIARIO)) {
				mDetailDescription = "<p class=\"subtitle\">SCADENZIARIO</p>";
			}
						
			// The event reads getTitolo and getDescrizione where the article reads getTitle and
			// getDescription; mTitle holds plain text for the calendar dialog.
			mTitle = Html.fromHtml(item.getTitolo()).toString();
			mDetailDescription +="<p class=\"int\">"+Html.fromHtml(item.getTitolo())+"</p>";			
			mDetailDescription +="<p class=\"detail\">"+ Util.replaceLatin1(item.getDescrizione()).toString()+"</p>";
				
			wvDesc.getSettings().setDefaultTextEncodingName("utf-8");
			
			// Must be built before setDetailDescription, which reads mFontUtil to build the page.
			mFontUtil = new FontUtility(getActivity(),colorbg,mCurentFontSize);
			setDetailDescription();
			setEvent();
		}
		
		@Override	
		protected void setDetailDescription() {
			  
			// Same style sheet as the article screen, covering the subtitle, int and detail
			// classes that loadData emits.
			String header="<html><HEAD><STYLE type=\"text/css\">"+
			  		"@font-face{font-family: 'Ubuntu-R';src: url('file:///android_asset/Ubuntu-R.ttf');}"+
			  		"@font-face{font-family: 'Ubuntu-B';src: url('file:///android_asset/Ubuntu-B.ttf');}"+
			  		"@font-face{font-family: 'Ubuntu-BI';src: url('file:///android_asset/Ubuntu-BI.ttf');}"+
			  		"@font-face{font-family: 'Ubuntu-RI';src: url('file:///android_asset/Ubuntu-RI.ttf');}"+
			  		
			  		"@font-face{font-family: 'PT_Sans-Web-Regular';src: url('file:///android_asset/PT_Sans-Web-Regular.ttf');}"+
			  		"@font-face{font-family: 'PT_Sans-Web-Bold';src: url('file:///android_asset/PT_Sans-Web-Bold.ttf');}"+
			  		"*{font-family: 'Ubuntu-R';}"+
			  		"b, strong{font-family: 'Ubuntu-B';}" +
			  		"a {color:#FFFFFF;}"+
			  		"i{font-family: 'Ubuntu-RI';}"+
			  		"b i,strong i{font-family: 'Ubuntu-BI';}"+			 		  		
			  		"p{font-size:0.8em;}"+	
			  		"p.detail{line-height:1.4em;}"+
			  		".serdet{ background-color : #FFFFFF; color:#11426A; margin-top : 1em;}"+
			  		".serdet p{ line-height:1.4em;padding-left: 0.8em; padding-right:0.8em}"+
			  		"p.pbody{  font-family: 'Ubuntu-R'; padding-left: 0.8em; padding-right:0.8em; "+
			  		"padding-top:0; padding-bottom:0.5em; margin-top:0;margin-bottom:0;}"+
			  		"p.title{ font-family: 'Ubuntu-B';padding-top:0.6em}"+ 
			  		"p.subtitle { font-size : 0.7em;font-family: 'PT_Sans-Web-Regular'; padding-top : 1.2em;padding-bottom : 0em;margin-bottom:0; }"+
			  		"p.int { line-height:1em;font-size:1.0em!important; font-family: 'PT_Sans-Web-Bold';margin-top:0.3em;padding-top:0em;margin-bottom:0em; }"+
					"</STYLE></HEAD>"+
					mFontUtil.getFormattedBody();
		  
			String completeHtml = header+mDetailDescription +"</body></html>"; 
	   		
	        // Clears the previous page so that each call replaces the content.
	        wvDesc.clearView();
	        wvDesc.loadDataWithBaseURL(null,completeHtml, "text/html", "utf-8", null); 
	   		
			wvDesc.setBackgroundColor(getResources().getColor(R.color.bg_associati_detail));
			
			// Re-measures the scroll view so its scroll range follows the new WebView height.
			svMain.invalidate();
			svMain.requestLayout();
			
		}
		
		final void addEventToCalendar() {
	    	 //Create an instance of the dialog fragment and show it
	        AssociatiDetail.AssociatiFragmentDetail.DatePickerFragment dialog = new AssociatiDetail.AssociatiFragmentDetail.DatePickerFragment();
	        dialog.setTitle(mTitle);
	        dialog.show(getActivity().getSupportFragmentManager(), "datePicker");	        
	    }		

		@Override
		protected void setEvent() {
			
			super.setEvent();
			
			ivCal = (ImageButton) getView().findViewById(R.id.ivCal);
			ivCal.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					addEventToCalendar();
				}
			});
			ivShare = (ImageButton) getView().findViewById(R.id.ivShare);			
			ivShare.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// mArticle holds an Event here; the share action uses its raw title and
					// getLink().
					Util.openSocial(getActivity(), mArticle.getTitolo(), "", null, mArticle.getLink());
				}
			});
		}
	}
}
