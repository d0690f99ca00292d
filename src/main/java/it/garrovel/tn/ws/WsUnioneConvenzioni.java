/*
 * Reads the agreements JSON at AppConfiguration.URL_CONVENZIONI and exposes it as a list and as
 * per-position details, in the same way as the associations reader. The "categorie" array holds
 * single-key objects; each inner object has nome, image paths and a "convenzioni" array of
 * single-key agreement objects. getList emits a header at position 0 and one entry per category at
 * i + 1, and getDetail maps position 0 to the "intro" text and any other position to array index
 * pos − 1. Both re-read the source and return null when it yields no content.
 */
package it.garrovel.tn.ws;

import android.content.Context;

import it.garrovel.tn.entities.JSonSimple;
import it.garrovel.tn.entities.UnioneConvenzione;
import it.garrovel.tn.entities.UnioneConvenzioneDetail;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.AsHttpClient;
import it.garrovel.tn.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WsUnioneConvenzioni {

	private Context mContext;
	private ArrayList<JSonSimple> mList;
			
	// UnioneConvenzioni Constants
	private final String JSON_OBJ = "categorie";
	private final String JSON_OBJ_INTRO = "intro";
	private final String JSON_OBJ_DETAIL = "convenzioni";
	
	private final String OBJ_NAME= "nome";
	private final String OBJ_IMAGE= "immagine";
	private final String OBJ_IMAGE_LOW = "immagine_low";
	
	private final String OBJ_DETT_NAME = "nome";
	private final String OBJ_DETT_DESC = "presentazione";
	
	public WsUnioneConvenzioni(Context c){
		this.mContext = c;
	}
	
	/**
	 * Rilegge fonte lista ed estrae i dati della lista
	 * @return mList ArrayList di {@link JSonSimple}
	 * @throws JSONException
	 */
	public List<JSonSimple> getList() throws JSONException {
		
		mList = new ArrayList<JSonSimple>();
		
		AsHttpClient ahc = new AsHttpClient(mContext, AppConfiguration.URL_CONVENZIONI);
		String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
		if (contentFile==null){
			return null;
		}else{
			Object result = new JSONTokener(contentFile).nextValue();
			JSONObject jobj = (JSONObject)result;
			
			//add first item
			JSonSimple jsonsimple = new JSonSimple();
			jsonsimple.setNome("Servizi e prodotti qualificati per le imprese");
			jsonsimple.setPosizione(0);
			mList.add(jsonsimple);
			
			// Categories are an array here, so list order and getDetail indexes follow array
			// order.
			JSONArray jarray = jobj.getJSONArray(JSON_OBJ);

			for (int i = 0; i < jarray.length(); i++){
				
				JSONObject obj = jarray.getJSONObject(i);
				
				JSONArray arrName = jarray.getJSONObject(i).names();
								
				JSonSimple jsonsimple1 = new JSonSimple();
				// Each category element holds one key; its value is taken whatever the key name
				// is.
				JSONObject objConv = obj.getJSONObject(arrName.get(0).toString());
				
				String mConvenzioni= "";
				
				jsonsimple1.setNome(objConv.getString(OBJ_NAME));
				
				// List entries use the full "immagine" path, while getDetail also reads
				// "immagine_low"; both are prefixed with BASE_URL_ASSOCIAZIONI.
				jsonsimple1.setUrlImmagineLow(AppConfiguration.BASE_URL_ASSOCIAZIONI 
						+ objConv.getString(OBJ_IMAGE));
				
				jsonsimple1.setPosizione((i+1));
				
				JSONArray detdarr = objConv.getJSONArray(JSON_OBJ_DETAIL);
				for (int x = 0; x < detdarr.length(); x++){
					
					JSONArray arrNameDeta = detdarr.getJSONObject(x).names();
					JSONObject objDet = detdarr.getJSONObject(x).getJSONObject(arrNameDeta.get(0).toString());
					
					// The short description is the agreement names joined with trailing spaces,
					// e.g. names A and B give "A B " before Util.trimString with limit 70.
					mConvenzioni += objDet.getString(OBJ_DETT_NAME) + " ";
				}
				
				jsonsimple1.setShortDesc(Util.trimString(mConvenzioni,70, true));
				mList.add(jsonsimple1);
				
			}
				return mList;
		}
	}
	
	
	/**
	 * Rilegge fonte e estrae i dati del dettaglio
	 * @param pos posizione elemento
	 * @return Oggetto dettaglio {@link UnioneConvenzione}
	 * @throws JSONException
	 */
	public UnioneConvenzione getDetail(int pos) throws JSONException{
		
		AsHttpClient ahc = new AsHttpClient(mContext, AppConfiguration.URL_CONVENZIONI);
		String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
		if (contentFile==null){
			return null;
		}
		else{
			Object result = new JSONTokener(contentFile).nextValue();
			JSONObject jobj = (JSONObject)result;
			
			UnioneConvenzione convenzione = new UnioneConvenzione();
			
			// Position 0 is the header entry and returns only the intro text.
			if (pos == 0){
				String intro = jobj.getString(JSON_OBJ_INTRO);
				convenzione.setNome("Servizi e prodotti qualificati per le imprese");
				convenzione.setDettaglio(Util.replaceHTML(intro));
				return convenzione;
				
			}
			else{
				
				JSONArray jarray = jobj.getJSONArray(JSON_OBJ);
						
				// Removes the header offset, e.g. pos 2 reads category index 1; an out-of-range
				// pos makes getJSONObject throw JSONException.
				JSONObject obj = jarray.getJSONObject(pos-1);
				
				JSONArray arrName = jarray.getJSONObject(pos-1).names();
				
				JSONObject objConv = obj.getJSONObject(arrName.get(0).toString());
				convenzione.setNome(objConv.getString(OBJ_NAME));
				// Unlike getList, both image keys are required here; a missing one throws
				// JSONException.
				convenzione.setUrlImgLow(AppConfiguration.BASE_URL_ASSOCIAZIONI 
						+ objConv.getString(OBJ_IMAGE_LOW));
				
				convenzione.setUrlImg(AppConfiguration.BASE_URL_ASSOCIAZIONI 
						+ objConv.getString(OBJ_IMAGE));
					      
				ArrayList<UnioneConvenzioneDetail> arrdetail = new ArrayList<UnioneConvenzioneDetail>();
				JSONArray detdarr = objConv.getJSONArray(JSON_OBJ_DETAIL);
		
				for (int x = 0; x < detdarr.length(); x++){
					
					JSONArray arrNameDeta = detdarr.getJSONObject(x).names();
					JSONObject objDet = detdarr.getJSONObject(x).getJSONObject(arrNameDeta.get(0).toString());
					
					UnioneConvenzioneDetail conv = new UnioneConvenzioneDetail();
					conv.setNome(objDet.getString(OBJ_DETT_NAME));
					// Each agreement contributes its nome and its presentazione passed through
					// Util.replaceHTML.
					conv.setPresentazione(Util.replaceHTML(objDet.getString(OBJ_DETT_DESC)));
					arrdetail.add(conv);
				}
				convenzione.setConvenzioniDetail(arrdetail);
			}
				
				return convenzione;
		}
	}
		
}
