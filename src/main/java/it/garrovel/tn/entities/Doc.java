/*
 * Plain holder pairing a document's title with its link; the getters return exactly what the
 * setters stored, unconverted.
 */
package it.garrovel.tn.entities;

import java.net.URL;

/**
 * A document attached to an event.
 */
public class Doc {
	private String mTitolo;
	private URL mLink;

	public String getTitolo() {
		return mTitolo;
	}
	public void setTitolo(String mTitolo) {
		this.mTitolo = mTitolo;
	}
	public URL getLink() {
		return mLink;
	}
	public void setLink(URL mLink) {
		this.mLink = mLink;
	}
}
