/*
 * Holds one detail of an agreement: a name, a presentation text and a List of Recapito. It stands
 * alone rather than extending JSonSimple, and its name is read through getmNome.
 */
package it.garrovel.tn.entities;

import java.util.List;

public class UnioneConvenzioneDetail {
 	private String mNome;
	private String mPresentazione;
	private List<Recapito> mRecapiti;
	
	public String getmNome() {
		return mNome;
	}
	public void setNome(String mNome) {
		this.mNome = mNome;
	}

	public String getPresentazione() {
		return mPresentazione;
	}
	public void setPresentazione(String mPresentazione) {
		this.mPresentazione = mPresentazione;
	}
	public List<Recapito> getRecapiti() {
		return mRecapiti;
	}
	public void setRecapiti(List<Recapito> mRecapiti) {
		this.mRecapiti = mRecapiti;
	}
}
