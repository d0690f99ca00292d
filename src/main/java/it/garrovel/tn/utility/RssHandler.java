/*
 * Collects rss items as Articles as SAX reports closing elements, using the text the base handler
 * gathers in mChars.
 */
package it.garrovel.tn.utility;

import it.garrovel.tn.entities.Article;

import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.SAXException;

/**
 * SAX XML parse class for parsing rss items
 */
public class RssHandler extends XMLHandler<Article>
{
	private Article mCurrentArticle = new Article();

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Names match case-insensitively and regardless of nesting, so channel-level title,
		// description and link also go into the pending article until an item's own values replace
		// them.
		if (localName.equalsIgnoreCase("title"))
		{
			mCurrentArticle.setTitle(mChars.toString());
		}
		else if (localName.equalsIgnoreCase("description"))
		{
			mCurrentArticle.setDescription(mChars.toString());
		}
		else if (localName.equalsIgnoreCase("link"))
		{
			try {
				mCurrentArticle.setUrl(new URL(mChars.toString()));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		else if (localName.equalsIgnoreCase("item"))
		{
			mList.add(mCurrentArticle);
			mCurrentArticle = new Article();
		}
	}
}
