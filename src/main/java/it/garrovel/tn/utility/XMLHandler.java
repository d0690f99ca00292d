/*
 * Base SAX handler: subclasses implement endElement and turn the text collected in mChars into
 * items stored in mList. getItems fetches the XML text through AsHttpClient, parses it with this
 * instance as the content handler, and returns mList, or null when no content is available. mList
 * is never cleared, so repeated getItems calls on one instance add to the same list.
 */
package it.garrovel.tn.utility;

import android.content.Context;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Abstract class for manage SAX XML handler 
 *
 */
public abstract class XMLHandler<T> extends DefaultHandler 
{
	protected ArrayList<T> mList= new ArrayList<T>();
	/**
	 * Replaced at each opening tag, so it holds only text since the latest start tag.
	 */
	protected StringBuffer mChars = new StringBuffer();

	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		mChars = new StringBuffer();
	}
	public void characters(char ch[], int start, int length) 
	{
		// The parser may deliver one element's text in several chunks, so each chunk is appended.
		mChars.append(new String(ch, start, length));
	}

	public abstract void endElement(String uri, String localName, String qName) throws SAXException;

	public ArrayList<T> getItems(Context context, String resourcename) throws ParserConfigurationException, SAXException, IOException
	{
		SAXParserFactory spf = null;
		SAXParser sp = null;

		//GET HTTP CONTENT XML 
		AsHttpClient ahc = new AsHttpClient(context, resourcename);
		// A null result means nothing could be read, so null is returned and no parsing is done.
		String contentFile = ahc.getHttpString(AppConfiguration.APP_CHECK_CACHE_FILE);

		//NO CONTENT AVAILABLE
		if(contentFile == null)
			return null;

		spf = SAXParserFactory.newInstance();
		// the handlers read localName, which only a namespace aware parser fills
		spf.setNamespaceAware(true);
		sp = spf.newSAXParser();

		XMLReader xr = sp.getXMLReader();
		//DO NOT RESOLVE EXTERNAL ENTITIES
		xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Both general and parameter external entities are turned off before parsing starts.
		xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xr.setContentHandler(this);

		//PARSE CONTENT AS ISO-8859-1
		InputSource is = new InputSource(new StringReader(contentFile));
		is.setEncoding("iso-8859-1");
		xr.parse(is);

		// Returns the handler's own list, not a copy.
		return mList;
	}
}
