package it.garrovel.tn.ws;

import android.content.Context;

import it.garrovel.tn.entities.Article;
import it.garrovel.tn.entities.Event;
import it.garrovel.tn.utility.RssEventHandler;
import it.garrovel.tn.utility.RssHandler;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Fetches RSS lists from the resource given at construction, parsing it either as events or as
 * articles; each call reparses the source.
 */
public class WsAssociati {

	private Context mContext;
	private String mResourceName;
	
	private ArrayList<Event> mEvent;
	private ArrayList<Article> mArticle;

	
	/**
	 * t names the resource passed to the RSS handlers on every call.
	 */
	public WsAssociati(Context c, String t){
		mContext = c;
        mResourceName = t;
	}
	
		
	
	/**
	 * Rilegge fonte lista ed estrae i dati della lista degli eventi
	 * @return ArrayList di {@link Event}
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public ArrayList<Event> getListEvent() throws ParserConfigurationException, SAXException, IOException{
		RssEventHandler rss = new RssEventHandler();
        // The result also replaces mEvent, so the field holds only the last list read.
        mEvent = rss.getItems(mContext, mResourceName);
	    return mEvent;
	}
	
		
	/**
	 * Rilegge fonte lista ed estrae i dati della lista
	 * @return List Arraylist
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public ArrayList<Article> getList() throws ParserConfigurationException, SAXException, IOException {
        RssHandler rss = new RssHandler();
        // Overwrites mArticle with the freshly parsed list on every call.
        mArticle = rss.getItems(mContext,mResourceName);
	    return mArticle;
	}
	
	/**
	 * Rilegge fonte lista ed estrae i dati dei dettaglio
	 * @param pos posizione
	 * @return {@link Article}
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public Article getDetail(int pos) throws ParserConfigurationException, SAXException, IOException{
        RssHandler rss = new RssHandler();
        // The whole list is reparsed just to pick one item, so pos indexes the list as it is now,
        // not as it was when shown.
        mArticle = rss.getItems(mContext, mResourceName);
        // A pos outside the list throws IndexOutOfBoundsException.
        return mArticle.get(pos);
	}
	
	/**
	 * Rilegge fonte lista ed estrae i dati dei dettaglio
	 * @param pos posizione
	 * @return {@link Event}
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public Event getDetailEvent(int pos) throws ParserConfigurationException, SAXException, IOException{
		RssEventHandler rss = new RssEventHandler();
        mEvent = rss.getItems(mContext, mResourceName);
        // pos must be within the freshly parsed event list, or ArrayList.get throws.
        return mEvent.get(pos);
	}
}
