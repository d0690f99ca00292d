/*
 * Downloads a text resource over HTTP into a private app file and reads it back from that file.
 * The constructor looks up the file name, URL and charset for a resource name in the
 * AppConfiguration.ARR_URL_FILE table. Both public entry points first wait for any running
 * download of the same resource. They may then download into the file. getHttpString returns the
 * file's content, and createFileHttpString only refreshes the file. During a download a
 * per-resource flag in AppConfiguration.ARR_URL_THREAD is "1", and it is set back to "0"
 * afterwards; the waiting step polls this flag.
 */
package it.garrovel.tn.utility;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsHttpClient {
	
	private Context mContext;
	private String mFileUrl = null;
	private String mFileName = null;
	private String mEncoding= null;
	private String mResourceName= null;

	public AsHttpClient(Context context, String resourcename) {
		super();
		mContext = context;
		mResourceName = resourcename;
		// If no row matches the resource name, the file name, URL and encoding all stay null.
		getFileNameFromUrl(resourcename);
	}

	// metodo per caricare info dal server o dalla cache in modo 
	// trasparente per l'utente
	// FALSE: NO CACHE
	public String getHttpString(Boolean checkCache){
		// Waiting first means a download of the same resource started elsewhere finishes before
		// the file is checked or read.
		checkThreadIsRunning();

		File f = null;
		//isFileInStorage
		if (checkCache){
			f = mContext.getFileStreamPath(mFileName);
		}
		// With checkCache false, f stays null, and the short-circuit on the first test keeps
		// f.exists() from being called. A download is attempted only when online; otherwise
		// whatever file is already there is read.
		if (checkCache == false || f.exists()==false) {
			// get information from cloud and save to phone

			ConnectionDetector connDetect = new ConnectionDetector(mContext);
			if (connDetect.isConnectingToInternet()){
				createTempFile();

			}
		}
		// The result always comes from the file. A failed download with an older file present
		// returns the older content, and with no file at all it returns null.
		return getTempFile();

	}
	
	public void createFileHttpString(){
		checkThreadIsRunning();
		
		// The old copy is removed before downloading, so if the download yields no content no file
		// is left behind.
		File f = mContext.getFileStreamPath(mFileName);
		if (f.exists()){
			mContext.deleteFile(mFileName);
		}
		createTempFile();
		
	}
	

    private void checkThreadIsRunning(){
    	// Polls every 500 ms by calling itself again until the flag clears. An interrupt ends the
    	// wait early after printing the stack trace.
    	if (AppConfiguration.getRunningARR_THREAD(mResourceName)){
		    try {
				Thread.sleep(500);
				checkThreadIsRunning();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    }
	
	private void createTempFile(){
		try {
			
			// segna la risorsa come in download
			AppConfiguration.ARR_URL_THREAD[AppConfiguration.getPositionARR_THREAD(mResourceName)][1] ="1";
			
			String contentfile = getStringFromUrl(mFileUrl,mEncoding);
			//controllo che la stringa non sia nulla
			if (null!=contentfile){
                FileOutputStream fos = mContext.openFileOutput(mFileName, Context.MODE_PRIVATE);
                try {
                	fos.write(contentfile.getBytes());
                } finally {
                	fos.close();
                }
			}
		
		} catch (IOException e1) {
		} catch (Exception e2){

		} finally{
			// rilascia la risorsa anche in caso di errore
			AppConfiguration.ARR_URL_THREAD[AppConfiguration.getPositionARR_THREAD(mResourceName)][1] ="0";
		}
	}
	
	/**
	 * Row columns used are 0 resource name, 1 file name, 2 URL and 3 encoding; the first matching
	 * row wins.
	 */
	private void getFileNameFromUrl(String resourcename) {
		for (int index = 0; index < AppConfiguration.ARR_URL_FILE.length; index++) {
			if (AppConfiguration.ARR_URL_FILE[index][0].equals(resourcename)){
				mFileName = AppConfiguration.ARR_URL_FILE[index][1];
				mFileUrl = AppConfiguration.ARR_URL_FILE[index][2];
				mEncoding = AppConfiguration.ARR_URL_FILE[index][3];
				break;
			}	
		}
	}
	
	public String getTempFile(){
		
		// Any failure, including a missing file, is swallowed, and null is returned.
		String ret = null;
		try {
			FileInputStream fin = mContext.openFileInput(mFileName);
			try {
				ret = Util.convertStreamToString(fin);
			} finally {
				//Make sure you close all streams.
				fin.close();
			}
		} catch (IOException e1) {
		} catch (Exception e2  ) {

		}
		
		return ret;
	}
	
	// get DATA from web
    private static String getStringFromUrl(String url, String encoding) throws UnsupportedEncodingException{
        InputStream contentStream=null;
        try {
        	HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(new HttpGet(url));
            // an error page is not content: nothing is stored
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) return null;
            contentStream =  response.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}

        // readLine drops line terminators, so lines are joined with no separator: a body of "a\nb"
        // comes back as "ab".
        BufferedReader br = new BufferedReader(new InputStreamReader(contentStream, encoding));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
			while ((line = br.readLine()) != null) {
			    sb.append(line);
			}
        } catch (IOException e) {
			e.printStackTrace();
		}

        try {contentStream.close();} catch (IOException e) {}

        return sb.toString();
    }
}
