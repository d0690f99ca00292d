/*
 * Fetches a bitmap in the background through Util.getBitmapFromURL and sets it on the stored view
 * on the main thread.
 */
package it.garrovel.tn.utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads the bitmap of a URL into the ImageView given.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

	private ImageView mImageView;

	public DownloadImageTask(ImageView imageView) {
		mImageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first URL passed to execute is used.
		return Util.getBitmapFromURL(urls[0]);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		mImageView.setImageBitmap(result);
	}
}
