/*
 * Service entry built on JSonSimple. Like UnioneConvenzione, it keeps its own name and detail
 * fields behind overridden accessors, so the inherited ones stay unset. It also adds a
 * description, two image URLs and lists of Prodotto, Referente and Recapito.
 */
package it.garrovel.tn.entities;

import java.util.ArrayList;

public class UnioneServizio extends JSonSimple {

	private String mDettaglio;
 	private String mNome;
	/**
	 * Separate from the inherited short description; the two are never synchronised.
	 */
	private String mDescrizione;
	private String mUrlImg;
	private String mUrlImgLow;
	/**
	 * The lists are stored and returned as given, without copying, and stay null until set.
	 */
	private ArrayList<Prodotto> mProdotti;
	private ArrayList<Referente> mReferenti;
	private ArrayList<Recapito> mRecapiti;

	@Override
	public String getDettaglio() {
		return mDettaglio;
	}
	@Override
	public void setDettaglio(String mDettaglio) {
		this.mDettaglio = mDettaglio; 
	}
	@Override
	public String getNome() {
		return mNome;
	}
	@Override
	public void setNome(String mNome) {
		this.mNome = mNome; 
	}
	public String getDescrizione() {
		return mDescrizione;
	}
	public void setDescrizione(String mDescrizione) {
		this.mDescrizione = mDescrizione;
	}
	public String getUrlImg() {
		return mUrlImg;
	}
	public void setUrlImg(String mUrlImg) {
		this.mUrlImg = mUrlImg;
	}
 
	public String getUrlImgLow() {
		return mUrlImgLow;
	}
	public void setUrlImgLow(String mUrlImgLow) {
		this.mUrlImgLow = mUrlImgLow;
	}
	public ArrayList<Prodotto> getProdotti() {
		return mProdotti;
	}
	public void setProdotti(ArrayList<Prodotto> mProdotti) {
		this.mProdotti = mProdotti;
	}
	public ArrayList<Referente> getReferenti() {
		return mReferenti;
	}
	public void setReferenti(ArrayList<Referente> mReferenti) {
		this.mReferenti = mReferenti;
	}
	public ArrayList<Recapito> getRecapiti() {
		return mRecapiti;
	}
	public void setRecapiti(ArrayList<Recapito> mRecapiti) {
		this.mRecapiti = mRecapiti;
	}

}
