/*
 * Credits screen that applies the default font to three text views and the cancel button. Tapping
 * one of the four logo images opens a web page through a view intent. setEvents both looks up the
 * views and wires the listeners, so it has to run after setContentView. Cancel and any other
 * finish leave with the slide_out animation.
 */
package it.garrovel.tn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.garrovel.tn.utility.AppConfiguration;

public class Credits extends Activity {

	private ImageView ivConf;
	private ImageView ivFutur;
	private ImageView ivFlec;
	private ImageView ivArchi;

	private Button btnCancel;

	private TextView tvProject;
	private TextView tvSupport;
	private TextView tvDev;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits);
		setEvents();
	}

	@Override
	public void finish() {
		super.finish();
		// The animation takes effect because it is set right after finish; 0 means no enter
		// animation for the screen underneath.
		this.overridePendingTransition(0, R.drawable.slide_out);
	}

	private void setEvents() {
		
		tvProject = (TextView) findViewById(R.id.tvProject);
		// The three text views and the cancel button each get the same default typeface from
		// AppConfiguration.
		tvProject.setTypeface(AppConfiguration.getDefaultFont(this));
		
		tvSupport = (TextView) findViewById(R.id.tvSupport);
		tvSupport.setTypeface(AppConfiguration.getDefaultFont(this));
		
		tvDev = (TextView) findViewById(R.id.tvDev);
		tvDev.setTypeface(AppConfiguration.getDefaultFont(this));
		
		ivConf = (ImageView) findViewById(R.id.ivConf);
		ivConf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openUrl("http://www.association.example/cms-01.00/articolo.asp?IDcms=13495&s=17&l=IT");
			}
		});

		ivFutur = (ImageView) findViewById(R.id.ivFutur);
		ivFutur.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openUrl("http://www.partner-one.example");
			}
		});

		ivFlec = (ImageView) findViewById(R.id.ivFlec);
		ivFlec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openUrl("http://www.partner-two.example");
			}
		});

		ivArchi = (ImageView) findViewById(R.id.ivArchi);
		ivArchi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openUrl("http://www.partner-three.example");
			}
		});

		// Cancel only closes the screen, with the slide_out animation set in finish.
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setTypeface(AppConfiguration.getDefaultFont(this));
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * Parses the string into a Uri and lets the system choose the app for ACTION_VIEW; when no
	 * installed app can handle it, startActivity throws ActivityNotFoundException.
	 */
	private void openUrl(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}

}
