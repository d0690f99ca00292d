/*
 * Covers MainActivity's home screen and the activities reached from it: the section tiles and area
 * icon, cache refresh, credits, the social and archive dialogs, the reserved-area login, the
 * new-user screen and the news detail. Tests build activities with Robolectric and click their
 * views. They then read what the shadows recorded: started intents, the latest dialog or toast,
 * and files on the emulated external storage. ShadowLegacyStorageRequest is applied only to the
 * new-user test, so its download can target an app folder outside the standard public directories.
 */
package it.garrovel.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.ManageDownload;
import it.garrovel.tn.utility.Util;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class HomeScreensTest extends AppTestCase {

	private static MainActivity startMain() {
		// setup() runs create, start, post-create, resume and visible, so the returned activity is
		// ready for clicks.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static int drawableOf(Activity activity, int buttonId) {
		// Returns the resource id the button's drawable was built from, which tells which icon is
		// shown without comparing bitmaps.
		return shadowOf(((ImageButton) activity.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tilesOpenTheirSectionsAndTheAreaButtonShowsTheLogin() {
		MainActivity main = startMain();
		// The tile and section arrays are paired by index: each tile must start HomeActivity with
		// the matching "section" extra.
		int[] tiles = { R.id.ll_home_unione, R.id.ll_home_informati, R.id.ll_home_associati, R.id.ll_home_trovaci };
		String[] sections = { "unione", "listFragment", "associati", "trovaci" };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Intent section = shadowOf(main).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), section.getComponent().getClassName());
			assertEquals(sections[i], section.getStringExtra("section"));
		}
		assertEquals(R.drawable.btn_tab_area, drawableOf(main, R.id.ibArea));
		// With a token stored, an activity built afterwards shows the logout variant of the area
		// icon instead of btn_tab_area.
		Util.setAccessReservedArea(main, "0123456789abcdef0123456789abcdef");
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
		assertEquals(R.drawable.btn_tab_area_logout, drawableOf(startMain(), R.id.ibArea));
	}

	private static File writeCache(String name) throws Exception {
		// Creates an empty private file and returns its path; the refresh test only checks whether
		// it exists.
		app().openFileOutput(name, Context.MODE_PRIVATE).close();
		return app().getFileStreamPath(name);
	}

	private static void refresh(MainActivity main, int button) {
		// Taps refresh, answers the confirmation dialog with the given button, then idles so the
		// chosen action has run before the caller asserts.
		main.findViewById(R.id.ivRefresh).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void refreshDeletesTheCachedFeeds() throws Exception {
		// The two cache files take their names from column 1 of rows 0 and 7 of
		// AppConfiguration.ARR_URL_FILE.
		File informati = writeCache(AppConfiguration.ARR_URL_FILE[0][1]);
		File contatti = writeCache(AppConfiguration.ARR_URL_FILE[7][1]);
		MainActivity main = startMain();

		// Declining keeps both files and starts nothing.
		refresh(main, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(informati.exists() && contatti.exists());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Offline, even confirming keeps the files, so deletion needs an active connection.
		setOffline();
		refresh(main, DialogInterface.BUTTON_POSITIVE);
		assertTrue(informati.exists() && contatti.exists());

		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a connected Wi-Fi network set as active, confirming deletes both files and restarts
		// MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		refresh(main, DialogInterface.BUTTON_POSITIVE);
		assertFalse(informati.exists() || contatti.exists());
		Intent reload = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), reload.getComponent().getClassName());
		assertTrue((reload.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void creditsLogosOpenTheirSites() {
		MainActivity main = startMain();
		main.findViewById(R.id.ivCredits).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Credits.class.getName(), intent.getComponent().getClassName());
		Credits credits = Robolectric.buildActivity(Credits.class, intent).setup().get();
		// Logos and sites are paired by index: each logo must start ACTION_VIEW with its address
		// as data, and cancel finishes Credits.
		int[] logos = { R.id.ivConf, R.id.ivFutur, R.id.ivFlec, R.id.ivArchi };
		String[] sites = { "http://www.association.example/cms-01.00/articolo.asp?IDcms=13495&s=17&l=IT", "http://www.partner-one.example",
				"http://www.partner-two.example", "http://www.partner-three.example" };
		for (int i = 0; i < logos.length; i++) {
			credits.findViewById(logos[i]).performClick();
			Intent site = shadowOf(credits).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, site.getAction());
			assertEquals(sites[i], site.getDataString());
		}
		credits.findViewById(R.id.btnCancel).performClick();
		assertTrue(credits.isFinishing());
	}

	@Test
	public void socialDialogOpensThePagesAndRestoresTheTabs() {
		MainActivity main = startMain();
		// The share tab is marked selected first, so the test can see closing the dialog move the
		// selection back to the home tab.
		main.findViewById(R.id.ibShare).setSelected(true);
		main.findViewById(R.id.ibShare).performClick();
		idle();
		// The dialog belongs to a DialogFragment tagged SOCIAL_DIALOG; the idle before lets the
		// fragment transaction commit so the tag lookup finds it.
		AlertDialog social = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SOCIAL_DIALOG")).getDialog();
		// Each label must start an intent whose data is the matching AppConfiguration page.
		int[] labels = { R.id.tvFacebook, R.id.tvTwitter, R.id.tvLinkedin, R.id.tvVimeo };
		String[] pages = { AppConfiguration.URL_FACEBOOK, AppConfiguration.URL_TWITTER, AppConfiguration.URL_LINKEDIN, AppConfiguration.URL_VIMEO };
		for (int i = 0; i < labels.length; i++) {
			social.findViewById(labels[i]).performClick();
			assertEquals(pages[i], shadowOf(main).getNextStartedActivity().getDataString());
		}
		social.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.findViewById(R.id.ibHome).isSelected());
		assertFalse(main.findViewById(R.id.ibShare).isSelected());
	}

	@Test
	public void archiveListsOpensAndDeletesTheSavedFiles() throws Exception {
		// Three files go into the app folder: a pdf, a text file and a dot-file that the archive
		// must leave out.
		new ManageDownload().createDefaultDirectory();
		File folder = new File(Environment.getExternalStorageDirectory(), "garrovel");
		File pdf = new File(folder, "circolare.2026.pdf");
		pdf.createNewFile();
		new File(folder, "nota.txt").createNewFile();
		new File(folder, ".nascosto").createNewFile();
		// Robolectric's MimeTypeMap starts empty, so pdf is mapped here to let the viewer intent
		// carry application/pdf.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");

		MainActivity main = startMain();
		main.findViewById(R.id.ibArchivio).performClick();
		idle();
		AlertDialog archive = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ARCHIVIO_DIALOG")).getDialog();
		ListView files = (ListView) archive.findViewById(R.id.lvFiles);
		// The listing order is not fixed, so the two names are compared as a set.
		assertEquals(new HashSet<Object>(Arrays.asList("circolare.2026.pdf", "nota.txt")),
				new HashSet<Object>(Arrays.asList(files.getAdapter().getItem(0), files.getAdapter().getItem(1))));
		assertEquals(2, files.getAdapter().getCount());
		assertEquals(View.GONE, archive.findViewById(R.id.tvEmpty).getVisibility());

		// Finds which position holds the pdf, since either order can occur.
		int position = files.getAdapter().getItem(0).equals("circolare.2026.pdf") ? 0 : 1;
		files.performItemClick(null, position, position);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		assertEquals(Uri.fromFile(pdf), viewer.getData());

		// the long press is taken, so no click opens the file too
		assertTrue(files.getOnItemLongClickListener().onItemLongClick(files, null, position, position));
		// Confirming the delete removes the file from disk and from the adapter, leaving only the
		// text file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(pdf.exists());
		assertEquals(Arrays.asList((Object) "nota.txt"), Arrays.asList(files.getAdapter().getItem(0)));
		assertEquals(1, files.getAdapter().getCount());
		// checkActivities(true) makes startActivity fail when no activity resolves the intent, so
		// opening the text file shows the no-application alert.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		files.performItemClick(null, 0, 0);
		assertEquals("Nessuna applicazione per aprire il file", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// With the last file gone, reopening the archive shows tvEmpty.
		new File(folder, "nota.txt").delete();
		archive.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		main.findViewById(R.id.ibArchivio).performClick();
		idle();
		archive = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ARCHIVIO_DIALOG")).getDialog();
		assertEquals(View.VISIBLE, archive.findViewById(R.id.tvEmpty).getVisibility());
	}

	private static ReservedAreaLogin enter(String mail, String password) {
		// Builds a fresh login screen on each call, fills both fields and presses enter. The
		// activity is returned so the caller can read its started intents and stored token.
		ReservedAreaLogin login = Robolectric.buildActivity(ReservedAreaLogin.class).setup().get();
		((EditText) login.findViewById(R.id.etMail)).setText(mail);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btnEnter).performClick();
		return login;
	}

	@Test
	public void reservedAreaLogin() throws Exception {
		// The check finishes in the background, hence the wait. An empty password gets the same
		// message as a wrong one.
		final ReservedAreaLogin empty = enter("socio@mail.example", "");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Email o password non validi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		final ReservedAreaLogin wrong = enter("socio@mail.example", "sbagliata");
		// The earlier dialog is captured so the wait ends only when the second rejection shows a
		// new one.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals("Email o password non validi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(Util.getAccessReservedArea(wrong));

		// Password recovery starts an activity whose web view loads the recovery page, and
		// btnNewUse starts NewUser.
		empty.findViewById(R.id.btnRecPwd).performClick();
		Activity password = startNext(empty);
		assertEquals("http://mobile.example/dj/mobile/reserved/password/", shadowOf((WebView) password.findViewById(R.id.wvReserveArea)).getLastLoadedUrl());
		empty.findViewById(R.id.btnNewUse).performClick();
		assertEquals(NewUser.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

		// The right pair stores a 32-character token and starts the reserved area, whose web view
		// URL ends in the token and a slash. The login screen then finishes.
		final ReservedAreaLogin right = enter("socio@mail.example", "segreto");
		waitUntil(() -> shadowOf(right).peekNextStartedActivity() != null);
		String token = Util.getAccessReservedArea(right);
		assertEquals(32, token.length());
		Activity area = startNext(right);
		assertEquals("https://mobile.example/dj/mobile/reserved/" + token + "/", shadowOf((WebView) area.findViewById(R.id.wvReserveArea)).getLastLoadedUrl());
		assertTrue(right.isFinishing());

		// With a token already stored, a new login screen forwards straight to ReservedArea and
		// finishes itself.
		ReservedAreaLogin again = Robolectric.buildActivity(ReservedAreaLogin.class).setup().get();
		assertEquals(ReservedArea.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	/**
	 * What the platform does for an app with legacy external storage (target SDK before 29): any
	 * folder; Robolectric's own shadow takes only the standard ones.
	 */
	@Implements(DownloadManager.Request.class)
	public static class ShadowLegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File folder = Environment.getExternalStoragePublicDirectory(dirType);
			folder.mkdirs();
			setDestinationFromBase(folder, subPath);
			return request;
		}

		/**
		 * Robolectric injects the DownloadManager.Request this shadow stands behind.
		 */
		@RealObject
		DownloadManager.Request request;
	}

	@Test
	@Config(shadows = ShadowLegacyStorageRequest.class)
	public void newUserDownloadsTheAttachmentAndWritesToTheAssociation() throws Exception {
		final NewUser newUser = Robolectric.buildActivity(NewUser.class).setup().get();
		// NewUser shows a wait dialog when it starts, and the test waits for it to close before
		// pressing the button.
		waitUntil(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
		newUser.findViewById(R.id.btnNewUse).performClick();
		// Confirming queues exactly one download, whose local target is nuovo_socio.pdf in the app
		// folder, and shows the wait toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		DownloadManager downloads = (DownloadManager) newUser.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		Cursor queued = downloads.query(new DownloadManager.Query());
		queued.moveToFirst();
		assertEquals("http://portal.example/media/allegati/nuovo_socio.pdf", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "garrovel/nuovo_socio.pdf")).toString(),
				queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
		assertEquals(newUser.getString(R.string.msg_downloadwait), ShadowToast.getTextOfLatestToast());

		// Contacts starts a chooser wrapping an ACTION_SEND whose first recipient is the
		// association's mail address.
		newUser.findViewById(R.id.btnContacts).performClick();
		Intent mail = shadowOf(newUser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("info@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void newsDetailShowsTitleAndDescription() {
		// NewsDetail reads the "title" and "description" extras, and the description reaches the
		// web view with accents turned into HTML entities.
		Intent intent = new Intent(app(), NewsDetail.class).putExtra("title", "Assemblea").putExtra("description", "<p>Si terrà lunedì</p>");
		NewsDetail news = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
		assertEquals(Arrays.asList("Assemblea"), texts(news.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals("<p>Si terr&agrave; luned&igrave;</p>", shadowOf((WebView) news.findViewById(R.id.wvDescription)).getLastLoadData().data);
	}
}
