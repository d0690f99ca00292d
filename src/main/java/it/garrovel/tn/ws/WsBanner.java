/*
 * Builds a Banner from the banner JSON at AppConfiguration.URL_BANNER, fetched through
 * AsHttpClient; getBanner returns null when no content comes back.
 */
package it.garrovel.tn.ws;

import android.content.Context;

import it.garrovel.tn.entities.Banner;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.AsHttpClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WsBanner {

	private Context mContext;
    private final String JSON_ALLEGATO = "allegato";
	
	public WsBanner(Context c){
		mContext = c;
	}
	
	public Banner getBanner() throws JSONException{
		
		Banner banner = new Banner();
		AsHttpClient ahc = new AsHttpClient(mContext, AppConfiguration.URL_BANNER);		
		String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
		if (contentFile==null){
			return null;
		}
		else{
			Object result = new JSONTokener(contentFile).nextValue();
			JSONObject jobj = (JSONObject) result;
			// getString throws JSONException if the "allegato" key is absent, so a partial
			// document never yields a Banner.
			banner.setAllegato(jobj.getString(JSON_ALLEGATO));
		}
		
		return banner;
	}
}
