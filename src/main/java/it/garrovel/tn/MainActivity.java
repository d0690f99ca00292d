/*
 * Home screen with four tiles and a tab bar. Each tile opens HomeActivity with a section name as
 * an extra. The tabs open reserved-area login, an archive dialog and a social dialog, and home is
 * marked selected at start. onResume picks the reserved-area icon according to whether Util
 * returns an access token. Refresh asks for confirmation and, when online, deletes the cached
 * files listed in AppConfiguration.ARR_URL_FILE, raises the four CACHE_FORCE_DELETE flags and
 * starts this activity again with CLEAR_TOP.
 */
package it.garrovel.tn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.garrovel.tn.fragments.ArchivioDialog;
import it.garrovel.tn.fragments.SocialDialog;
import it.garrovel.tn.interfaces.ITabButton;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.ConnectionDetector;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsUnioneAssociazioni;
import it.garrovel.tn.ws.WsUnioneConvenzioni;
import it.garrovel.tn.ws.WsUnioneServizi;

import org.json.JSONException;

/**
 * setTabButton fulfils the ITabButton contract; inside this class it is only called with index 0.
 */
public class MainActivity extends FragmentActivity implements ITabButton  {
	
	private LinearLayout ll_home_unione;
	private LinearLayout ll_home_informati;
	private LinearLayout ll_home_associati;
	private LinearLayout ll_home_trovaci;
	
	protected ImageButton ibHome;
	protected ImageButton ibArea;
	protected ImageButton ibArchivio;
	protected ImageButton ibShare;	 
	private ImageView ivCredits;
	protected ImageView ivRefresh; 
	
	/**
	 * Found by the id llMAin; onResume removes all its child views on every resume.
	 */
	LinearLayout llMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise find
		// nothing.
		setContentView(R.layout.activity_main);
		
		llMain = (LinearLayout) findViewById(R.id.llMAin);
		
		ll_home_unione = (LinearLayout) findViewById(R.id.ll_home_unione);
		ll_home_informati = (LinearLayout) findViewById(R.id.ll_home_informati);
		ll_home_associati = (LinearLayout) findViewById(R.id.ll_home_associati);
		ll_home_trovaci = (LinearLayout) findViewById(R.id.ll_home_trovaci);
		
		ibHome = (ImageButton) findViewById(R.id.ibHome);
		ibArea = (ImageButton) findViewById(R.id.ibArea);
		ibArchivio = (ImageButton) findViewById(R.id.ibArchivio);
		ibShare = (ImageButton) findViewById(R.id.ibShare);
		ivCredits = (ImageView) findViewById(R.id.ivCredits);
		ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
		
