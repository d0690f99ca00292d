/*
 * Shows a screen with two buttons: one offers to download the active banner's attachment after a
 * confirmation dialog, the other opens a chooser to send a plain-text message to a fixed
 * recipient. onCreate starts GetBanner, which fetches the banner in the background behind a
 * progress dialog and on completion builds mUrlBanner from the banner's attachment path joined to
 * a fixed host. The download button does nothing until that URL is set, so a tap before the fetch
 * ends, or after it fails, shows no dialog.
 */
package it.garrovel.tn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import it.garrovel.tn.entities.Banner;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsBanner;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class NewUser extends FragmentActivity {

	private ImageButton btnNewUse, btnContacts;
	/**
	 * Stays null until GetBanner gets a banner whose attachment forms a well-formed URL.
	 */
	private URL mUrlBanner;
	/**
	 * Created by showDialog and closed by hideDialog; GetBanner's onPreExecute and onPostExecute
	 * pair these two calls.
	 */
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// settare la vista prima di inizializzare
		setContentView(R.layout.new_user);

		// inizializzare dopo la set point
		btnNewUse = (ImageButton) findViewById(R.id.btnNewUse);
		btnContacts = (ImageButton) findViewById(R.id.btnContacts);

		// bind objects
		setEvents();

		// prendere banner attivo
		GetBanner getbanner = new GetBanner();
		// Started after setEvents, so both buttons already respond while the banner is loading.
		getbanner.execute();
	}

	private void alertDownloadFile() {
		if (mUrlBanner != null) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			// set title
			alertDialogBuilder.setTitle("Archivio");
			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
			alertDialogBuilder
					.setMessage("Salvare il documento in Archivio ?")
					.setCancelable(false)
					.setNegativeButton("Annulla",
							new DialogInterface.OnClickListener() {
								// Left empty so that Annulla only closes the dialog.
								public void onClick(DialogInterface dialog,
										int id) {
								}
							})
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									DownloadFile();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
	}

	private void DownloadFile() {
		String url = mUrlBanner.toString();
		if (Util.isNotNullOrEmpty(url)) {
			// The file name is the text after the last slash, e.g. a URL ending in
			// /docs/modulo.pdf gives modulo.pdf.
			String filename = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			Util.downloadFile(this, url, filename, "Allegato nuovo utente",
					"garrovel");
			// The toast is shown as soon as Util.downloadFile returns.
			Toast.makeText(NewUser.this, getString(R.string.msg_downloadwait),
					Toast.LENGTH_LONG).show();
		}
	}

	private void contacts() {
		Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes an array of recipient addresses, here a single one.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "info@mail.example" });
		startActivity(Intent.createChooser(emailIntent, "MAIL_CONTACT"));
	}

	private void setEvents() {
		btnNewUse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDownloadFile();
			}
		});

		btnContacts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				contacts();
			}
		});
	}

	private class GetBanner extends AsyncTask<String, Void, Banner> {

		@Override
		protected Banner doInBackground(String... params) {
			// A JSONException leaves this null, so onPostExecute leaves mUrlBanner unset.
			Banner result = null;
			WsBanner wsbanner = new WsBanner(getApplicationContext());
			try {
				result = wsbanner.getBanner();
			} catch (JSONException e) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();

		}

		@Override
		protected void onPostExecute(Banner result) {
			if (result != null) {
				try {
					// getAllegato() is appended as is, with no separator added between host and
					// path.
					mUrlBanner = new URL("http://portal.example"
							+ result.getAllegato());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			// Runs whether or not a banner arrived, so the progress dialog always closes.
			hideDialog();
		}
	}

	protected void showDialog() {
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(getResources().getString(R.string.msg_wait));
		mDialog.show();
	}

	protected void hideDialog() {
		mDialog.hide();
		mDialog.dismiss();
	}
}
