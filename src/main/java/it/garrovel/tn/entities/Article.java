/*
 * Holds one feed item's title, description and link; RssHandler fills it field by field as the
 * matching elements close, then adds it to its list.
 */
package it.garrovel.tn.entities;

import java.net.URL;

/**
 * One RSS item: title, description and link.
 */
public class Article {
	private String mTitle;
	private String mDescription;
	private URL mUrl;

	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	public String getDescription() {
		return mDescription;
	}
	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}
	public URL getUrl() {
		return mUrl;
	}
	public void setUrl(URL mUrl) {
		this.mUrl = mUrl;
	}
}
