/*
 * Association entry built on JSonSimple, adding a high-resolution image URL, a services array and
 * lists of Recapito and Referente. The getters hand back the stored array and lists themselves, so
 * changes made through them alter this object.
 */
package it.garrovel.tn.entities;

import java.util.ArrayList;

public class UnioneAssociazione extends JSonSimple {
	private String  mUrlImmagineHigh;
	private String[]  mServizi;
	private ArrayList<Recapito> mRecapiti;
	private ArrayList<Referente> mReferenti;

	public String getUrlImmagineHigh() {
		return mUrlImmagineHigh;
	}
	public void setUrlImmagineHigh(String mUrlImmagineHigh) {
		this.mUrlImmagineHigh = mUrlImmagineHigh;
	}
	public String[] getServizi() { return mServizi; }
	public void setServizi(String[] mServizi) {
		this.mServizi = mServizi;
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
