/*
 * Turns an XML feed into a list of Event objects, each added to the inherited mList. The inherited
 * characters callback collects element text into mChars, startElement clears it at each opening
 * tag, and endElement routes the text by element name. Inside a docs block, titolo and link fill
 * the current Doc instead of the Event. An event is kept at its closing tag only if a catenaccio
 * element was seen, and a fresh Event is then started.
 */
package it.garrovel.tn.utility;

import it.garrovel.tn.entities.Doc;
import it.garrovel.tn.entities.Event;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX XML parse class for parsing rss events
 * 
 */
public class RssEventHandler extends XMLHandler<Event>
{
	/**
	 * Starts null and is tested with Boolean.TRUE.equals, so null counts as not valid; it is set
	 * true when catenaccio closes, even when its text is blank.
	 */
	Boolean mIsvalid;
	private Event mCurrentEvent = new Event();
	/**
	 * Stays true from the opening docs tag to its closing tag; while true, titolo and link apply
	 * to the Doc, not the Event.
	 */
	private Boolean isDoc = false;
	private List<Doc> mDocs = null;
	private Doc mCurrentDoc = null;

	/**
	 * When the startElement is called, the element has a leading
	 * angle bracket, and get the name as such. This can take additional
	 * parameters to get the params of the current element, if present
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		// Clearing here means the buffer holds only text read since the most recent opening tag.
		mChars = new StringBuffer();

		if (localName.equalsIgnoreCase("docs")) 
		{
			mDocs = new ArrayList<Doc>();
			isDoc = true;
		}

		if (localName.equalsIgnoreCase("doc")) 
		{
			mCurrentDoc = new Doc();
		}
	}
	/**
	 * When the endElement is called, the collected text is stored
	 * into the current doc or event, depending on the element name
	 */

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Inside docs, element names other than these four are ignored, but the closing event
		// check below still runs.
		if (isDoc) 
		{
			if(localName.equalsIgnoreCase("titolo")) 
			{
				mCurrentDoc.setTitolo(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("link")) 
			{
				try 
				{
					mCurrentDoc.setLink(new URL(mChars.toString()));
				} 
				catch (MalformedURLException e1) { }
			}
			else if(localName.equalsIgnoreCase("doc")) 
			{
				mDocs.add(mCurrentDoc);
			}
			else if(localName.equalsIgnoreCase("docs")) 
			{
				// An empty docs block leaves the event's docs unset rather than setting an empty
				// list.
				if(mDocs.size() > 0) {
					mCurrentEvent.setDocs(mDocs);
				}

				isDoc = false;
				mDocs = null;
				mCurrentDoc = null;
			}
		}
		else
		{
			if(localName.equalsIgnoreCase("associazione"))
			{
				mCurrentEvent.setAssociazione(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("occhiello")) 
			{
				mCurrentEvent.setOcchiello(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("titolo")) 
			{
				mCurrentEvent.setTitolo(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("catenaccio")) 
			{
				// Blank text is not stored, but the event is still marked valid below.
				if(Util.isNotNullOrEmpty(mChars.toString()))
					mCurrentEvent.setCatenaccio(mChars.toString());

				mIsvalid = true;
			}
			else if(localName.equalsIgnoreCase("autore"))
			{
				mCurrentEvent.setAutore(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("data"))
			{
				mCurrentEvent.setData(mChars.toString());
			}

			else if(localName.equalsIgnoreCase("categoria"))
			{
				mCurrentEvent.setCategoria(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("dal"))
			{
				mCurrentEvent.setDal(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("al"))
			{
				mCurrentEvent.setAl(mChars.toString());
			}
			else  if(localName.equalsIgnoreCase("descrizione"))
			{
				mCurrentEvent.setDescrizione(mChars.toString());
			}
			else if(localName.equalsIgnoreCase("img"))
			{
				// Empty text leaves the field unset; returning early is harmless because this
				// element is not event.
				if(mChars.length() == 0) return;

				try {
					mCurrentEvent.setImg(new URL(mChars.toString().toString()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			else if(localName.equalsIgnoreCase("link"))
			{
				if(mChars.length() == 0) return;

				try {
					mCurrentEvent.setLink(new URL(mChars.toString().toString()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			else if(localName.equalsIgnoreCase("img_ext"))
			{
				if(mChars.length() == 0) return;

				try {
					mCurrentEvent.setImg_ext(new URL(mChars.toString().toString()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}		
			else if(localName.equalsIgnoreCase("link_ext"))
			{
				if(mChars.length() == 0) return;

				try {
					mCurrentEvent.setLink_ext(new URL(mChars.toString().toString()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}		
			else if(localName.equalsIgnoreCase("approfondimento"))
			{
				if(mChars.length() == 0) return;

				mCurrentEvent.setApprofondimento(mChars.toString().toString());
			}
		}

		if (localName.equalsIgnoreCase("event")) 
		{
			// mIsvalid is reset after each event, so each event needs its own catenaccio.
			if(Boolean.TRUE.equals(mIsvalid))
				mList.add(mCurrentEvent);
			// A new Event is started even when the finished one was discarded, so fields never
			// carry over.
			mCurrentEvent = new Event();
			mIsvalid = false;
		}
	}
}
