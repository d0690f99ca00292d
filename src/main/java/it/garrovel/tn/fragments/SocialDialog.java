/*
 * Builds a dialog of four labels, each opening one social page in whatever app handles the link,
 * plus a close button. On close it hands the stored tab index back to the host activity, so the
 * caller sets that index and shows the dialog from an activity implementing ITabButton.
 */
package it.garrovel.tn.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import it.garrovel.tn.R;
import it.garrovel.tn.interfaces.ITabButton;
import it.garrovel.tn.utility.AppConfiguration;

/**
 * Links to the association's pages on the social networks.
 */
public class SocialDialog extends DialogFragment {

	/**
	 * Tab index handed to the host on close; 0 if setBtnSelectState was never called.
	 */
	private int mBtnSelectState;

	public void setBtnSelectState(int _BtnSelectState) {
		mBtnSelectState = _BtnSelectState;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = getActivity().getLayoutInflater().inflate(R.layout.fr_social, null);

		setLink(v, R.id.tvFacebook, AppConfiguration.URL_FACEBOOK);
		setLink(v, R.id.tvTwitter, AppConfiguration.URL_TWITTER);
		setLink(v, R.id.tvLinkedin, AppConfiguration.URL_LINKEDIN);
		setLink(v, R.id.tvVimeo, AppConfiguration.URL_VIMEO);

		builder.setTitle(getActivity().getResources().getString(R.string.contacts_social)).setView(v)
				.setPositiveButton("Chiudi", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The cast throws ClassCastException if the host activity does not
						// implement ITabButton.
						ITabButton f = (ITabButton) getActivity();
						f.setTabButton(mBtnSelectState);
						dismiss();
					}
				});
		return builder.create();
	}

	private void setLink(View v, int idLabel, final String url) {
		TextView tvLabel = (TextView) v.findViewById(idLabel);
		tvLabel.setTypeface(AppConfiguration.getDefaultFont(getActivity()));
		tvLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uri.parse takes the string as given; the system picks the app that shows the
				// link.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
			}
		});
	}
}
