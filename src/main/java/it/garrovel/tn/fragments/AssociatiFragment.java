/*
 * Builds a screen of three horizontal lists: a news list of Event rows and two lists of Article
 * rows, each fetched from its own AppConfiguration address through WsAssociati. Creating the view
 * starts the base GetDataTask, which calls getItemsList1-3 on a worker thread and then
 * loadDataList1-3 on the main thread to bind adapters. A row tap stores that list's address in
 * mCurrentDetail. checkLoginDetail then opens the detail at once if a token is stored, or shows a
 * login dialog. The dialog passes the typed values to GetToken, which posts them, keeps the reply
 * as the token and opens the detail, or shows the dialog again.
 */
package it.garrovel.tn.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import it.garrovel.tn.AssociatiDetail;
import it.garrovel.tn.AssociatiDetailEvent;
import it.garrovel.tn.BaseActivity;
import it.garrovel.tn.R;
import it.garrovel.tn.adapters.AdapterAssociati;
import it.garrovel.tn.adapters.AdapterAssociatiEvent;
import it.garrovel.tn.adapters.AdapterAssociatiInfo;
import it.garrovel.tn.entities.Article;
import it.garrovel.tn.entities.Event;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsAssociati;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The type arguments fix list 1 to Event rows and lists 2 and 3 to Article rows, matching what
 * WsAssociati returns for each address.
 */
public class AssociatiFragment extends BaseFragment<Event, Article, Article> {
	
	/**
	 * Key passed to BaseActivity.setFragment to bring this screen back when the login dialog is
	 * closed.
	 */
	public static final String TAG = "associati";
	
	/**
	 * Token from the last login reply; getValueFromURL sets it on success and clears it on
	 * refusal.
	 */
	private String mToken = null;
	/**
	 * Address of the list whose row was tapped, set by viewDetailList1-3 before the login check
	 * and sent to the detail activity as its "extra".
	 */
	private String mCurrentDetail = null;
	
