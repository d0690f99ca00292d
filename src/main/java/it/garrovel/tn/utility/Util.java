package it.garrovel.tn.utility;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.garrovel.tn.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class, contains all methods and function necessary for the application
 */
public class Util {

	//SIMPLE DATE PATTERN FOR CONVERTING DATE
	public static SimpleDateFormat formatRFC1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
	/**
	 * SimpleDateFormat instances are shared statics and are not thread-safe; concurrent callers
	 * must not share them.
	 */
	public static SimpleDateFormat formatWsInformati = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
	public static SimpleDateFormat formatForList = new SimpleDateFormat("EEE dd MMMM", Locale.ITALY); 
	public static SimpleDateFormat formatISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);


	//FOR HTML ENCODING
	public static final String HTML_ENCODING = "iso-8859-1";

	/**
	 * Utility method for check if string passed is null, empty or whitespace
	 * @param value: string to evaluate
	 * @return true if string is not null,empty,whitespace else false
	 */
	public static Boolean isNotNullOrEmpty(String value) 
	{
		// Whitespace-only counts as empty, e.g. "  " gives false.
		return (value == null || value.trim().equals("")) ? false : true;
	}

	/**
	 * get resources by id 
	 * @return return path of resource
	 */
	public static String getResourceUrl(Context context, int resources)
	{
		String url = null;
		try {
			// The resource text is URL-decoded and prefixed with the scheme; on failure the method
			// returns null.
			url = "http://" + URLDecoder.decode(context.getResources().getString(resources),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}		

		return url; 
	}

	/**
	 * Load image from url into the ImageView found in the view
	 * @param view source
	 * @param imageResourceId image id resurces
	 * @param url to set
	 */
	public static void setUrlImage(View view, int imageResourceId, String url)
	{

		try {
			DownloadImageTask dti = new DownloadImageTask((ImageView) view.findViewById(imageResourceId));
			dti.execute(url);
		} catch (Exception e) { 
			e.printStackTrace();
		}

	} 

	/**
	 * Show standard dialog box message
	 * @param title : title of message box
	 * @param message : message string
	 */
	public static void showAlertDialog(Context context, String title, String message )
	{
		// Let's create the builder
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// Let's set title
		alertDialogBuilder.setTitle(title);

		// Let's set icon
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

		// Let's setup message
		alertDialogBuilder
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	} 

	/**
	 * Show standard dialog box message with "No Connection Message"
	 */
	public static void showAlertDialogNoConnection(Context context)
	{
		showAlertDialog(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.noconnect));
	}

	/**
	 * Replace latin1 special caracters 
	 * @param value: string to replace
	 * @return string replaced 
	 */
	public static String replaceLatin1(String value)
	{
		// Pairs are applied in array order, so an earlier replacement's output can be matched by a
		// later pair.
		for(int index = 0; index < AppConfiguration.ARR_LATIN1.length;index++)
		{
			value = value.replace(AppConfiguration.ARR_LATIN1[index][0], AppConfiguration.ARR_LATIN1[index][1]);
		}
		return value;
	}

	/**
	 * Replace latin1 special caracters and line breaks with html breaks
	 * @param value: string to replace
	 * @return string replaced 
	 */
	public static String replaceHTML(String value)
	{
		for(int index = 0; index < AppConfiguration.ARR_LATIN1.length;index++)
		{
			value = value.replace(AppConfiguration.ARR_LATIN1[index][0], AppConfiguration.ARR_LATIN1[index][1]);
		}

		// "\r\n" and "\n\r" must be replaced before the single characters or they would yield two
		// breaks.
		return value.replaceAll("\r\n", "<br>").replaceAll("\n\r", "<br>").replaceAll("\r", "<br>").replaceAll("\n", "<br>");
	}

	/**
	 * Donwload file 
	 * @param context : view context
	 * @param afileUrl: url of file
	 * @param aName: name of file
	 */
	@SuppressLint("NewApi") 
	public static void downloadFile(Context context, String afileUrl, String aName, String aDescription, String subPath) 
	{  
		// DownloadManager exists from API 9 on; on older devices the call does nothing.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(afileUrl)); 
			request.setDescription(aDescription);  

			//SET TITLE
			request.setTitle(aName);  

			// Media scanning and completion notifications need API 11.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			{  
				request.allowScanningByMediaScanner();  
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  
			}  

			try
			{ 
				request.setDestinationInExternalPublicDir(subPath,aName);

				DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);  
				manager.enqueue(request);
			} 
			catch(Exception ee){
				ee.printStackTrace();
			}
		}
	}


	/**
	 * Delete file from filesystem
	 * @param path : file path
	 * @return true if file is deleted else false
	 */
	public static Boolean deleteFile(String path) 
	{
		File file = new File(path);
		return file.delete();
	}

	/**
	 * Convert inputsteam to string
	 * @param is : inputstream of document
	 */
	public static String convertStreamToString(InputStream is) throws Exception 
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		return sb.toString();
	}

	/**
	 * Gets the html ubuntu font.
	 *
	 * @param appContext the app context
	 * @return the html ubuntu font
	 */
	public static String GetHTMLUbuntuFont(Context appContext)
	{
		String font =  " font-family: ubuntu; src: url('file:///android_asset/Ubuntu-R.ttf')";
		return font;
	}

	/**
	 * Gets the html ubuntu bold font.
	 *
	 * @param appContext the app context
	 * @return the html ubuntu bold font
	 */
	public static String GetHTMLUbuntuFontBold(Context appContext)
	{
		// Unlike the regular font, this path points into the app's files directory, not the asset
		// folder.
		String font =  " font-family: ubuntu; src: url('file://" + appContext.getFilesDir().getAbsolutePath()  + "/android_asset/Ubuntu-B.ttf')";
		return font;
	}

	/**
	 * Set Application font 
	 * @param context : context of application
	 * @param group : view of application
	 */
	public static void setFont(Context context, ViewGroup group) 
	{
		final Typeface font = Typeface.createFromAsset(context.getAssets(), "Ubuntu-R.ttf");
		int count = group.getChildCount();
		View v;
		for(int i = 0; i < count; i++) 
		{
			v = group.getChildAt(i);
			if(v instanceof TextView) 
			{
				((TextView)v).setTypeface(font);
			}
			else if(v instanceof ViewGroup) 
			{
				// Recurses through nested groups so every TextView in the tree gets the font.
				setFont(context, (ViewGroup)v);
			}
		}
	}


	/**
	 * Trim string with fixed length
	 * @param s : string to trim
	 * @param length : length to trim
	 * @return string trimmed
	 */
	public static String trimString(String s, int length, boolean soft) 
	{
		// Only strings longer than length are cut, and the result keeps length characters
		// including the three dots, e.g. length 10 gives 7 characters plus "...".
		if((s!=null)&&(!s.trim().equals(""))&&(s.length()>length)) 
		{
			StringBuffer sb = new StringBuffer(s);
			length -= 3;
			if(sb.length()>length) 
			{
				if(!soft)
					s = sb.insert(length, "...").substring(0,length+3);
				else {
					// In soft mode the cut moves forward to the next space at or after length-3,
					// so the result can be longer than length; with no space it falls back to the
					// hard cut.
					int pos = sb.indexOf(" ",length);
					if(pos!=-1) {
						s = sb.insert(pos, "...").substring(0,pos+3);
					} else {
						s = sb.insert(length, "...").substring(0,length+3);
					}
				} 
			} 
		}       
		return s;
	}    


	/**
	 * Make valid filename 
	 * @param fileName: filename to validate  
	 * @return string valid
	 */
	public static String makeValidFileName(String fileName)
	{
		int strLength = fileName.length();
		char[] strChars = new char[strLength];
		fileName.getChars(0,strLength, strChars,0);
		StringBuffer newString = new StringBuffer();
		for (int i=0;i<strLength;i++){ 
			// Removes every character in this set rather than replacing it, so "a/b" becomes "ab".
			if("|\\?*<\":>+[]/'".indexOf(strChars[i],0) < 0)
				newString.append(strChars[i]);
		}
		return newString.toString();
	}

	/**
	 * Open default social chooser
	 * @param context : context of application
	 */
	public static void openSocial(Context context)
	{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = context.getResources().getString(R.string.contacts_info);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.contacts_social)));
	}

	/**
	 * Open default social chooser with params passed as params
	 * @param context
	 * @param titolo 
	 * @param catenaccio 
	 * @param uriImage 
	 * @param url 
	 */
	public static void openSocial(Context context, String titolo, String catenaccio, Uri uriImage, URL url)
	{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);

		//CREATE STRING TO SHARE
		String shareBody = titolo;
		if(Util.isNotNullOrEmpty(catenaccio))
			shareBody += "\n" + catenaccio;

		if(url != null)			
			shareBody += "\n" + url.toString();

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

		//CHECK IF IMAGE URI IS NULL
		if(uriImage != null)
		{
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uriImage);
			sharingIntent.setType("image/*");
		}
		else
			sharingIntent.setType("text/plain");

		//ADD FLAGS AND ATTRIBUTE FOR SOCIAL CHOOSER
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Lets the receiving app read the image URI shared in EXTRA_STREAM.
		sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		context.startActivity(Intent.createChooser(sharingIntent, "Condividi"));
	}

	/**
	 * Get Shared Preferences from app
	 * @param context 
	 * @return ShredPreferences object
	 */
	public static SharedPreferences getSharedPreferences(Context context)
	{
		return context.getSharedPreferences("APP_CACHE_FILE", Context.MODE_PRIVATE);
	}

	/**
	 * Get app url reserved area 
	 * @param context 
	 * @return url
	 */
	public static String getAccessReservedArea(Context context)
	{
		SharedPreferences settings = getSharedPreferences(context);
		String url = settings.getString("APP_RESERVED_AREA", null);
		return url;
	}

	/**
	 * Set app url reserved area
	 * @param context
	 * @param url to save
	 */
	public static void setAccessReservedArea(Context context, String url)
	{
		SharedPreferences settings = getSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("APP_RESERVED_AREA", url);
		editor.commit();
	}

	/**
	 * Check if app cache date is older than 48 hours
	 * @param context
	 * @return boolean
	 */
	public static Boolean isExpiredCache(Context context)
	{
		// A missing date counts as expired, forcing a refresh.
		Boolean ret = true;
		SharedPreferences settings = getSharedPreferences(context);
		String date = settings.getString("CACHE_KEY_DATE", null);
		Date dateCache = null;

		if(date != null)
		{
			try {
				dateCache = formatISO8601.parse(date);
			} catch (Exception e) { }

			//CREATE FROM DATE
			Calendar tmpDate = Calendar.getInstance();
			// If parsing failed dateCache is null, and setTime on null throws.
			tmpDate.setTime(dateCache);

			//CREATE CURRENT DATE
			Calendar currentDate = Calendar.getInstance();

			long diff = currentDate.getTimeInMillis() - tmpDate.getTimeInMillis();
			// Integer division truncates, e.g. 47h59m gives 47 and the cache is still fresh.
			long hour = diff / (60 * 60 * 1000);

			if(hour < 48)
				ret = false;

		}
		else
			ret = true; //NO WRITE CACHE DATE INTO SHARED PREFERENCE
		return ret;
	}

	/**
	 * Set app cache date to now
	 * @param context
	 */
	public static void updateCacheDate(Context context)
	{
		Calendar tmpDate = Calendar.getInstance();
		SharedPreferences settings = getSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		// Stored in formatISO8601, the same format isExpiredCache parses back.
		editor.putString("CACHE_KEY_DATE", formatISO8601.format(tmpDate.getTime()));
		editor.commit();
	}


	/**
	 * Post a form to url remote
	 * @param url : address
	 * @param form : url-encoded fields, e.g. "l=..&p=.."
	 * @return stream of the answer
	 */
	public static InputStream postForm(URL url, String form) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		return connection.getInputStream();
	}

	/**
	 * Create bitmap from url remote
	 * @param src : url path bitmap
	 * @return Bitmap loaded 
	 */
	public static Bitmap getBitmapFromURL(String src) 
	{
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// Returns null on network failure or if the stream cannot be decoded.
			myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return myBitmap;
	} 

	/**
	 * Check if the cached file for the resource exists
	 * @param context : application context
	 * @return boolean exists or not
	 */
	public static boolean checkExistsFileCache(Context context, String resourcename)
	{
		boolean existsFile = false;
		String filename = null;

		//GET FILE NAME FOR RESOURCE NAME PASSED
		for(int index = 0; index < AppConfiguration.ARR_URL_FILE.length;index++)
		{
			// The first matching entry wins; an unknown resource name returns false.
			if(AppConfiguration.ARR_URL_FILE[index][0].equals(resourcename))
			{
				filename = AppConfiguration.ARR_URL_FILE[index][1];
				break;
			}
		}

		//CHECK IF FILE EXISTS
		if(filename != null)
		{
			File fileCache = context.getFileStreamPath(filename);
			existsFile = fileCache.exists();
		}

		return existsFile;
	}
}
