package it.garrovel.tn.ws;

import android.content.Context;

import it.garrovel.tn.entities.Event;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.RssEventHandler;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads event lists from the fixed URL_INFORMATI resource.
 */
public class WsInformati {

	private Context mContext;
	private ArrayList<Event> mEvents;
		
	public WsInformati(Context c){
		mContext = c;
	}
	
		
	/**
	 * Rilegge fonte lista ed estrae i dati della lista
	 * @return ArrayList di {@link Event}
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public ArrayList<Event> getList() throws ParserConfigurationException, SAXException, IOException {
		RssEventHandler rss = new RssEventHandler();
        // Each call reparses the feed and replaces mEvents.
        mEvents = rss.getItems(mContext, AppConfiguration.URL_INFORMATI);
	    return mEvents;
	}
	
	/**
	 * Rilegge fonte lista ed estrae i dati dei dettaglio
	 * @param pos posizione
	 * @return {@link Event}
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public Event getDetail(int pos) throws ParserConfigurationException, SAXException, IOException{
        RssEventHandler rss = new RssEventHandler();
        // The list is read again, so pos refers to the current feed order.
        mEvents = rss.getItems(mContext, AppConfiguration.URL_INFORMATI);
        // pos outside 0..size-1 throws IndexOutOfBoundsException.
        return mEvents.get(pos);
	}
}
