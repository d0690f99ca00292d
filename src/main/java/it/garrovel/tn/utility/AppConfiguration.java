/*
 * Holds process-wide settings as static fields: a feed table mapping each resource name to its
 * cache file, URL and encoding, a parallel table of download-running flags, social links, cache
 * and login switches, cached union lists and lazily loaded fonts. The lookup helpers match names
 * against the thread table, and each font getter creates its typeface from assets once and reuses
 * it.
 */
package it.garrovel.tn.utility;

import android.content.Context;
import android.graphics.Typeface;

import it.garrovel.tn.entities.JSonSimple;

import java.util.List;

/**
 * Application settings: feeds, cache files, login state and fonts.
 */
public class AppConfiguration {

	// nomi delle risorse
	public static final String URL_INFORMATI = "informati";
	public static final String URL_ASSOCIATI_NOTIZIARIO = "notiziario";
	public static final String URL_ASSOCIATI_INFO = "seacinfo";
	public static final String URL_ASSOCIATI_SCADENZIARIO = "scadenziario";
	public static final String URL_ASSOCIAZIONI = "associazioni";
	public static final String URL_SERVIZI = "servizi";
	public static final String URL_CONVENZIONI = "convenzioni";
	public static final String URL_TROVACI = "trovaci";
	/**
	 * Each name above keys one row in both tables below; lookups compare with equals, so case must
	 * match.
	 */
	public static final String URL_BANNER = "banner";

	// risorsa, file in cache, url, encoding
	public static final String[][] ARR_URL_FILE = {
		{ URL_INFORMATI, "informati.xml", "http://mobile.example/dj/mobile/feed/informati.xml", "iso-8859-1" },
		{ URL_ASSOCIATI_NOTIZIARIO, "notiziario.xml", "http://mobile.example/dj/mobile/feed/notiziario.xml", "iso-8859-1" },
		{ URL_ASSOCIATI_INFO, "seacinfo.xml", "http://mobile.example/dj/mobile/feed/seacinfo.xml", "iso-8859-1" },
		{ URL_ASSOCIATI_SCADENZIARIO, "scadenziario.xml", "http://mobile.example/dj/mobile/feed/scadenziario.xml", "iso-8859-1" },
		{ URL_ASSOCIAZIONI, "associazioni.json", "http://mobile.portal.example/dj/mobile/json/associazioni.json", "UTF-8" },
		{ URL_SERVIZI, "servizi.json", "http://mobile.portal.example/dj/mobile/json/servizi.json", "UTF-8" },
		{ URL_CONVENZIONI, "convenzioni.json", "http://mobile.portal.example/dj/mobile/json/convenzioni.json", "UTF-8" },
		{ URL_TROVACI, "contatti.json", "http://mobile.portal.example/dj/mobile/json/contatti.json", "UTF-8" },
		{ URL_BANNER, "banner.json", "http://portal.example/dj/mobile/json/banner.json", "UTF-8" } };

	// risorsa, "1" se in download
	public static final String[][] ARR_URL_THREAD = {
		{ URL_INFORMATI, "0" }, { URL_ASSOCIATI_NOTIZIARIO, "0" }, { URL_ASSOCIATI_INFO, "0" },
		{ URL_ASSOCIATI_SCADENZIARIO, "0" }, { URL_ASSOCIAZIONI, "0" }, { URL_SERVIZI, "0" },
		{ URL_CONVENZIONI, "0" }, { URL_TROVACI, "0" }, { URL_BANNER, "0" } };

	public static final String BASE_URL_ASSOCIAZIONI = "http://portal.example";

	/**
	 * Opened by SocialDialog, one link per label.
	 */
	public static final String URL_FACEBOOK = "http://www.facebook.example/garrovel";
	public static final String URL_TWITTER = "http://www.twitter.example/garrovel";
	public static final String URL_LINKEDIN = "http://www.linkedin.example/company/garrovel";
	public static final String URL_VIMEO = "http://www.vimeo.example/garrovel";

	/**
	 * Mutable flags shared by the whole process; a screen that changes one changes it for all.
	 */
	public static Boolean APP_CHECK_CACHE_FILE = true;
	public static Boolean APP_VALID_FOLDER_DOC = false;
	public static boolean LOGIN_RESERVED_AREA = false;

	/**
	 * Null until some code stores a list here, so readers must allow for null.
	 */
	public static List<JSonSimple> UNIONE_ASSO_ITEMS = null;
	public static List<JSonSimple> UNIONE_SERV_ITEMS = null;
	public static List<JSonSimple> UNIONE_CONV_ITEMS = null;

	public static boolean CACHE_FORCE_DELETE_UNIONE = false;
	public static boolean CACHE_FORCE_DELETE_INFORMATI = false;
	public static boolean CACHE_FORCE_DELETE_ASSOCIATI = false;
	public static boolean CACHE_FORCE_DELETE_TROVACI = false;

	// lettere accentate e loro entita' HTML
	public static final String[][] ARR_LATIN1 = {
		{ "à", "&agrave;" }, { "á", "&aacute;" }, { "è", "&egrave;" }, { "é", "&eacute;" },
		{ "ì", "&igrave;" }, { "í", "&iacute;" }, { "ò", "&ograve;" }, { "ó", "&oacute;" },
		{ "ù", "&ugrave;" }, { "ú", "&uacute;" }, { "À", "&Agrave;" }, { "È", "&Egrave;" },
		{ "É", "&Eacute;" }, { "Ì", "&Igrave;" }, { "Ò", "&Ograve;" }, { "Ù", "&Ugrave;" } };

	/**
	 * Each is created on first request from that context's assets and kept for the life of the
	 * process.
	 */
	private static Typeface mDefaultFont, mDefaultFontBold, mTitleFontBold;

	/**
	 * Linear scan of ARR_URL_THREAD by resource name; returns the first matching row index, or -1
	 * when no row matches, so "trovaci" gives 7.
	 */
	public static int getPositionARR_THREAD(String resourcename) {
		for (int i = 0; i < ARR_URL_THREAD.length; i++) {
			if (ARR_URL_THREAD[i][0].equals(resourcename))
				return i;
		}
		return -1;
	}

	/**
	 * True only when the name is found and its flag is "1"; an unknown name gives false rather
	 * than failing, and "banner" at row 8 with "0" gives false.
	 */
	public static boolean getRunningARR_THREAD(String resourcename) {
		int position = getPositionARR_THREAD(resourcename);
		return position >= 0 && ARR_URL_THREAD[position][1].equals("1");
	}

	public static Typeface getDefaultFont(Context context) {
		if (mDefaultFont == null)
			mDefaultFont = Typeface.createFromAsset(context.getAssets(), "Ubuntu-R.ttf");
		return mDefaultFont;
	}

	public static Typeface getDefaultFontbold(Context context) {
		if (mDefaultFontBold == null)
			mDefaultFontBold = Typeface.createFromAsset(context.getAssets(), "Ubuntu-B.ttf");
		return mDefaultFontBold;
	}

	public static Typeface getTitleFontBold(Context context) {
		if (mTitleFontBold == null)
			mTitleFontBold = Typeface.createFromAsset(context.getAssets(), "PT_Sans-Web-Bold.ttf");
		return mTitleFontBold;
	}
}