		// Listeners can be attached only once the views above have been found.
		setEvents();
		setTabButton(0);
		
	}
	
	private void loadItems() {
		
		WsUnioneAssociazioni wsAssociazioni = new WsUnioneAssociazioni(this);
		WsUnioneServizi wsServizi = new WsUnioneServizi(this);
		WsUnioneConvenzioni wsConvenzioni = new WsUnioneConvenzioni(this);
		
		try {
			AppConfiguration.UNIONE_ASSO_ITEMS = wsAssociazioni.getList();
			AppConfiguration.UNIONE_SERV_ITEMS = wsServizi.getList();
			AppConfiguration.UNIONE_CONV_ITEMS = wsConvenzioni.getList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A non-null token selects the logout-style drawable. Because this runs on every resume,
		// the icon is updated on coming back from ReservedAreaLogin.
		String token = Util.getAccessReservedArea(this);
		
		if (token != null) {
			ibArea.setImageDrawable(getResources().getDrawable(R.drawable.btn_tab_area_logout));
		}
		else {
			ibArea.setImageDrawable(getResources().getDrawable(R.drawable.btn_tab_area));
		}
		
		if (llMain != null) {
		    llMain.removeAllViews();
		    llMain.refreshDrawableState();
		}
		
	}
	
	private void setEvents() {
		ll_home_unione.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showActivity(HomeActivity.class, "unione");
			}
		});
		
		ll_home_informati.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This tile passes "listFragment" as its section name.
				showActivity(HomeActivity.class, "listFragment");
			}
		});
		
		ll_home_associati.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showActivity(HomeActivity.class, "associati");
			}
		});
		
		ll_home_trovaci.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showActivity(HomeActivity.class, "trovaci");
			}
		});
		
		ibShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				SocialDialog social = new SocialDialog();
				// Both dialogs are given 0, the same index that setTabButton uses for the home
				// tab.
				social.setBtnSelectState(0);
				social.show(fm, "SOCIAL_DIALOG");
			}
		});
		
		ibArchivio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				ArchivioDialog archivio = new ArchivioDialog ();
				archivio.setBtnSelectState(0);
				archivio.show(fm, "ARCHIVIO_DIALOG");
			}
		});
		
		ivCredits.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Credits.class);
				startActivity(intent);
				// slide_up is the enter animation with no exit animation, the same pair used by
				// every screen started from here.
				overridePendingTransition(R.drawable.slide_up, 0);
			}
		});
		
		
		ivRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseRefresh();
				
			}
		});
		
		ibArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ReservedAreaLogin.class);
		 
				startActivity(intent);
				overridePendingTransition(R.drawable.slide_up, 0);
			}
		});
		
	}
	
	/**
	 * The dialog cannot be dismissed by back or by touching outside, so the user must choose.
	 * Annulla does nothing, and only Ok calls refreshCache.
	 */
	private void chooseRefresh() {
		 AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Aggiornamento contenuti");
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

		// set dialog message
		alertDialogBuilder
			.setMessage("Aggiornare i contenuti dell'applicazione?")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					refreshCache();
					
				}
			  })
			.setNegativeButton("Annulla",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		
	
	}
	
	/**
	 * When offline, nothing happens and no message is shown.
	 */
	private void refreshCache() {
		ConnectionDetector conndetect = new ConnectionDetector(MainActivity.this);

		if (conndetect.isConnectingToInternet()) {
			
			//cancella i file in cache
			for (int i=0; i < AppConfiguration.ARR_URL_FILE.length; i++) {
	
				try {
					// Column 1 of each ARR_URL_FILE row holds a local file name. An exception
					// while deleting one file is swallowed, so the loop goes on with the rest.
					String fileName = AppConfiguration.ARR_URL_FILE[i][1];
					getApplicationContext().getFileStreamPath(fileName).delete();
				}
				catch (Exception ex) {
					
				}

			}		
			
			//cancella la cache
			AppConfiguration.CACHE_FORCE_DELETE_UNIONE = true;
			AppConfiguration.CACHE_FORCE_DELETE_INFORMATI = true;
			AppConfiguration.CACHE_FORCE_DELETE_ASSOCIATI = true;
			AppConfiguration.CACHE_FORCE_DELETE_TROVACI = true;
			
			//ricarica il main
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TOP finishes any activities above an existing MainActivity. Without
			// SINGLE_TOP, an instance in standard launch mode is itself finished and recreated, so
			// onCreate runs again.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}
	}
	
	/**
	 * Passes the section under the extra key "section".
	 */
	private void showActivity(Class<?> cls, String section) {

		Intent intent = new Intent(this, cls);
		intent.putExtra("section", section);
		startActivity(intent);
		overridePendingTransition(R.drawable.slide_up, 0);
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * All four buttons are cleared first, so indexes 0 to 3 leave exactly one selected and any
	 * other index leaves none.
	 */
	@Override
	public void setTabButton(int index) {
		ibHome.setSelected(false);
		ibArea.setSelected(false);
		ibArchivio.setSelected(false);
		ibShare.setSelected(false);

	    switch (index) {
	    case 0:
	    	ibHome.setSelected(true);
	        break;
	    case 1:
	    	ibArea.setSelected(true);
            break;
        case 2:
        	ibArchivio.setSelected(true);
            break;
        case 3:
        	ibShare.setSelected(true);
            break;
	    default:
	        break;   
	    }
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}
	
}
