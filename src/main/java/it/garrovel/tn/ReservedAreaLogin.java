/*
 * Logs a user into the reserved area. If Util.getAccessReservedArea returns a saved token,
 * onCreate forwards straight to ReservedArea and finishes. Otherwise the enter button runs
 * GetToken, which posts the URL-encoded email and password off the main thread; getValueFromURL
 * reads the whole reply, treats any reply containing "KO" as a failure and otherwise saves the
 * reply as the token and sets AppConfiguration.LOGIN_RESERVED_AREA. onPostExecute then opens
 * ReservedArea or shows an error dialog. The other two buttons open NewUser and the password
 * recovery page in OpenWeb.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class ReservedAreaLogin extends Activity {

	private ImageButton btnEnter, btnNewUse, btnRecPwd;
	private EditText etMail, etPwd;
	/**
	 * Set from the saved token or from a successful login reply; openReservedArea passes it as the
	 * "token" extra.
	 */
	private String mToken = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// settare la vista prima di inizializzare
		setContentView(R.layout.reserved_area_login);

		// prendere token salvato per utente
		String token = Util.getAccessReservedArea(this);
		if (token != null) {
			mToken = token;
			// openReservedArea calls finish, yet onCreate still goes on to bind the views and
			// listeners below.
			openReservedArea();
		}

		// inizializzare dopo la set point
		etMail = (EditText) findViewById(R.id.etMail);
		etPwd = (EditText) findViewById(R.id.etPassword);
		btnEnter = (ImageButton) findViewById(R.id.btnEnter);
		btnNewUse = (ImageButton) findViewById(R.id.btnNewUse);
		btnRecPwd = (ImageButton) findViewById(R.id.btnRecPwd);

		// bind objects
		setEvents();
	}

	private void error() {
		Util.showAlertDialog(ReservedAreaLogin.this, "Errore",
				"Email o password non validi");
	}

	/**
	 * Called from GetToken's doInBackground, so it runs off the main thread; it returns true only
	 * when the reply lacks "KO", and an IOException returns false without touching mToken or the
	 * login flag.
	 */
	public Boolean getValueFromURL(URL url, String form) {
		try {
			String output = "";
			BufferedReader in = new BufferedReader(new InputStreamReader(
					Util.postForm(url, form)));

			String inputLine;
			while ((inputLine = in.readLine()) != null)
				output += inputLine;
			in.close();

			// KO o token
			if (output.contains("KO")) {
				AppConfiguration.LOGIN_RESERVED_AREA = false;
				mToken = null;
				return false;

			} else {
				AppConfiguration.LOGIN_RESERVED_AREA = true;

				// The whole reply body, untrimmed, becomes the token and is persisted for the next
				// start.
				mToken = output;
				Util.setAccessReservedArea(ReservedAreaLogin.this, mToken);
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	private void login() {
		GetToken getToken = new GetToken();
		getToken.execute();
	}

	private void openReservedArea() {
		Intent i = new Intent(this, ReservedArea.class);
		i.putExtra("token", mToken);
		startActivity(i);
		overridePendingTransition(R.drawable.slide_up, 0);
		// Finishing here keeps the login screen out of the back stack.
		finish();
	}

	private void openNewUser() {
		Intent i = new Intent(this, NewUser.class);
		startActivity(i);
		overridePendingTransition(R.drawable.slide_up, 0);
	}

	private void openRecoveryPassword() {
		Intent i = new Intent(this, OpenWeb.class);
		i.putExtra("page", "http://mobile.example/dj/mobile/reserved/password/");
		startActivity(i);
		overridePendingTransition(R.drawable.slide_up, 0);
	}

	private void setEvents() {
		btnEnter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});

		btnNewUse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openNewUser();
			}
		});

		btnRecPwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRecoveryPassword();
			}
		});
	}

	/**
	 * Adds the slide-out animation to every finish, including the one in openReservedArea.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.drawable.slide_out);
	}

	private class GetToken extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result = false;
			String mail = etMail.getText().toString();
			String pwd = etPwd.getText().toString();

			// An empty email or password skips the request and returns false, which shows the
			// error dialog.
			if (mail.length() != 0 && pwd.length() != 0) {
				URL url = null;
				String form = null;
				try {
					url = new URL("https://mobile.example/dj/mobile/reserved/"
							+ "login/");
					form = "l=" + URLEncoder.encode(mail, "UTF-8")
							+ "&p=" + URLEncoder.encode(pwd, "UTF-8");
				} catch (MalformedURLException e) {
					// nothing
				} catch (UnsupportedEncodingException e) {
					// nothing
				}
				result = getValueFromURL(url, form);
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				openReservedArea();
			} else {
				error();
			}

		}
	}
}
