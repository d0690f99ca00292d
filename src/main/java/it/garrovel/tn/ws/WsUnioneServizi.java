/*
 * Loads the services JSON through AsHttpClient from URL_SERVIZI, passing the cache-check flag,
 * parses it, and builds either a summary list or one detailed entry. The two public methods share
 * a position scheme. getList puts a fixed intro item at position 0 and the i-th key of the
 * "servizi" object at i+1. getDetail reverses this: 0 means the intro text, and any other value n
 * reads key n-1. These positions only match while names() returns the keys in the same order on
 * both calls.
 */
package it.garrovel.tn.ws;

import android.content.Context;
import android.text.Html;

import it.garrovel.tn.entities.JSonSimple;
import it.garrovel.tn.entities.Prodotto;
import it.garrovel.tn.entities.Recapito;
import it.garrovel.tn.entities.Referente;
import it.garrovel.tn.entities.UnioneServizio;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.AsHttpClient;
import it.garrovel.tn.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WsUnioneServizi {

    /**
     * JSON keys read from the document; "nome" and "recapito" are reused at different nesting
     * levels, so each constant must only be read from its own object.
     */
    private final String JSON_OBJ = "servizi", JSON_OBJ_INTRO = "intro", JSON_OBJ_PRO = "prodotti", JSON_OBJ_REF = "referenti", JSON_OBJ_REC = "recapiti",
            OBJ_NAME = "nome", OBJ_DESC = "presentazione", OBJ_IMAGE = "immagine", OBJ_IMAGE_LOW = "immagine_low",
            OBJ_PRO_NAME = "titolo", OBJ_PRO_DESC = "descrizione",
            OBJ_REF_NAME = "nome", OBJ_REF_RUOL = "ruolo", OBJ_REF_REC = "recapito",
            OBJ_REC_TIP = "tipo", OBJ_REC_REC = "recapito";

    private Context mContext;
    /**
     * Replaced by a new list at the start of every getList call, and that same instance is what
     * the call returns.
     */
    private ArrayList<JSonSimple> mList;

    public WsUnioneServizi(Context c) {
        this.mContext = c;
    }

    /**
     * Takes a position as produced by getList and returns null when no content comes back; missing
     * keys or an out-of-range position surface as JSONException.
     */
    public UnioneServizio getDetail(int id_notizia) throws JSONException {
        AsHttpClient ahc = new AsHttpClient(mContext, AppConfiguration.URL_SERVIZI);
        String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
        if (contentFile == null) {
            return null;
        } else {
            // The cast assumes the top-level value is an object; any other JSON value raises
            // ClassCastException here.
            Object result = new JSONTokener(contentFile).nextValue();
            JSONObject jobj = (JSONObject) result;
            UnioneServizio servizio = new UnioneServizio();
            // Position 0 builds only a name and the intro detail; products, referents and contacts
            // are left unset.
            if (id_notizia == 0) {
                String intro = jobj.getString(JSON_OBJ_INTRO);
                servizio.setNome("Il socio è al centro dell'associazione");
                servizio.setDettaglio(Util.replaceHTML(intro));
            } else {
                JSONArray arrName = jobj.getJSONObject(JSON_OBJ).names();
                // Shifts past the intro slot, e.g. position 3 reads names() index 2, the third
                // service key.
                String nameUn = arrName.getString(id_notizia - 1);
                JSONObject obj = jobj.getJSONObject(JSON_OBJ).getJSONObject(nameUn);
                servizio.setNome(obj.getString(OBJ_NAME));
                servizio.setDescrizione(obj.getString(OBJ_DESC));
                // Both images are optional and stored as paths relative to BASE_URL_ASSOCIAZIONI.
                if (obj.has(OBJ_IMAGE_LOW))
                    servizio.setUrlImgLow(AppConfiguration.BASE_URL_ASSOCIAZIONI + obj.getString(OBJ_IMAGE_LOW));
                if (obj.has(OBJ_IMAGE))
                    servizio.setUrlImg(AppConfiguration.BASE_URL_ASSOCIAZIONI + obj.getString(OBJ_IMAGE));
                // carico la lista dei prodotti
                ArrayList<Prodotto> arrprod = new ArrayList<Prodotto>();
                // Unlike the images, the products, referents and contacts arrays are required;
                // getJSONArray throws if any is absent.
                JSONArray prodarr = obj.getJSONArray(JSON_OBJ_PRO);
                for (int x = 0; x < prodarr.length(); x++) {
                    Prodotto prod = new Prodotto();
                    prod.setmNome(prodarr.getJSONObject(x).getString(OBJ_PRO_NAME));
                    prod.setmDescrizione(Util.replaceHTML(prodarr.getJSONObject(x).getString(OBJ_PRO_DESC)));
                    arrprod.add(prod);
                }
                servizio.setProdotti(arrprod);
                //carico la lista dei referenti
                ArrayList<Referente> arref = new ArrayList<Referente>();
                JSONArray refarr = obj.getJSONArray(JSON_OBJ_REF);
                for (int x = 0; x < refarr.length(); x++) {
                    Referente refe = new Referente();
                    refe.setNome(refarr.getJSONObject(x).getString(OBJ_REF_NAME));
                    refe.setRuolo(refarr.getJSONObject(x).getString(OBJ_REF_RUOL));
                    refe.setRecapito(refarr.getJSONObject(x).getString(OBJ_REF_REC));
                    arref.add(refe);
                }
                servizio.setReferenti(arref);
                //carico la lista dei recapiti
                ArrayList<Recapito> arrec = new ArrayList<Recapito>();
                // Same pattern as the two loops above: every element must carry both keys, or
                // getString throws.
                JSONArray recarr = obj.getJSONArray(JSON_OBJ_REC);
                for (int z = 0; z < recarr.length(); z++) {
                    Recapito reca = new Recapito();
                    reca.setTipo(recarr.getJSONObject(z).getString(OBJ_REC_TIP));
                    reca.setRecapito(recarr.getJSONObject(z).getString(OBJ_REC_REC));
                    arrec.add(reca);
                }
                servizio.setRecapiti(arrec);
            }
            return servizio;
        }
    }

    /**
     * Returns null rather than an empty list when no content is available.
     */
    public List<JSonSimple> getList() throws JSONException {
        mList = new ArrayList<JSonSimple>();
        AsHttpClient ahc = new AsHttpClient(mContext, AppConfiguration.URL_SERVIZI);
        String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
        if (contentFile != null) {
            Object result = new JSONTokener(contentFile).nextValue();
            JSONObject jobj = (JSONObject) result;
            JSonSimple jsonsimple = new JSonSimple();
            jsonsimple.setNome("Il socio è al centro dell'associazione");
            jsonsimple.setPosizione(0);
            // Added first so that list index and position agree, matching the 0 case in getDetail.
            mList.add(jsonsimple);
            JSONArray arrName = jobj.getJSONObject(JSON_OBJ).names();
            for (int i = 0; i < arrName.length(); i++) {
                JSonSimple jsonsimple1 = new JSonSimple();
                JSONObject obj = jobj.getJSONObject(JSON_OBJ).getJSONObject(arrName.getString(i));
                jsonsimple1.setNome(obj.getString(OBJ_NAME));
                if (obj.has(OBJ_IMAGE_LOW))
                    jsonsimple1.setUrlImmagineLow(AppConfiguration.BASE_URL_ASSOCIAZIONI + obj.getString(OBJ_IMAGE_LOW));
                // Offset by one because position 0 is taken by the intro item.
                jsonsimple1.setPosizione(i+1);
                // Html.fromHtml turns the presentation markup into plain text before it is
                // shortened to 70 by Util.trimString.
                jsonsimple1.setShortDesc(Util.trimString(Html.fromHtml(obj.getString(OBJ_DESC)).toString(), 70, true));
                mList.add(jsonsimple1);
            }
            return mList;
        } else {
            return null;
        }
    }
}
