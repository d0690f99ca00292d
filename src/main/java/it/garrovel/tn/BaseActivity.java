/*
 * Host screen with a bar of four section toggles and four action image buttons, which shows one of
 * four section fragments in R.id.fragment_container. Toggle clicks and results returned by detail
 * screens both go through setFragment. It reuses or creates the fragment for a tag, replaces the
 * container with it, and calls selectButton to highlight the matching toggle and row. The static
 * mTagVisible records the last tag shown for this class and all subclasses, so asking again for
 * that tag does nothing. The reserved-area icon is chosen once in onCreate from whether a stored
 * token exists.
 */
package it.garrovel.tn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import it.garrovel.tn.fragments.ArchivioDialog;
import it.garrovel.tn.fragments.AssociatiFragment;
import it.garrovel.tn.fragments.InformatiFragment;
import it.garrovel.tn.fragments.SocialDialog;
import it.garrovel.tn.fragments.TrovaciFragment;
import it.garrovel.tn.fragments.UnioneFragment;
import it.garrovel.tn.interfaces.ITabButton;
import it.garrovel.tn.utility.Util;

public abstract class BaseActivity extends FragmentActivity implements ITabButton {

	protected ImageButton ibHome;
	protected ImageButton ibArea;
	protected ImageButton ibShare;
	protected ImageButton ibArchivio;
	protected LinearLayout ll_home_bar;

	protected ToggleButton btnUnione;
	protected ToggleButton btnInformati;
	protected ToggleButton btnAssociati;
	protected ToggleButton btnTrovaci;

	protected LinearLayout llUnione;
	protected LinearLayout llAssociati;
	protected LinearLayout llInformati;
	protected LinearLayout llTrovaci;

	private UnioneFragment mUnione;
	private InformatiFragment mInformati;
	private AssociatiFragment mAssociati;
	private TrovaciFragment mTrovaci;

	/**
	 * Static, so it is shared by every instance and outlives an activity that finishes;
	 * setFragment skips any tag equal to it.
	 */
	private static String mTagVisible = null;

	public static String getTagVisible() {
		return mTagVisible;
	}

	public static void setTagVisible(String mTagVisible) {
		BaseActivity.mTagVisible = mTagVisible;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views below are looked up in this layout; a subclass that sets another layout
		// afterwards has to look up the views it uses again.
		setContentView(R.layout.base);

		ll_home_bar = (LinearLayout) findViewById(R.id.ll_home_bar);

		btnUnione = (ToggleButton) findViewById(R.id.btnUnione);
		btnInformati = (ToggleButton) findViewById(R.id.btnInformati);
		btnAssociati = (ToggleButton) findViewById(R.id.btnAssociati);
		btnTrovaci = (ToggleButton) findViewById(R.id.btnTrovaci);

		llUnione = (LinearLayout) findViewById(R.id.llUnione);
		llAssociati = (LinearLayout) findViewById(R.id.llAssociati);
		llInformati = (LinearLayout) findViewById(R.id.llInformati);
		llTrovaci = (LinearLayout) findViewById(R.id.llTrovaci);

		ibHome = (ImageButton) findViewById(R.id.ibHome);
		ibArea = (ImageButton) findViewById(R.id.ibArea);
		ibArchivio = (ImageButton) findViewById(R.id.ibArchivio);
		ibShare = (ImageButton) findViewById(R.id.ibShare);
		// A non-null token selects the logout icon and null selects the plain icon; the check runs
		// only here, so the icon changes only when the activity is created again.
		String token = Util.getAccessReservedArea(this);
		if (token != null) {
			ibArea.setImageDrawable(getResources().getDrawable(R.drawable.btn_tab_area_logout));
		} else {
			ibArea.setImageDrawable(getResources().getDrawable(R.drawable.btn_tab_area));
		}
		// setEvents is private, so this call always runs the listeners defined in this class, even
		// when a subclass declares its own setEvents.
		setEvents();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data is handled, and that data must carry the HOME_FRAGMENT_SHOW
		// extra because equals is called on it; CLOSE finishes this screen too, any other value is
		// shown as a section.
		if (data != null && resultCode == RESULT_OK) {
			String fragmentTag = data.getStringExtra(BaseDetailActivity.HOME_FRAGMENT_SHOW);
			if (fragmentTag.equals(BaseDetailActivity.FRAGMENT_CLOSE)) {
				finish();
			} else {
				setFragment(fragmentTag);
			}
		}
	}

	/**
	 * Clears all four action buttons, then selects one: 0 ibHome, 1 ibArea, 2 ibArchivio, 3
	 * ibShare; any other index leaves none selected.
	 */
	@Override
	public void setTabButton(int i) {
		ibHome.setSelected(false);
		ibArea.setSelected(false);
		ibArchivio.setSelected(false);
		ibShare.setSelected(false);
		switch (i) {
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

		}
	}

