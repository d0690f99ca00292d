/*
 * Reads the associations JSON at AppConfiguration.URL_ASSOCIAZIONI through AsHttpClient and serves
 * it as a list and as per-position details. getList returns a synthetic header entry at position 0
 * followed by one short entry per key of the "associazioni" object; getDetail takes the same
 * position, returning the "intro" text for 0 and otherwise the full record of the association
 * found at names() index pos − 1. Each call re-reads the source, and both return null when no
 * content is available.
 */
package it.garrovel.tn.ws;

import android.content.Context;
import android.text.Html;

import it.garrovel.tn.entities.JSonSimple;
import it.garrovel.tn.entities.Recapito;
import it.garrovel.tn.entities.Referente;
import it.garrovel.tn.entities.UnioneAssociazione;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.AsHttpClient;
import it.garrovel.tn.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WsUnioneAssociazioni {

    private Context mContext;
    /**
     * Refilled by every getList call; it is the list that call returns.
     */
    private ArrayList<JSonSimple> mList;

    // UnioneAssociazioni Constants
    private final String JSON_OBJ = "associazioni";
    private final String JSON_OBJ_INTRO = "intro";
    private final String JSON_OBJ_SERVIZI = "servizi";

    private final String JSON_OBJ_REF = "referenti";
    private final String JSON_OBJ_REC = "recapiti";

    private final String OBJ_NAME = "nome";
    private final String OBJ_DESC = "descrizione";
    private final String OBJ_IMAGE_LOW = "immagine_low";

    private final String OBJ_REF_NAME = "nome";
    private final String OBJ_REF_RUOL = "ruolo";

    private final String OBJ_REC_TIP = "tipo";
    private final String OBJ_REC_REC = "recapito";

    public WsUnioneAssociazioni(Context c) {
        this.mContext = c;
    }

    /**
     * Rilegge fonte lista ed estrae i dati della lista
     * @return mlist Oggetto Simplejson Object
     * @throws JSONException
     */
    public List<JSonSimple> getList() throws JSONException {

        // Reset before the fetch, so an unavailable source leaves it empty while the method
        // returns null.
        mList = new ArrayList<JSonSimple>();
        AsHttpClient ahc = new AsHttpClient(mContext, AppConfiguration.URL_ASSOCIAZIONI);
        String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
        if (contentFile == null) {

            return null;

        } else {

            Object result = new JSONTokener(contentFile).nextValue();
            JSONObject jobj = (JSONObject) result;

            //add first item
            JSonSimple jsonsimple = new JSonSimple();
            // Position 0 is a fixed header entry with no image or description; getDetail(0)
            // answers it with the intro text.
            jsonsimple.setNome("La rete delle associazioni di categoria");
            jsonsimple.setPosizione(0);
            mList.add(jsonsimple);

            // names() of the associazioni object gives the keys in the order the list is built;
            // getDetail relies on the same order.
            JSONArray jarray = jobj.getJSONObject(JSON_OBJ).names();

            for (int i = 0; i < jarray.length(); i++) {
                JSonSimple jsonsimple1 = new JSonSimple();
                JSONObject obj = jobj.getJSONObject(JSON_OBJ).getJSONObject(jarray.getString(i));
                jsonsimple1.setNome(obj.getString("nome"));
                if (obj.has(OBJ_IMAGE_LOW)) {
                    // The image path in the JSON is relative and is prefixed with
                    // BASE_URL_ASSOCIAZIONI; without immagine_low no image URL is set.
                    jsonsimple1.setUrlImmagineLow(
                            AppConfiguration.BASE_URL_ASSOCIAZIONI + obj.getString(OBJ_IMAGE_LOW));
                }
                // Shifted by one because of the header, e.g. the third key (i = 2) gets position
                // 3.
                jsonsimple1.setPosizione((i+1));
                // Html.fromHtml strips the HTML markup of the description before it is passed to
                // Util.trimString with a limit of 70.
                jsonsimple1.setShortDesc(Util.trimString(Html.fromHtml(obj.getString(OBJ_DESC)).toString(), 70, true));
                mList.add(jsonsimple1);

            }
            return mList;
        }
    }


    /**
     * Rilegge fonte e estrae i dati del dettaglio
     * @param pos posizione elemento
     * @return Oggetto dettaglio {@link UnioneAssociazione}
     * @throws JSONException
     */
    public UnioneAssociazione getDetail(int pos) throws JSONException {
        AsHttpClient ahc = new AsHttpClient(mContext, AppConfiguration.URL_ASSOCIAZIONI);
        String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
        if (contentFile == null) {

            return null;

        } else {

            Object result = new JSONTokener(contentFile).nextValue();
            JSONObject jobj = (JSONObject) result;
            UnioneAssociazione unione = new UnioneAssociazione();

            // Position 0 is the header entry, whose detail is the top-level "intro" text rather
            // than an association.
            if (pos == 0){
                String intro = jobj.getString(JSON_OBJ_INTRO);
                unione.setNome("La rete delle associazioni di categoria");
                unione.setDettaglio(Util.replaceHTML(intro));
                return unione;

            } else {
                JSONArray arrName = jobj.getJSONObject(JSON_OBJ).names();
                // Undoes the header offset, e.g. pos 3 reads key index 2; a pos beyond the key
                // count makes getString throw JSONException.
                String nameUn = arrName.getString(pos - 1);
                JSONObject obj = jobj.getJSONObject(JSON_OBJ).getJSONObject(nameUn);

                //costruisco classe

                unione.setNome(obj.getString(OBJ_NAME));
                unione.setDettaglio(Util.replaceHTML(obj.getString(OBJ_DESC)));
                if (obj.has(OBJ_IMAGE_LOW)) {
                    unione.setUrlImmagineLow(AppConfiguration.BASE_URL_ASSOCIAZIONI + obj.getString(OBJ_IMAGE_LOW));
                }

                // servizi, referenti and recapiti are all required arrays; a missing one throws
                // JSONException and no detail is returned.
                JSONArray serarr = obj.getJSONArray(JSON_OBJ_SERVIZI);
                String[] arrSer = new String[serarr.length()];

                for (int j = 0; j < serarr.length(); j++) {
                    arrSer[j] = serarr.getString(j);
                }
                unione.setServizi(arrSer);

                ArrayList<Referente> arref = new ArrayList<Referente>();
                JSONArray refarr = obj.getJSONArray(JSON_OBJ_REF);

                // Each referent needs both nome and ruolo; each contact below needs tipo and
                // recapito.
                for (int x = 0; x < refarr.length(); x++) {
                    Referente refe = new Referente();
                    refe.setNome(refarr.getJSONObject(x).getString(OBJ_REF_NAME));
                    refe.setRuolo(refarr.getJSONObject(x).getString(OBJ_REF_RUOL));
                    arref.add(refe);
                }
                unione.setReferenti(arref);

                ArrayList<Recapito> arrec = new ArrayList<Recapito>();
                JSONArray recarr = obj.getJSONArray(JSON_OBJ_REC);

                for (int z = 0; z < recarr.length(); z++) {
                    Recapito reca = new Recapito();
                    reca.setTipo(recarr.getJSONObject(z).getString(OBJ_REC_TIP));
                    reca.setRecapito(recarr.getJSONObject(z).getString(OBJ_REC_REC));
                    arrec.add(reca);
                }
                unione.setRecapiti(arrec);
                return unione;
            }
        }
    }
}
