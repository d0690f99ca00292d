/*
 * Turns the contacts JSON at AppConfiguration.URL_TROVACI into map-ready Sede records plus a
 * category-name lookup. getSediAndCategoriesMap drives everything: it fetches the text, takes the
 * "contatti" root, parses the "categorie" array once into label/object pairs, and feeds those
 * pairs both to the partner extraction and to the name map. Head offices come from the "sedi"
 * object and partner branches from each category's "partners"; both go through constructSede,
 * which drops any entry without coordinates. Category labels reach Sede.Type only through the
 * static labelToType table.
 */
package it.garrovel.tn.ws;

import android.content.Context;
import android.util.Pair;

import it.garrovel.tn.entities.Sede;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.AsHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WsTrovaci {
    // Attributes
    private Context mContext;

    // Document Constants
    private static final String JSON_OBJ = "contatti";
    private static final String JSON_OBJ_SEDI = "sedi";
    private static final String JSON_OBJ_SEDI_TERRITORIALI = "territoriali";
    private static final String JSON_OBJ_CATEGORIE = "categorie";

    private static final String JSON_OBJ_CAT_PARTNERS = "partners";
    private static final String JSON_OBJ_NOME = "nome";

    // Objects Constants
    private static final String OBJ_DESC = "descrizione";
    private static final String OBJ_TEL = "telefono";
    private static final String OBJ_FAX = "fax";
    private static final String OBJ_EMAIL = "email";
    private static final String OBJ_WEB = "web";
    private static final String OBJ_IND1 = "indirizzo";
    private static final String OBJ_IND2 = "indirizzo2";
    private static final String OBJ_LOC = "localita";
    private static final String OBJ_CAP = "cap";
    private static final String OBJ_CITTA = "citta";
    private static final String OBJ_PROV = "provincia";
    private static final String OBJ_COORD = "coordinate";

    /**
     * Built once at class load; keys are the category labels found in the JSON, and a label not
     * listed here maps to null via get.
     */
    private static final Map<String, Sede.Type> labelToType = initLabelToType();
    private static Map<String, Sede.Type> initLabelToType() {
        Map<String, Sede.Type> map = new HashMap<String, Sede.Type>();
        map.put("credito",                  Sede.Type.TYPE_BANCA);
        map.put("assicurazioni",            Sede.Type.TYPE_ASSICURAZIONI);
        map.put("sicurezza",                Sede.Type.TYPE_SICUREZZA);
        map.put("spedizioni",               Sede.Type.TYPE_SPEDIZIONI);
        map.put("telecomunicazioni",        Sede.Type.TYPE_TELECOMUNICAZIONI);
        map.put("energia",                  Sede.Type.TYPE_ENERGIA);
        map.put("quotidiani",               Sede.Type.TYPE_QUOTIDIANI);
        map.put("crediti",                  Sede.Type.TYPE_RECUPERO_CREDITI);
        map.put("mobilita",                 Sede.Type.TYPE_MOBILITA);
        map.put("garrovel",            Sede.Type.TYPE_GARROVEL_NAZIONALE);
        return map;
    }

    // Constructor
    public WsTrovaci(Context c){
        this.mContext = c;
    }



    /*****************
     * Inner methods *
     *****************/

    // get contents from file or from web site (if needed)
    private String getFileContent() {
        // Reads the contacts source; a null result means no content was available and is handled
        // by the caller.
        AsHttpClient ahc = new AsHttpClient(this.mContext, AppConfiguration.URL_TROVACI);
        return ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);
    }

    private JSONObject getDocumentRoot(String content) throws JSONException  {
        // The top-level value must be a JSON object or the cast fails; getJSONObject then throws
        // JSONException if "contatti" is missing.
        Object result = new JSONTokener(content).nextValue();
        JSONObject jobj = (JSONObject) result;
        return jobj.getJSONObject(JSON_OBJ);
    }

    // construct a Sede object from the JSONObject
    private Sede constructSede(JSONObject sedeJSON, Sede.Group group, Sede.Type type) {
        // Stays null when the entry has no coordinates, so callers must skip null results.
        Sede tmpSede = null;
        if( sedeJSON.has(OBJ_COORD) ) {
            tmpSede = new Sede();
            // Every text field falls back to an empty string when absent, so only the coordinates
            // are required.
            tmpSede.setDescrizione( sedeJSON.optString(OBJ_DESC, "") );
            tmpSede.setEmail( sedeJSON.optString(OBJ_EMAIL, "") );
            tmpSede.setWebsite( sedeJSON.optString(OBJ_WEB, "") );
            tmpSede.setTelefono( sedeJSON.optString(OBJ_TEL, "") );
            tmpSede.setFax( sedeJSON.optString(OBJ_FAX, "") );

            tmpSede.setIndirizzo1( sedeJSON.optString(OBJ_IND1, "") );
            tmpSede.setIndirizzo2( sedeJSON.optString(OBJ_IND2, "") );
            tmpSede.setLocalita( sedeJSON.optString(OBJ_LOC, "") );
            tmpSede.setCAP( sedeJSON.optString(OBJ_CAP, "") );
            tmpSede.setCitta( sedeJSON.optString(OBJ_CITTA, "") );
            tmpSede.setProvincia( sedeJSON.optString(OBJ_PROV, "") );

            // Coordinates are a "latitude,longitude" string, e.g. "46.07,11.12" splits into 46.07
            // for latitude and 11.12 for longitude.
            String[] coords = sedeJSON.optString(OBJ_COORD).split(",");
            tmpSede.setLatitude(Float.parseFloat(coords[0]));
            tmpSede.setLongitude(Float.parseFloat(coords[1]));

            // Group and type are passed in by the caller, letting the same builder serve offices
            // and partner branches.
            tmpSede.setGroup(group);
            tmpSede.setType(type);
        }
        return tmpSede;
    }

    /**
     * Any JSONException from a group or entry propagates, so one malformed office array stops the
     * whole result.
     */
    private List<Sede> getSediGarrovel(JSONObject documentRoot) throws JSONException {
        // The "sedi" object maps each group name to an array of office entries, visited in the
        // order keys() returns them.
        JSONObject sediObj = documentRoot.getJSONObject(JSON_OBJ_SEDI);
        List<Sede> listSedi = new ArrayList<Sede>();
        Iterator<String> sediGroupsIterator = sediObj.keys();
        while( sediGroupsIterator.hasNext() ) {
            // get all the contact data inside th group of sedi
            String groupName = sediGroupsIterator.next();
            JSONArray currentGroup = sediObj.getJSONArray(groupName);
            // Only the "territoriali" group becomes GROUP_SEDE; every other group name is treated
            // as GROUP_SEDE_AUTONOMA.
            Sede.Group group = (groupName.equals(JSON_OBJ_SEDI_TERRITORIALI) ? Sede.Group.GROUP_SEDE
                    : Sede.Group.GROUP_SEDE_AUTONOMA);

            // iterate over the single contact data, constructing objects and elaborating data
            for(int i=0; i < currentGroup.length(); i++) {
                Sede tmpSede = constructSede(currentGroup.getJSONObject(i), group, Sede.Type.TYPE_GARROVEL_SEDE);
                if( tmpSede != null ) {
                    // This replaces the JSON descrizione read in constructSede.
                    tmpSede.setDescrizione(tmpSede.getCitta()); // descrizione contains the city name

                    // Add the new tmpSede to the list
                    listSedi.add(tmpSede);
                }
            }
        }
        return listSedi;
    }

    private List<Pair<String, JSONObject>> getCategories(JSONObject documentRoot) throws JSONException {
        JSONArray categorieObjs = documentRoot.getJSONArray(JSON_OBJ_CATEGORIE);
        List<Pair<String, JSONObject>> listCategories = new ArrayList<Pair<String, JSONObject>>();
        for(int i=0; i < categorieObjs.length(); i++) {
            JSONObject tmpObject = categorieObjs.getJSONObject(i);
            // Each array element is expected to be an object with one key, the category label,
            // e.g. {"credito": {...}} yields the pair ("credito", inner object).
            String label = tmpObject.names().getString(0); // get the single label
            listCategories.add( new Pair<String, JSONObject>(label, tmpObject.getJSONObject(label)) );
        }
        return listCategories;
    }

    private List<Sede> getPartners( List<Pair<String, JSONObject>> categories ) throws JSONException {
        List<Sede> listPartners = new ArrayList<Sede>();
        for(Pair<String, JSONObject> category : categories) {
            // Each category's inner object must contain a "partners" object keyed by partner
            // label, otherwise getJSONObject throws.
            JSONObject partners = category.second.getJSONObject(JSON_OBJ_CAT_PARTNERS);

            // iterate through all the partners in the currect category
            Iterator<String> partnersIterator = partners.keys();
            while( partnersIterator.hasNext() ) {
                String partnerLabel = partnersIterator.next();
                JSONObject partner = partners.getJSONObject(partnerLabel);
                // A partner needs both a "sedi" array of branches and a "nome"; missing either
                // throws JSONException and aborts the whole parse.
                JSONArray branches = partner.getJSONArray(JSON_OBJ_SEDI);
                String partnerName = partner.getString(JSON_OBJ_NOME);

                for(int j=0; j < branches.length(); j++) {
                    // The type comes from the category label, e.g. category "energia" gives
                    // TYPE_ENERGIA to all its branches; an unlisted label leaves the type null.
                    Sede tmpSede = constructSede(branches.getJSONObject(j), Sede.Group.GROUP_PARTNER, labelToType.get(category.first));
                    if( tmpSede != null ) {
                        tmpSede.setDescrizione(partnerName); // descrizione contains the partner name

                        // Add the new tmpSede to the list
                        listPartners.add( tmpSede );
                    }
                }
            }
        }
        return listPartners;
    }

    /**
     * Offices come first in the combined list, followed by partner branches in category order.
     */
    private List<Sede> getList(JSONObject documentRoot, List<Pair<String, JSONObject>> categories) throws JSONException {
        List<Sede> sedi = new ArrayList<Sede>();
        sedi.addAll( getSediGarrovel(documentRoot) );
        sedi.addAll( getPartners(categories) );
        return sedi;
    }

    private Map<Sede.Type, String> getCategoriesNamesMap(List<Pair<String, JSONObject>> categories) throws JSONException {
        Map<Sede.Type, String> result = new HashMap<Sede.Type, String>();
        for(Pair<String, JSONObject> category : categories) {
            // Maps each category's type to its display "nome"; e.g. ("credito", {"nome": ...})
            // stores that name under TYPE_BANCA.
            result.put( labelToType.get(category.first), category.second.getString(JSON_OBJ_NOME) );
        }
        return result;
    }
	
	/**
	 * Rilegge fonte lista ed estrae le sedi e i nomi delle categorie
	 * @return coppia lista sedi / mappa nomi categorie, null se il contenuto non e' disponibile
	 * @throws JSONException
	 */
	public Pair<List<Sede>, Map<Sede.Type, String>> getSediAndCategoriesMap() throws JSONException {
        Pair<List<Sede>, Map<Sede.Type, String>> result;
        String content = getFileContent();
        // Without content no parsing happens and the method returns null instead of an empty pair.
        if( content != null ) {
            JSONObject documentRoot = getDocumentRoot(content);
            // Parsed once and shared by getList and getCategoriesNamesMap so both read the same
            // categories.
            List<Pair<String, JSONObject>> categories = getCategories(documentRoot);

            // build the pair
            result = new Pair<List<Sede>, Map<Sede.Type, String>>(getList(documentRoot, categories), getCategoriesNamesMap(categories));
        } else {
            result = null;
        }
	    return result;
	}
}
