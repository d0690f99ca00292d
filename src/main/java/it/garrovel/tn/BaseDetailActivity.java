/*
 * Detail screen on top of BaseActivity that swaps in the base_no_tab layout. Instead of switching
 * fragments itself, it closes and reports the wanted section to the activity that started it. Each
 * of the four toggles calls backAndSetActivity with a section tag, which the caller's
 * onActivityResult passes to setFragment. backAndSetActivityClose sends CLOSE so the caller
 * finishes as well. back returns RESULT_CANCELED, which the caller ignores. The extras "extra" and
 * "index" are read into mExtra and mIndex for subclasses.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public abstract class BaseDetailActivity extends BaseActivity {

	protected String mExtra;
	protected int mIndex = 0;

	/**
	 * Result key and close value read by BaseActivity.onActivityResult.
	 */
	public static String HOME_FRAGMENT_SHOW = "showfragment";
	public static String FRAGMENT_CLOSE = "CLOSE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toggle and row fields are looked up again so that selectButton and the listeners
		// below act on the views of this layout; the image button fields are not looked up again
		// here.
		setContentView(R.layout.base_no_tab);

		btnUnione = (ToggleButton) findViewById(R.id.btnUnione);
		btnInformati = (ToggleButton) findViewById(R.id.btnInformati);
		btnAssociati = (ToggleButton) findViewById(R.id.btnAssociati);
		btnTrovaci = (ToggleButton) findViewById(R.id.btnTrovaci);

		llUnione = (LinearLayout) findViewById(R.id.llUnione);
		llAssociati = (LinearLayout) findViewById(R.id.llAssociati);
		llInformati = (LinearLayout) findViewById(R.id.llInformati);
		llTrovaci = (LinearLayout) findViewById(R.id.llTrovaci);

		// recupero gli extra
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			mExtra = extra.getString("extra");
			int index = extra.getInt("index");
			// mIndex stays 0 when the extra is missing, zero or negative, since getInt returns 0
			// for an absent key.
			if (index > 0) {
				mIndex = index;
			}
		}
		setEvents();
	}

	public void back() {
		// The starting intent is reused as result data, so the caller also gets back its original
		// extras.
		Intent resultIntent = getIntent();
		setResult(Activity.RESULT_CANCELED, resultIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	protected void backAndSetActivity(String showFragment) {
		Intent resultIntent = getIntent();
		resultIntent.putExtra(HOME_FRAGMENT_SHOW, showFragment);
		setResult(Activity.RESULT_OK, resultIntent);
		finish();
	}

	protected void backAndSetActivityClose() {
		Intent resultIntent = getIntent();
		resultIntent.putExtra(HOME_FRAGMENT_SHOW, FRAGMENT_CLOSE);
		setResult(Activity.RESULT_OK, resultIntent);
		finish();
	}

	protected void setEvents() {
		btnUnione.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backAndSetActivity("unione");
			}
		});

		btnInformati.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backAndSetActivity("listFragment");
			}
		});

		btnAssociati.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backAndSetActivity("associati");
			}
		});

		btnTrovaci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backAndSetActivity("trovaci");
			}
		});

	}

}