	/**
	 * Unchecks all four toggles and gives every row its flat color, then checks buttonSelect and
	 * gives only the row at index a gradient. Index 0..3 maps to Unione, Informati, Associati,
	 * Trovaci, and buttonSelect is not checked against index. Example: selectButton(btnAssociati,
	 * 2) leaves llAssociati with home_gr_associati and the other three rows with their colors.
	 */
	protected void selectButton(ToggleButton buttonSelect, int index) {
		btnUnione.setChecked(false);
		btnInformati.setChecked(false);
		btnAssociati.setChecked(false);
		btnTrovaci.setChecked(false);

		// Resetting every color first is what removes the previous gradient; without it an earlier
		// selection would stay highlighted.
		llUnione.setBackgroundColor(getResources().getColor(R.color.bg_unione));
		llInformati.setBackgroundColor(getResources().getColor(R.color.bg_informati));
		llAssociati.setBackgroundColor(getResources().getColor(R.color.bg_associati));
		llTrovaci.setBackgroundColor(getResources().getColor(R.color.bg_trovaci));

		buttonSelect.setChecked(true);

		// cambio il colore dello sfondo del linear layout
		switch (index) {
		case 0:
			llUnione.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_gr_unione));
			break;
		case 1:
			llInformati.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_gr_informati));
			break;
		case 2:
			llAssociati.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_gr_associati));
			break;
		case 3:
			llTrovaci.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_gr_trovaci));
			break;
		}

	}

	/**
	 * Each toggle calls setFragment and then selectButton again. A click flips a ToggleButton's
	 * checked state, and setFragment does nothing when the tag is already visible, so this second
	 * call is what keeps the current toggle checked when it is tapped again.
	 */
	private void setEvents() {
		btnUnione.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragment("unione");
				selectButton(btnUnione, 0);
			}
		});

		btnInformati.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragment("listFragment");
				selectButton(btnInformati, 1);
			}
		});

		btnAssociati.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragment("associati");
				selectButton(btnAssociati, 2);
			}
		});

		btnTrovaci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragment("trovaci");
				selectButton(btnTrovaci, 3);
			}
		});

		ibHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});

		ibShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				SocialDialog social = new SocialDialog();
				// State 4 is set before show so the dialog has it when it is displayed; each
				// dialog is added under its own tag.
				social.setBtnSelectState(4);
				social.show(fm, "SOCIAL_DIALOG");
			}
		});

		ibArchivio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				ArchivioDialog archivio = new ArchivioDialog();
				archivio.setBtnSelectState(4);
				archivio.show(fm, "ARCHIVIO_DIALOG");
			}
		});

		// action area riservate
		ibArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// se devo fare il login indico la nuova view
				Intent intent = new Intent(getApplicationContext(), ReservedAreaLogin.class);
				// Always opens the login screen, whichever icon onCreate chose; slide_up applies
				// because overridePendingTransition is called right after startActivity.
				startActivity(intent);
				overridePendingTransition(R.drawable.slide_up, 0);
			}
		});

	}

	/**
	 * Every finish from this class, including goHome and onBackPressed, leaves with the slide_out
	 * animation.
	 */
	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(0, R.drawable.slide_out);
	}

	private void goHome() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Finishes the activity instead of popping the fragment back stack, so the entries added
		// by replaceFragment are never walked back one by one.
		finish();
	}

	/**
	 * A known tag reuses the fragment already registered under it in the fragment manager or else
	 * creates one. An unknown tag replaces and selects nothing but is still stored as visible.
	 */
	public void setFragment(String tag) {

		if (!tag.equals(getTagVisible())) {

			// fragment UNIONE
			if (tag.equals("unione")) {

				mUnione = (UnioneFragment) getSupportFragmentManager().findFragmentByTag(tag);
				if (mUnione == null) {
					mUnione = new UnioneFragment();
				}

				replaceFragment(R.id.fragment_container, mUnione, "unione");

				selectButton(btnUnione, 0);

			} else if (tag.equals("listFragment")) {
				// fragment INFORMATI

				mInformati = (InformatiFragment) getSupportFragmentManager().findFragmentByTag("listFragment");
				if (mInformati == null) {
					mInformati = new InformatiFragment();
				}
				replaceFragment(R.id.fragment_container, mInformati, "listFragment");

				selectButton(btnInformati, 1);

			} else if (tag.equals("associati")) {
				// fragment ASSOCIATI
				mAssociati = (AssociatiFragment) getSupportFragmentManager().findFragmentByTag("associati");
				if (mAssociati == null) {
					mAssociati = new AssociatiFragment();
				}
				replaceFragment(R.id.fragment_container, mAssociati, "associati");

				selectButton(btnAssociati, 2);
			} else if (tag.equals("trovaci")) {
				// fragment TROVACI
				mTrovaci = (TrovaciFragment) getSupportFragmentManager().findFragmentByTag("trovaci");
				if (mTrovaci == null) {
					mTrovaci = new TrovaciFragment();
				}
				replaceFragment(R.id.fragment_container, mTrovaci, "trovaci");

				selectButton(btnTrovaci, 3);
			}
			// imposto il tag visibile
			setTagVisible(tag);
		}
	}

	/**
	 * Each call pushes an unnamed back-stack entry. commitAllowingStateLoss lets the switch run
	 * even after state has been saved, as can happen when onActivityResult triggers it, but then
	 * the change is not kept in that saved state.
	 */
	public void replaceFragment(int idFragmentOut, Fragment fragmentIn, String fragmentTag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(idFragmentOut, fragmentIn, fragmentTag);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

}
