/*
 * Provides detail screens with the current text size, a wait dialog and the toolbar buttons, and
 * wires those buttons in setEvent. Subclasses must call setEvent once their view exists and
 * mFontUtil is set, since the handlers use both. The font buttons change mCurentFontSize through
 * mFontUtil and then ask the subclass to redraw through setDetailDescription. Back and home
 * delegate to the abstract finish and backAndSetActivityClose. showDialog must run before
 * hideDialog, cancelLoad or showLoadError, which all close mDialog.
 */
package it.garrovel.tn.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;

import it.garrovel.tn.R;
import it.garrovel.tn.ReservedAreaLogin;
import it.garrovel.tn.utility.FontUtility;
import it.garrovel.tn.utility.Util;

public abstract class BaseDetailFragment extends Fragment {
	
	protected FontUtility mFontUtil;
	
	/**
	 * Starting text size, replaced by whatever FontUtility returns after each step.
	 */
	protected int mCurentFontSize = 16;	
	
	protected Context mContext;
	protected ProgressDialog mDialog;
	
	//*** BUTTONS ---------------------------------------------------
	
	protected ImageButton ivBack;
	protected ImageButton ivCharMore;
	protected ImageButton ivCharLess;
	
	protected ImageButton ibHomeDetail;
	protected ImageButton ibShareDetail;
	protected ImageButton ibAreaDetail;
	protected ImageButton ibArchivioDetail;
		
	//*** PRIVATE APPEND METHODS ---------------------------------------------------------
	
	protected void showDialog(){
		// Built on mContext, so a subclass must set mContext before calling this.
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage(mContext.getResources().getString(R.string.msg_wait));
		mDialog.show();
	}

	protected void hideDialog(){	
		mDialog.hide();
		mDialog.dismiss();
	}
	
	/**
	 * Cancels a load that has not finished, with its dialog, when the screen goes.
	 */
	protected void cancelLoad(AsyncTask<?, ?, ?> task){
		// A finished task and its dialog are left alone; an unfinished one is cancelled with
		// interruption allowed, then the dialog is closed.
		if (task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			hideDialog();
		}
	}
	
	/**
	 * For a load that gave no item: hides the dialog and says so.
	 */
	protected void showLoadError(){
		// Called when a load gave no item; the dialog must already exist.
		hideDialog();
		Util.showAlertDialog(getActivity(), getString(R.string.msg_error), "Impossibile caricare i contenuti");
	}
	
	//*** PROTECTED METHODS ---------------------------------------------------------
	
	public int getShownIndex() {
		// Reads the "index" argument, 0 when absent; the fragment must have been given an
		// arguments Bundle.
		return getArguments().getInt("index", 0);
	}
	
	//*** SETTING ---------------------------------------------------------
	
	protected void setEvent(){		
		ivBack = (ImageButton)getView().findViewById(R.id.ivBack);
		ivCharMore = (ImageButton)getView().findViewById(R.id.ivCharMore);
		ivCharLess = (ImageButton)getView().findViewById(R.id.ivCharLess);

		ibHomeDetail = (ImageButton)getView().findViewById(R.id.ibHomeDetail);
		ivCharLess = (ImageButton)getView().findViewById(R.id.ivCharLess);
		ibShareDetail = (ImageButton)getView().findViewById(R.id.ibShareDetail);
		ibAreaDetail = (ImageButton)getView().findViewById(R.id.ibAreaDetail);
		ibArchivioDetail = (ImageButton)getView().findViewById(R.id.ibArchivioDetail);
		
		// Verifica login utente
		String token = Util.getAccessReservedArea(getActivity());
		// The area button shows the logout icon whenever a token is stored, and the plain icon
		// otherwise.
		if(token != null) {
			ibAreaDetail.setImageDrawable(getResources().getDrawable(R.drawable.btn_tab_area_logout));
		} else {
			ibAreaDetail.setImageDrawable(getResources().getDrawable(R.drawable.btn_tab_area));
		}

		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		ivCharMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The bound is checked before the step, so at 20 one more increase is still
				// allowed; above 20 the button does nothing.
				if(mCurentFontSize <= 20) {
					mCurentFontSize = mFontUtil.incFontSize();
					setDetailDescription();
				}
			}
		});

		ivCharLess.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Likewise, at 12 one more decrease is allowed; below 12 the button does nothing.
				if(mCurentFontSize >= 12) {
					mCurentFontSize = mFontUtil.decFontSize();
					setDetailDescription();
				}
			}
		});
		
		ibHomeDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backAndSetActivityClose();
			}
		});	
		
		ibShareDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				SocialDialog social = new SocialDialog();
				social.setBtnSelectState(4);
				social.show(fm, "SOCIAL_DIALOG");				
			}
		});
		
		ibArchivioDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				ArchivioDialog archivio = new ArchivioDialog();
				archivio.setBtnSelectState(4);
				archivio.show(fm, "ARCHIVIO_DIALOG");				
			}
		});
		
		ibAreaDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the login activity whether or not a token is stored, with the slide_up
				// enter animation and no exit animation.
				Intent intent = new Intent(getActivity().getApplicationContext(), ReservedAreaLogin.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.drawable.slide_up, 0);
			}
		});	
		
	}
	
	//*** ABSTRACT METHODS ---------------------------------------------------------
	
	protected abstract void backAndSetActivityClose();

	//*** ABSTRACT ---------------------------------------------------------
	
	protected abstract void finish();
	protected abstract void setDetailDescription();
	
}
