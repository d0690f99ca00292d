/*
 * Agreement entry built on JSonSimple that also carries two image URLs and a list of
 * UnioneConvenzioneDetail. Its own name and detail fields back the overridden accessors, so those
 * values live here and the inherited private fields stay unset.
 */
package it.garrovel.tn.entities;

import java.util.ArrayList;

public class UnioneConvenzione  extends JSonSimple {
 	private String mNome;
 	private String mDettaglio;
	private String mUrlImg;
	/**
	 * Independent of the inherited mUrlImmagineLow; setting one leaves the other untouched.
	 */
	private String mUrlImgLow;
	private ArrayList<UnioneConvenzioneDetail> mConvenzioniDetail;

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
	public ArrayList<UnioneConvenzioneDetail> getConvenzioniDetail() {
		return mConvenzioniDetail;
	}
	public void setConvenzioniDetail(
			ArrayList<UnioneConvenzioneDetail> mConvenzioniDetail) {
		this.mConvenzioniDetail = mConvenzioniDetail;
	}
}