	//*** LIFE CYCLE METHODS *********************************************
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fr_associati, container, false);
		
		// The task's onPostExecute runs on the main thread after this method returns, so its
		// getView() lookups find the layout inflated above; onPause, onResume and onDestroy cancel
		// or restart this same mTask.
		mTask = new GetDataTask();
		mTask.execute();
		
		return contentView;
	}
		
	//*** OVERRIDE POPULATE DATA LIST ---------------------------------------------------------
	
	@Override
	protected void getItemsList1() {
		WsAssociati wsAssociati = new WsAssociati(getActivity(), AppConfiguration.URL_ASSOCIATI_NOTIZIARIO);

		// Runs on the task's worker thread. On a parse or network error the trace is printed and
		// mItemsList1 keeps its previous value, null on the first load, so loadDataList1 skips the
		// list.
		try {
			mItemsList1 = wsAssociati.getListEvent();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	@Override
	protected void getItemsList2() {
		WsAssociati wsAssociati = new WsAssociati(getActivity(), AppConfiguration.URL_ASSOCIATI_INFO);

		// Same handling as list 1, but this address yields Article rows through getList.
		try {
			mItemsList2 = wsAssociati.getList();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void getItemsList3() {
		WsAssociati wsAssociati = new WsAssociati(getActivity(), AppConfiguration.URL_ASSOCIATI_SCADENZIARIO);

		try {
			mItemsList3 = wsAssociati.getList();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is cached; every load fetches all three lists again.
	 */
	@Override
	protected void checkCache() {
	
	}

	@Override
	protected void loadDataList1() {
		// Binding is skipped when the task was cancelled, when onPause or onDestroy set mCancel,
		// or when the fetch left the list null.
		if(!mTask.isCancelled() && !mCancel && mItemsList1 != null) {
			// Notiziario
			AdapterAssociatiEvent adapter = new AdapterAssociatiEvent(getActivity(), mItemsList1, R.layout.fr_associati_notiziario_row);
			settingList1(mListview1, adapter);
		}
	}

	@Override
	protected void loadDataList2() {
		if(!mTask.isCancelled() && !mCancel && mItemsList2 != null) {
			// Servizi Informativi
			AdapterAssociatiInfo adapter = new AdapterAssociatiInfo(getActivity(), mItemsList2, R.layout.fr_associati_info_row);
			settingList2(mListview2, adapter);
		}
	}

	@Override
	protected void loadDataList3() {
		if(!mTask.isCancelled() && !mCancel && mItemsList3 != null) {
			// Scadenziario
			AdapterAssociati adapter = new AdapterAssociati(getActivity(), mItemsList3, R.layout.fr_associati_scadenziario_row);
			settingList3(mListview3, adapter);
		}		
	}
	
	//*** OVERRIDE VIEW DETAIL EVENT METHODS ---------------------------------------------------------

	@Override
	protected void viewDetailList1(int index) {
		// This address also tells viewDetail to open the event detail screen rather than the
		// article one.
		mCurrentDetail = AppConfiguration.URL_ASSOCIATI_NOTIZIARIO;
		checkLoginDetail(index);
	}

	@Override
	protected void viewDetailList2(int index) {
		mCurrentDetail = AppConfiguration.URL_ASSOCIATI_INFO;
		checkLoginDetail(index);
	}

	@Override
	protected void viewDetailList3(int index) {
		mCurrentDetail = AppConfiguration.URL_ASSOCIATI_SCADENZIARIO;
		checkLoginDetail(index);
	}
	
	private void checkLoginDetail(int index) {
		//-- CACHE
		String token = Util.getAccessReservedArea(getActivity());
		// A stored token skips the dialog entirely; the token is not checked with the server here.
		if(token != null) {
			viewDetail(index);
		} else {
			//-- Login with dialog
			AlertDialog dia = loginDialog(index);
			BaseActivity.setTagVisible("Login");
			dia.show();
		}
	}
	
	/**
	 * Builds the dialog without showing it. index is captured by the button handler, so a
	 * successful login opens the row that was tapped.
	 */
	public AlertDialog loginDialog(final int index) {
		LayoutInflater factory = LayoutInflater.from(getActivity());
		final View textEntryView = factory.inflate(R.layout.fr_login, null);
		final EditText etMail = (EditText) textEntryView.findViewById(R.id.etMail);
		final EditText etPwd = (EditText) textEntryView.findViewById(R.id.etPassword);
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle("Login");
		alert.setMessage("Accesso all'area riservata");
		alert.setView(textEntryView);
		// Both the back-key cancel and the Chiudi button restore this fragment through
		// showFragment.
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				showFragment();
			}
		});

		alert.setNegativeButton("Chiudi", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				showFragment();
			}
		}).setPositiveButton("Entra", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String login = etMail.getText().toString();
				String pwd = etPwd.getText().toString();

				// Login, password and row index travel as the task's three String parameters. The
				// index is parsed back to an int in onPostExecute; for the third row the array is
				// {mail, password, "2"}.
				String[] arrStr = new String[3];
				arrStr[0] = login;
				arrStr[1] = pwd;
				arrStr[2] = String.valueOf(index);

				// A new task is built for each press, since an AsyncTask instance can run only
				// once.
				GetToken gettoken = new GetToken();
				gettoken.execute(arrStr);
			}
		});

		return alert.create();
	}

	//*** PRIVATE METHODS ---------------------------------------------------------

	private void showFragment() {
		((BaseActivity) getActivity()).setFragment(TAG);
	}

	private void viewDetail(int index) {
		// Rows of the news list open AssociatiDetailEvent, rows of the other two lists open
		// AssociatiDetail, and the list address goes along as the intent extra.
		if(mCurrentDetail == AppConfiguration.URL_ASSOCIATI_NOTIZIARIO) {
			viewDetail(index, AssociatiDetailEvent.class, mCurrentDetail);
		} else {
			viewDetail(index, AssociatiDetail.class, mCurrentDetail);
		}
	}

	/**
	 * Posts form to url and joins the reply's lines with no separator. A reply containing "KO"
	 * anywhere counts as a refusal, which clears mToken and the global login flag. Any other reply
	 * is kept whole as the token and saved through Util.setAccessReservedArea, so later taps skip
	 * the dialog. Called from GetToken's worker thread.
	 */
	public Boolean getValueFromURL(URL url, String form) {
		String output = "";
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(Util.postForm(url, form)));

			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				output += inputLine;
			}
			in.close();

			if (output.contains("KO")) {
				AppConfiguration.LOGIN_RESERVED_AREA = false;
				mToken = null;
				return false;
			} else {
				AppConfiguration.LOGIN_RESERVED_AREA = true;
				mToken = output;
				Util.setAccessReservedArea(getActivity(), mToken);
				return true;
			}

		} catch (IOException e) {
			// An IO failure reports false but leaves mToken and the login flag as they were.
			return false;
		}
	}

	private class GetToken extends AsyncTask<String, Void, Boolean> {
		/**
		 * Row index as text, read back in onPostExecute; it is "0" until doInBackground runs.
		 */
		String mIndex = "0";

		@Override
		protected Boolean doInBackground(String... params) {

			String login = params[0];
			String pwd = params[1];
			mIndex = params[2];
			Boolean value = false;

			// An empty mail or password returns false without contacting the server, so
			// onPostExecute shows the dialog again.
			if (login.length() != 0 && pwd.length() != 0) {

				URL url = null;
				String form = null;
				try {
					url = new URL("https://mobile.portale.example/dj/mobile/reserved/login/");
					// Both values are URL-encoded as UTF-8 into a form body under the keys l and
					// p.
					form = "l=" + URLEncoder.encode(login, "UTF-8") + "&p=" + URLEncoder.encode(pwd, "UTF-8");
				} catch (MalformedURLException e) {
				} catch (UnsupportedEncodingException e) {
				}
				value = getValueFromURL(url, form);
			}
			return value;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread. Success opens the detail for the saved row; failure reopens
			// the login dialog for that same row so the user can retry.
			if (result) {
				viewDetail(Integer.parseInt(mIndex));
			} else {
				AlertDialog dia = loginDialog(Integer.parseInt(mIndex));
				dia.show();
			}
		}
	}
}
