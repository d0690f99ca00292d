/*
 * Base bean with a detail text, name, low-resolution image URL, position, short description and
 * first-item flag, each behind plain accessors. UnioneAssociazione, UnioneConvenzione and
 * UnioneServizio extend it, and the last two override the name and detail accessors.
 */
package it.garrovel.tn.entities;

public class JSonSimple {
	private String 	mDettaglio;
	private String 	mNome;
	private String 	mUrlImmagineLow;
	private int    	mPosizione;
	private String 	mShortDesc;
	/**
	 * Boxed, so it stays null until set, and unboxing it before then throws NullPointerException.
	 */
	protected Boolean	mIsFirst;

	public String getDettaglio() {
		return mDettaglio;
	}
	public void setDettaglio(String mDettaglio) {
		this.mDettaglio = mDettaglio;
	}
	
	public String getNome() {
		return mNome;
	}
	public void setNome(String mNome) {
		this.mNome = mNome;
	}
	public String getUrlImmagineLow() {
		return mUrlImmagineLow;
	}
	public void setUrlImmagineLow(String mUrlImmagineLow) {
		this.mUrlImmagineLow = mUrlImmagineLow;
	}
	public int getPosizione() {
		return mPosizione;
	}
	public void setPosizione(int mPosizione) {
		this.mPosizione = mPosizione;
	}

	public String getShortDesc() {
		return mShortDesc;
	}
	public void setShortDesc(String shortDesc) {
		this.mShortDesc = shortDesc;
	}
	public Boolean getIsFirst() {
		return mIsFirst;
	}
	public void setIsFirst(Boolean isFirst) {
		this.mIsFirst = isFirst;
	}
}
