/*
 * Shows the detail of one Event picked by an index. The activity installs a fragment whose
 * onCreate starts a background task that fetches the event through WsInformati. When the task
 * finishes, the UI thread fills the date, category, image and an HTML description shown in a
 * WebView. Once the data is in place, setEvent wires three buttons: calendar opens a date picker
 * with the title, download lists the event's documents, and share writes the image to external
 * storage in a second task and passes it to Util.openSocial. Both tasks are cancelled on pause,
 * the fetch restarts on resume, and the written image is deleted on destroy.
 */
package it.garrovel.tn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.garrovel.tn.entities.Doc;
import it.garrovel.tn.entities.Event;
import it.garrovel.tn.fragments.BaseDetailFragment;
import it.garrovel.tn.fragments.FileDownloadDialog;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.ConnectionDetector;
import it.garrovel.tn.utility.FontUtility;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsInformati;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class InformatiDetail extends BaseDetailActivity {

	protected InformatiFragmentDetail mDetailsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The index travels in the fragment's arguments bundle, so a fragment recreated by the
		// framework still knows which item to fetch.
		mDetailsFragment = InformatiFragmentDetail.newInstance(mIndex);

		replaceFragment(R.id.fragment_container, mDetailsFragment,
				InformatiFragmentDetail.TAG);

		BaseActivity.setTagVisible(InformatiFragmentDetail.TAG);

		selectButton(btnInformati, 1);
	}

	public static class InformatiFragmentDetail extends BaseDetailFragment {

		public static final String TAG = "associazioniDetail";

		/**
		 * Kept so onPause can cancel the fetch, and so onResume can use isCancelled to decide
		 * whether to start a new one.
		 */
		private GetRSSDataTask mTask;
		private WebView wvDesc;
		private ScrollView svMain;
		private LinearLayout mDetailContainer;
		private ImageButton ivCal;
		private ImageButton ivDown;
		private ImageButton ivShare;
		private List<Doc> mDocs;
		private Event mEvent;
		private String mDetailDescription;
		private String mTitle;
		private String mDateFrom;
		private String mDateTo;
		/**
		 * Set in loadData to the external image URL when there is one, otherwise to the plain
		 * image URL. It stays null when neither exists, and sharing then goes ahead without an
		 * image.
		 */
		private URL imageToShare;
		/**
		 * Set as soon as downloadImageToShare has chosen its target file; onDestroy deletes the
		 * file at this path.
		 */
		private String mPathImageShare = null;
		/**
		 * A new task replaces this on every share tap, so onPause and onDestroy can only cancel
		 * the latest one.
		 */
		DownloadImageFile mDownImageFile;

		public static InformatiFragmentDetail newInstance(int index) {
			InformatiFragmentDetail f = new InformatiFragmentDetail();

			Bundle args = new Bundle();
			args.putInt("index", index);
			f.setArguments(args);

			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View contentView = inflater.inflate(R.layout.fr_informati_detail,
					container, false);
			return contentView;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mContext = this.getActivity();
			// The fetch begins as soon as the fragment is created; showDialog in onPreExecute
			// covers the wait, and loadData fills the views when it ends.
			mTask = new GetRSSDataTask();
			mTask.execute();
		}

		@Override
		protected void backAndSetActivityClose() {
			// The activity's own starting intent is reused as the result, with FRAGMENT_CLOSE
			// under HOME_FRAGMENT_SHOW, and returned with RESULT_OK before finishing.
			Intent resultIntent = getActivity().getIntent();
			resultIntent.putExtra(InformatiDetail.HOME_FRAGMENT_SHOW, InformatiDetail.FRAGMENT_CLOSE);
			getActivity().setResult(Activity.RESULT_OK, resultIntent);
			getActivity().finish();
		}

		/**
		 * Runs on the background thread through GetRSSDataTask. A parser-configuration, SAX or I/O
		 * exception is swallowed and leaves the result null, and onPostExecute then shows the load
		 * error instead of calling loadData.
		 */
		private Event getItem() {
			WsInformati wsInformati = new WsInformati(
					this.getActivity());
			Event event = null;
			try {
				event = wsInformati
						.getDetail(getShownIndex());
			} catch (ParserConfigurationException e) {

			} catch (SAXException e) {

			} catch (IOException e) {

			}

			return event;
		}

		@Override
		protected void finish() {
			((InformatiDetail) getActivity()).back();
		}

		/**
		 * Called on the UI thread with the result of getItem once it is not null; the item's
		 * getters are used directly.
		 */
		@SuppressLint("DefaultLocale")
		private void loadData(Event item) {
			mEvent = item;

			svMain = (ScrollView) getView().findViewById(R.id.svMain);
			TextView tvDate = (TextView) getView().findViewById(R.id.tvDate);
			TextView tvCategory = (TextView) getView().findViewById(
					R.id.tvCategory);
			wvDesc = (WebView) getView().findViewById(R.id.vwDesc);
			ImageView ivImg = (ImageView) getView().findViewById(R.id.ivImg);

			tvDate.setTypeface(AppConfiguration.getTitleFontBold(getActivity()));
			tvCategory.setTypeface(AppConfiguration
					.getTitleFontBold(getActivity()));

			// Html.fromHtml strips markup and decodes entities, so mTitle is plain text; it is
			// used in the page header paragraph and as the calendar title.
			mTitle = Html.fromHtml(item.getTitolo()).toString();
			mDateFrom = item.getDal();
			mDateTo = item.getAl();
			mDocs = item.getDocs();
			String colorbg = getResources().getString(R.color.bg_informati);

			mDetailContainer = (LinearLayout) getView().findViewById(
					R.id.fr_unione_detail_container);

			Util.setFont(getActivity(), mDetailContainer);
			try {
				// On success the date is reformatted with formatForList and upper-cased in the
				// current locale. If parsing fails, the exception is ignored and tvDate keeps its
				// layout text.
				Date dateStart = Util.formatWsInformati.parse(item.getData());

				tvDate.setText(Util.formatForList.format(dateStart).toUpperCase(
						getResources().getConfiguration().locale));
			} catch (ParseException e) {
			}

			// These fonts are set after the title fonts applied above, so the default bold font is
			// the one that remains.
			tvDate.setTypeface(AppConfiguration.getDefaultFontbold(mContext));
			tvCategory.setText(item.getCategoria().toUpperCase());
			tvCategory.setTypeface(AppConfiguration.getDefaultFontbold(mContext));

			// The classes int and detail match rules in the stylesheet built by
			// setDetailDescription; the description passes through Util.replaceHTML first.
			mDetailDescription = "<p class=\"int\">" + mTitle + "</p>";
			mDetailDescription += "<p class=\"detail\">"
					+ Util.replaceHTML(item.getDescrizione()) + "</p>";

			// show image
			if (item.getImg_ext() != null) {
				ImageLoader imageLoader = ImageLoader.getInstance(); // Get
																		// singleton
																		// instance
				imageLoader.displayImage(item.getImg_ext().toString(), ivImg);
				// The external image takes precedence, and whichever URL is displayed is also the
				// one shared later.
				imageToShare = item.getImg_ext();
			} else if (item.getImg() != null) {
				ImageLoader imageLoader = ImageLoader.getInstance(); // Get
																		// singleton
																		// instance
				imageLoader.displayImage(item.getImg().toString(), ivImg);
				imageToShare = item.getImg();
			}

			wvDesc.getSettings().setDefaultTextEncodingName("utf-8");
			// mFontUtil must exist before setDetailDescription runs, because that method takes the
			// opening body tag, with the current font size, from it.
			mFontUtil = new FontUtility(getActivity(), colorbg, mCurentFontSize);
			setDetailDescription();

			// Buttons are wired only after loading, because the download button depends on mDocs.
			setEvent();

		}

		/**
		 * Rebuilds the whole page from mDetailDescription and mFontUtil, so loadData must have run
		 * first. mFontUtil supplies the opening body tag, and this method closes it.
		 */
		@Override
		protected void setDetailDescription() {
			// Declares font faces loaded from the app's assets and maps bold, italic and
			// bold-italic text to the matching face. The p.int and p.detail rules style the two
			// paragraphs built in loadData.
			String css = "<HEAD><STYLE type=\"text/css\">@font-face{font-family: 'Ubuntu-R';"
					+ "src: url('file:///android_asset/Ubuntu-R.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-B';"
					+ "src: url('file:///android_asset/Ubuntu-B.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-BI';"
					+ "src: url('file:///android_asset/Ubuntu-BI.ttf');}"
					+ "@font-face{font-family: 'Ubuntu-RI';"
					+ "src: url('file:///android_asset/Ubuntu-RI.ttf');}"
					+ "@font-face{font-family: 'PT_Sans-Web-Regular';"
					+ "src: url('file:///android_asset/PT_Sans-Web-Regular.ttf');}"
					+ "@font-face{font-family: 'PT_Sans-Web-Bold';"
					+ "src: url('file:///android_asset/PT_Sans-Web-Bold.ttf');}"
					+ "*{font-family: 'Ubuntu-R';}"
					+ "b, strong{font-family: 'Ubuntu-B';}a {color:#FFFFFF;}"
					+ "i{font-family: 'Ubuntu-RI';}"
					+ "b i,strong i{font-family: 'Ubuntu-BI';}"
					+ "p{font-size:0.8em;}p.detail{line-height:1.4em;}"
					+ ".serdet{"
					+ " background-color : #FFFFFF; "
					+ "color:#11426A; margin-top : 1em;}"
					+ ".serdet p{ line-height:1.4em;padding-left: 0.8em; padding-right:0.8em}"
					+ "p.pbody{  font-family: 'Ubuntu-R'; padding-left: 0.8em; padding-right:0.8em padding-top:0; padding-bottom:0.5em; margin-top:0;margin-bottom:0;}"
					+ "p.title{ font-family: 'Ubuntu-B';padding-top:0.6em}"
					+ "p.subtitle { font-size : 0.7em;font-family: 'PT_Sans-Web-Regular'; padding-top : 1.2em;padding-bottom : 0em;margin-bottom:0; }"
					+ "p.int { line-height:1em;font-size:1.0em!important; font-family: 'PT_Sans-Web-Bold';margin-top:0.3em;padding-top:0em;margin-bottom:0em; }"
					+ "</STYLE></HEAD>";

			String html = "<html>" + css + mFontUtil.getFormattedBody()
					+ mDetailDescription + "</body>" + "</html>";

			// The previous page is cleared before the new HTML is loaded with a null base URL and
			// UTF-8, matching the default encoding set in loadData.
			wvDesc.clearView();
			wvDesc.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			wvDesc.setBackgroundColor(getResources().getColor(
					R.color.bg_informati_detail));

			// The scroll view is redrawn and laid out again so its content height follows the new
			// WebView page.
			svMain.invalidate();
			svMain.requestLayout();

		}

		final void addEventToCalendar() {

			AssociatiDetail.AssociatiFragmentDetail.DatePickerFragment newFragment = new AssociatiDetail.AssociatiFragmentDetail.DatePickerFragment();
			newFragment.setTitle(mTitle);
			newFragment.show(getActivity().getSupportFragmentManager(),
					"datePicker");
		}

		/**
		 * setEvent wires this only when mDocs is not null, so the dialog always receives a list.
		 */
		final void downloadFile() {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FileDownloadDialog downloadDialog = new FileDownloadDialog();
			downloadDialog.setDocs(mDocs);
			downloadDialog.show(fm, "fragment_download");
		}

		/**
		 * Runs on the background thread. It returns null when there is no image or it cannot be
		 * written; otherwise it writes the bitmap as PNG to garrovel/share on external storage,
		 * named after the last path segment of the URL.
		 */
		private File downloadImageToShare() {
			if (imageToShare == null)
				return null;

			Bitmap imageBitmap = Util.getBitmapFromURL(imageToShare.toString());

			File filepath = Environment.getExternalStorageDirectory();
			File dir = new File(filepath.getAbsolutePath() + "/"
					+ "garrovel" + "/" + "share");
			// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
			// below throws FileNotFoundException and the method returns null.
			dir.mkdirs();
			// The name is the text after the last slash of getFile(). For example, /img/foto.jpg
			// gives foto.jpg. getFile keeps any query string, so the query also becomes part of
			// the name.
			String filename = imageToShare
					.getFile()
					.substring(
							imageToShare.getFile().lastIndexOf("/") + 1);
			File file = new File(dir, filename);

			mPathImageShare = file.getAbsolutePath();

			try {
				OutputStream output = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect; the bytes are PNG
				// whatever extension the original name had.
				imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
				output.flush();
				output.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return file;
		}

		/**
		 * The calendar button always works. Download and share check connectivity at tap time and
		 * show the no-connection alert when offline.
		 */
		@Override
		protected void setEvent() {
			super.setEvent();
			ivCal = (ImageButton) getView().findViewById(R.id.ivCal);
			ivCal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					addEventToCalendar();
				}
			});

			ivDown = (ImageButton) getView().findViewById(R.id.ivDown);
			if (mDocs != null) {

				ivDown.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						ConnectionDetector conndetect = new ConnectionDetector(
								getActivity().getApplicationContext());

						if (conndetect.isConnectingToInternet()) {
							downloadFile();
						} else
							Util.showAlertDialogNoConnection(getActivity());

					}
				});

			} else {
				// INVISIBLE hides the button but keeps its space in the layout.
				ivDown.setVisibility(View.INVISIBLE);
			}

			ivShare = (ImageButton) getView().findViewById(R.id.ivShare);
			ivShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					ConnectionDetector conndetect = new ConnectionDetector(
							getActivity().getApplicationContext());

					if (conndetect.isConnectingToInternet()) {
						mDownImageFile = new DownloadImageFile();
						mDownImageFile.execute();
					} else
						Util.showAlertDialogNoConnection(getActivity());
				}
			});
		}

		/**
		 * Running tasks are cancelled when the fragment pauses so their onPostExecute does not
		 * touch views that are being torn down; the detail load starts again on resume.
		 */
		@Override
		public void onPause() {
			super.onPause();
			if (mTask != null
					&& mTask.getStatus() != AsyncTask.Status.FINISHED) {
				mTask.cancel(true);
				// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the dialog
				// that onPostExecute would dismiss is hidden here.
				hideDialog();
			}

			if (mDownImageFile != null
					&& mDownImageFile.getStatus() != AsyncTask.Status.FINISHED) {
				mDownImageFile.cancel(true);
			}

		}

		@Override
		public void onResume() {
			super.onResume();
			// the load cancelled by the pause starts again
			if (mTask != null && mTask.isCancelled()) {
				// An AsyncTask can be executed only once, so a cancelled one is replaced by a new
				// instance.
				mTask = new GetRSSDataTask();
				mTask.execute();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mDownImageFile != null
					&& mDownImageFile.getStatus() != AsyncTask.Status.FINISHED) {
				mDownImageFile.cancel(true);
			}

			if (mPathImageShare != null) {
				try {
					File file = new File(mPathImageShare);
					file.delete();
				} catch (Exception ex) {
					// non fare niente
				}
			}
		}

		private class GetRSSDataTask extends AsyncTask<String, Void, Event> {
			@Override
			protected Event doInBackground(String... params) {

				return getItem();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog();
			}

			@Override
			protected void onPostExecute(Event result) {
				if (result == null) {
					showLoadError();
					return;
				}
				// The container becomes visible only after loadData has filled it. On the null
				// path above it stays as the layout left it.
				loadData(result);
				((LinearLayout) getView().findViewById(
						R.id.fr_unione_detail_container))
						.setVisibility(View.VISIBLE);
				hideDialog();
			}
		}

		/**
		 * Writes the image off the UI thread, then opens the social share with the title,
		 * occhiello and link of mEvent.
		 */
		class DownloadImageFile extends AsyncTask<String, Void, File> {

			@Override
			protected File doInBackground(String... params) {
				return downloadImageToShare();
			}

			protected void onPreExecute() {
				super.onPreExecute();
				showDialog();
			};

			@Override
			protected void onPostExecute(File result) {

				// uri stays null when there was no image or the write failed, and the share still
				// opens without an attachment.
				Uri uri = null;
				if (result != null)
					uri = Uri.fromFile(result);

				Util.openSocial(getActivity(), mEvent.getTitolo(),
						mEvent.getOcchiello(), uri, mEvent.getLink());
				hideDialog();
			}
		}

	}

}
