/*
 * Offers two buttons in a dialog: one opens an e-mail composer addressed to mMail, the other opens
 * mWeb in a browser, and each closes the dialog after its action. The caller sets both values
 * through the setters before the dialog is built. A value left null makes its button only close
 * the dialog.
 */
package it.garrovel.tn.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import it.garrovel.tn.R;
import it.garrovel.tn.utility.AppConfiguration;

public class MailMapFragment extends DialogFragment {
	
	private Button btnMail;
	private Button btnWeb;
	private String mMail;
	private String mWeb;
	
	public String getMail() {
		return mMail;
	}

	public void setMail(String mMail) {
		this.mMail = mMail;
	}

	public String getWeb() {
		return mWeb;
	}

	public void setWeb(String mWeb) {
		this.mWeb = mWeb;
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater i = getActivity().getLayoutInflater();
		View view = i.inflate(R.layout.fr_mailweb_dialog, null);
		setEvents(view);

		builder.setTitle(getActivity().getResources().getString(R.string.lbl_mailemap)).setNeutralButton("Chiudi", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
					dismiss();
				}
		});
			
		builder.setView(view);
		AlertDialog dialog = builder.create();
		return dialog;
	}
	
	/**
	 * Imposta eventi
	 * @param view
	 */
	private void setEvents(View view){
		//Button mail
		this.btnMail = (Button)view.findViewById(R.id.btnMail);
		// Both buttons take the default font from AppConfiguration for the current activity.
		this.btnMail.setTypeface(AppConfiguration.getDefaultFont(getActivity()));
		this.btnMail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openMail();
				dismiss();
			}
		});
		
		//Button web
		this.btnWeb = (Button)view.findViewById(R.id.btnWeb);
		this.btnWeb.setTypeface(AppConfiguration.getDefaultFont(getActivity()));
		this.btnWeb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openWeb();
				dismiss();
			}
		});

	}
	private void openWeb(){
		// No browser is started when no address was set; the address is parsed exactly as given.
		if(mWeb!=null){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWeb));
			startActivity(browserIntent); 
		}
		
	}
	private void openMail(){
		if(mMail!=null){
			// ACTION_SEND with text/plain and EXTRA_EMAIL as a one-element array fills the
			// recipient field of the chosen mail app.
			Intent intent=new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mMail});
			startActivity(intent);
		}
		
	}
}
