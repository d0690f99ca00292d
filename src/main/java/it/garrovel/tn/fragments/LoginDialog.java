/*
 * Collects an e-mail and a password in a dialog and posts them on a background task to the
 * reserved-area login service. getValueFromURL reads the whole reply and treats any reply
 * containing KO as a refused login. Any other reply is kept as the token, stored through Util, and
 * the global AppConfiguration.LOGIN_RESERVED_AREA flag is set. On success a toast is shown and the
 * dialog is dismissed.
 */
package it.garrovel.tn.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import it.garrovel.tn.R;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class LoginDialog extends DialogFragment {
	private EditText etMail;
	private EditText etPwd;
	private String mToken=null;
	/**
	 * Application context taken in onCreateDialog; it is used for the success toast and for
	 * storing the token.
	 */
	private Context mContext;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		mContext = getActivity().getApplicationContext();
		LayoutInflater i = getActivity().getLayoutInflater();
		View view = i.inflate(R.layout.fr_login, null);
		this.etMail = (EditText)view.findViewById(R.id.etMail);
		this.etPwd = (EditText)view.findViewById(R.id.etPassword);
		
		builder.setTitle("Accesso area riservata")
			       .setNegativeButton("Chiudi", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
								dismiss();
					   }
			       }).setPositiveButton("Entra", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int id) {
				                	login();   	
				        		}
				       });
				
		
		builder.setView(view);
		AlertDialog dialog = builder.create();
		return dialog;
	}
	
	private void showMessage(){
		Toast.makeText(mContext, "Accesso all'area riservata riuscito.", Toast.LENGTH_LONG).show();
	}
	
	private void error(){
		
	}
	
	/**
	 * Lines are joined without separators, so a reply of two lines a and b becomes ab; the check
	 * is a substring test, so KO anywhere in the reply counts as a refusal.
	 */
	public Boolean getValueFromURL(URL url, String form){
	    try{
	        BufferedReader in = new BufferedReader(new InputStreamReader(Util.postForm(url, form)));
	        String output="";
	        String inputLine = "";
	        while((inputLine = in.readLine()) !=null){
	            output+=inputLine;
	        }
	        in.close();
	        if(output.contains("KO")){
	        	AppConfiguration.LOGIN_RESERVED_AREA=false;
	        	mToken=null;
	        	return false;
	        }else{
	        	AppConfiguration.LOGIN_RESERVED_AREA=true;
	        	// The whole reply text becomes the token.
	        	mToken=output;
	        	Util.setAccessReservedArea(mContext, this.mToken);
	        	return true;
	        }
	    } catch (IOException e){
	    	return false;
	    }
	}
	
	private class GetToken extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			
			Boolean res = false;
			String l = etMail.getText().toString();
			String p = etPwd.getText().toString();
			// With either field empty no request is sent and the result stays false.
			if(l.length()!=0 && p.length()!=0){
				URL url = null;
				String form = null;
				try {url= new URL("https://mobile.portal.example/dj/mobile/reserved/login/");form="l="+URLEncoder.encode(l, "UTF-8")+"&p="+URLEncoder.encode(p, "UTF-8");} catch (MalformedURLException e) {} catch (UnsupportedEncodingException e) {}
			    res = getValueFromURL(url, form);
			}
		    return res;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result){
				showMessage();
				dismiss();
			}else
				error();
		}

	}
	
	/**
	 * Each login starts a new GetToken, since an AsyncTask can run only once.
	 */
	private void login(){
		GetToken gettoken = new GetToken();
		gettoken.execute();
	}
}
