/*
 * Plain data holder for one feed event: text fields, dates included, keep the raw strings given,
 * links and images are URL objects, and attached documents are a list of Doc.
 */
package it.garrovel.tn.entities;

import java.net.URL;
import java.util.List;

/**
 * One event of the news feeds, as RssEventHandler reads it.
 */
public class Event {
	private String mAssociazione;
	private String mOcchiello;
	private String mTitolo;
	private String mCatenaccio;
	private String mAutore;
	/**
	 * Kept as unparsed text, like dal and al below; any date format is whatever the caller passed
	 * in.
	 */
	private String mData;
	private String mCategoria;
	private String mDal;
	private String mAl;
	private String mDescrizione;
	private String mApprofondimento;
	private URL mImg;
	private URL mLink;
	/**
	 * Images and links each have a plain and an _ext URL; every URL field stays null until its
	 * setter is called.
	 */
	private URL mImg_ext;
	private URL mLink_ext;
	/**
	 * The list reference is stored and returned as is, so changes made through the list from
	 * getDocs show up in this event.
	 */
	private List<Doc> mDocs;

	public void setAssociazione(String associazione) { mAssociazione = associazione; }

	public String getOcchiello() { return mOcchiello; }
	public void setOcchiello(String occhiello) { mOcchiello = occhiello; }

	public String getTitolo() { return mTitolo; }
	public void setTitolo(String titolo) { mTitolo = titolo; }

	public String getCatenaccio() { return mCatenaccio; }
	public void setCatenaccio(String catenaccio) { mCatenaccio = catenaccio; }

	public void setAutore(String autore) { mAutore = autore; }

	public String getData() { return mData; }
	public void setData(String data) { mData = data; }

	public String getCategoria() { return mCategoria; }
	public void setCategoria(String categoria) { mCategoria = categoria; }

	public String getDal() { return mDal; }
	public void setDal(String dal) { mDal = dal; }

	public String getAl() { return mAl; }
	public void setAl(String al) { mAl = al; }

	public String getDescrizione() { return mDescrizione; }
	public void setDescrizione(String descrizione) { mDescrizione = descrizione; }

	public void setApprofondimento(String approfondimento) { mApprofondimento = approfondimento; }

	public URL getImg() { return mImg; }
	public void setImg(URL img) { mImg = img; }

	public URL getLink() { return mLink; }
	public void setLink(URL link) { mLink = link; }

	public URL getImg_ext() { return mImg_ext; }
	public void setImg_ext(URL img_ext) { mImg_ext = img_ext; }

	public void setLink_ext(URL link_ext) { mLink_ext = link_ext; }

	public List<Doc> getDocs() { return mDocs; }
	public void setDocs(List<Doc> docs) { mDocs = docs; }
}
