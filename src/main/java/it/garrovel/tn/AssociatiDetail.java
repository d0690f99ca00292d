/*
 * Shows one associate-area article on a detail screen. The activity puts an
 * AssociatiFragmentDetail in its container, and the fragment fetches the article on a background
 * task, using the resource name and index given to newInstance. When the task returns, loadData
 * finds the views and builds an HTML body from a section label, the title and the description.
 * setDetailDescription wraps that body in a styled page for the WebView. setEvent then binds the
 * calendar and share buttons, which use mTitle and mArticle as set by loadData; the calendar
 * button opens DatePickerFragment, which adds an event for the picked day.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import it.garrovel.tn.entities.Article;
import it.garrovel.tn.fragments.BaseDetailFragment;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.FontUtility;
import it.garrovel.tn.utility.ManageCalendar;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsAssociati;

import java.io.IOException;
import java.util.Calendar;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AssociatiDetail extends BaseDetailActivity {
	
	protected AssociatiFragmentDetail mDetailsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mExtra is passed on as the web service resource name and mIndex as the item index; both
		// are inherited from the base activity, since neither is declared here.
		mDetailsFragment = AssociatiFragmentDetail.newInstance(mIndex,mExtra);
		replaceFragment(R.id.fragment_container, mDetailsFragment, AssociatiFragmentDetail.TAG);
		setTagVisible(AssociatiFragmentDetail.TAG);
		selectButton(btnAssociati, 2);
	}	
	
	public static class AssociatiFragmentDetail extends BaseDetailFragment {
		
		public static final String TAG = "associazioniDetail";		
		/**
		 * Static, so it is shared by every instance of this fragment class: each newInstance call
		 * overwrites it, and getItem and loadData read whichever value was set last. Unlike the
		 * index, it is not stored in the arguments Bundle.
		 */
		protected static String mResourceName;
		
		String mTitle;
		/**
		 * Set by loadData; the share button reads its title and URL from it, so it is non-null
		 * only after a successful load.
		 */
		Article mArticle;
		private GetRSSDataTask mTask;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View contentView = inflater.inflate(R.layout.fr_associati_detail, container, false);
			return contentView;
		}
		
		/**
		 * Only the index goes into the arguments Bundle, which the framework keeps when it
		 * recreates the fragment, while the resource name is kept in the static field.
		 */
		public static AssociatiFragmentDetail newInstance(int index,String extra) {
			
			String resourceName = extra;
			mResourceName = resourceName;
			AssociatiFragmentDetail f = new AssociatiFragmentDetail();
	        Bundle args = new Bundle();
	        args.putInt("index", index);
	        f.setArguments(args);	
	        return f;
	    }
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mContext = getActivity();                  		        
        	// The fetch starts in onCreate, before onCreateView, but onPostExecute reads
        	// getView(), so it relies on the view existing by the time the result arrives; the
        	// fetch is cancelled when the fragment is destroyed.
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
			// Reuses the intent that started the activity as the result and adds
			// HOME_FRAGMENT_SHOW set to FRAGMENT_CLOSE, so the caller receives RESULT_OK with that
			// flag once this activity finishes.
			Intent resultIntent=getActivity().getIntent();
			resultIntent.putExtra(HOME_FRAGMENT_SHOW,FRAGMENT_CLOSE);
			getActivity().setResult(Activity.RESULT_OK,resultIntent);
			getActivity().finish();
		 }	
		
		private class GetRSSDataTask extends AsyncTask<String, Void, Article> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog();
			}

			@Override
			protected Article doInBackground(String... params) {
				// Returns null when the web service call throws.
				return getItem();
			}

			@Override
			protected void onPostExecute(Article result) {
				// This branch returns before loadData, so the detail container stays hidden and
				// hideDialog is not reached in this method.
				if (result == null) {
					showLoadError();
					return;
				}
				// loadData has to run before the container is made visible, because it fills the
				// WebView and binds the buttons.
				loadData(result);
				((LinearLayout) getView().findViewById(R.id.fr_unione_detail_container)).setVisibility(View.VISIBLE);
				hideDialog();
			}
		}
		
		private Article getItem() {
			Article article = null;
			// A new WsAssociati is built on each call from the current activity and the shared
			// static mResourceName, and it runs on the background thread through doInBackground.
			WsAssociati wsAssociati = new WsAssociati(getActivity(), mResourceName);
			try {
				article = wsAssociati.getDetail(getShownIndex());
			} catch (ParserConfigurationException e) {
			} catch (SAXException e) {
			} catch (IOException e) {
			}
			return article;
		}
		
		/**
		 * Delegates to back() on the host, so the fragment must be hosted by AssociatiDetail or
		 * the cast throws ClassCastException.
		 */
		@Override
		protected void finish() {
			((AssociatiDetail)getActivity()).back();
		}
		        
		private ImageButton ivCal;
		private ImageButton ivShare;
		private String mDetailDescription;
		private WebView wvDesc;
		private LinearLayout mDetailContainer;
		private ScrollView svMain;
				
		private void loadData(final Article item) {

			mArticle = item;
			svMain = (ScrollView)getView().findViewById(R.id.svMain);
			wvDesc = (WebView)getView().findViewById(R.id.vwDesc);
			
			// The color resource is read here as a string for FontUtility, while
			// setDetailDescription later reads the same resource as an int color for the WebView
			// background.
			String colorbg=getResources().getString(R.color.bg_associati_detail);
			mDetailContainer = (LinearLayout)getView().findViewById(R.id.fr_unione_detail_container);
			
			Util.setFont(getActivity(), mDetailContainer);
			
			// Picks the section label by comparing the resource name with three configured names;
			// the label becomes the first paragraph of the page.
			if (mResourceName.equals(AppConfiguration.URL_ASSOCIATI_NOTIZIARIO)) {
				mDetailDescription = "<p class=\"subtitle\">IL NOTIZIARIO</p>";
			} else if (mResourceName.equals(AppConfiguration.URL_ASSOCIATI_INFO)) {
				mDetailDescription = "<p class=\"subtitle\">SEAC INFO</p>";
			} else if (mResourceName.equals(AppConfiguration.URL_ASSOCIATI_SCADENZIARIO)) {
				mDetailDescription = "<p class=\"subtitle\">SCADENZIARIO</p>";
			}
						
			// Html.fromHtml strips tags and decodes entities, so mTitle is plain text; it later
			// becomes the title passed to the calendar dialog.
			mTitle = Html.fromHtml(item.getTitle()).toString();
			mDetailDescription +="<p class=\"int\">"+Html.fromHtml(item.getTitle())+"</p>";			
			// The description is not passed through Html.fromHtml, so any markup that
			// Util.replaceLatin1 returns reaches the WebView and is rendered there.
			mDetailDescription +="<p class=\"detail\">"+ Util.replaceLatin1(item.getDescription()).toString()+"</p>";
				
			wvDesc.getSettings().setDefaultTextEncodingName("utf-8");
			
			// mFontUtil must be rebuilt with the current font size and background before
			// setDetailDescription, which reads it to build the page.
			mFontUtil = new FontUtility(getActivity(),colorbg,mCurentFontSize);
			setDetailDescription();
			// setEvent comes last because the share listener reads mArticle and the calendar
			// dialog uses mTitle, and both are assigned above.
			setEvent();
				
		}
		
		@Override	
		protected void setDetailDescription() {
			  
			// The style block maps the Ubuntu and PT Sans asset fonts onto tags and onto the
			// subtitle, int and detail classes that loadData emits.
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
		  
			// The page is the style header and the text from mFontUtil, then mDetailDescription,
			// closed with the body and html end tags.
			String completeHtml = header+mDetailDescription +"</body></html>"; 
	   		
	        // Clears the current page before loading the new one, so a repeated call replaces the
	        // content rather than adding to it.
	        wvDesc.clearView();
	        wvDesc.loadDataWithBaseURL(null,completeHtml, "text/html", "utf-8", null); 
	   		
			wvDesc.setBackgroundColor(getResources().getColor(R.color.bg_associati_detail));
			
			// After the WebView content changes, the scroll view is redrawn and re-measured so its
			// scroll range follows the new page height.
			svMain.invalidate();
			svMain.requestLayout();
			
		}
		
		/**
		 * Shows a date picker through the activity's support fragment manager; the date the user
		 * picks, not the article, decides the day of the event.
		 */
		final void addEventToCalendar() {
	    	 //Create an instance of the dialog fragment and show it
	        DatePickerFragment dialog = new DatePickerFragment();
	    	dialog.setTitle(mTitle);
	        dialog.show(getActivity().getSupportFragmentManager(), "datePicker");	        
	    }

		public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
			
			String mTitle;
			/**
			 * Reset to false in onCreateDialog, so each newly created dialog accepts exactly one
			 * date.
			 */
			Boolean mTwice = false;
			public void setTitle(String title) {
				mTitle = title;
			}
			
			@Override
			public Dialog onCreateDialog(Bundle savedInstanceState) {
				// Use the current date as the default date in the picker
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				mTwice = false;
				// Create a new instance of DatePickerDialog and return it
				return new DatePickerDialog(getActivity(), this, year, month, day);
			}

			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The dialog may report the same date twice; only handle the first
				if (!mTwice) {
					mTwice = true;
					final Calendar c = Calendar.getInstance();
					// The month is zero-based as the picker reports it, and the time is fixed at
					// 08:00 local; for example, picking 5 March 2024 gives set(2024, 2, 5, 8, 0).
					// The same millisecond value is passed as both start and end.
					c.set(year, month, day, 8, 0);
					ManageCalendar mcal = new ManageCalendar(getActivity());
					mcal.addEventToCalendar(getActivity().getResources().getString(R.string.msg_calendar_title), mTitle, c.getTime().getTime(), c.getTime().getTime());
				}
			}
		}
		
		@Override
		protected void setEvent() {
			
			// The base setEvent runs first, then the two buttons of this layout get their
			// listeners.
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
					// Shares the raw article title, not the plain mTitle, together with the
					// article URL, passing an empty string and null as the two middle arguments.
					Util.openSocial(getActivity(), mArticle.getTitle(), "", null, mArticle.getUrl());
				}
			});
		}
	}
}
