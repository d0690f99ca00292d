/*
 * Plain holder for a product's name and description; its accessors keep the m prefix of the fields
 * in their names.
 */
package it.garrovel.tn.entities;

/**
 * A product of a service.
 */
public class Prodotto {
	private String mNome;
	private String mDescrizione;

	public String getmNome() {
		return mNome;
	}
	public void setmNome(String mNome) {
		this.mNome = mNome;
	}
	public String getmDescrizione() {
		return mDescrizione;
	}
	public void setmDescrizione(String mDescrizione) {
		this.mDescrizione = mDescrizione;
	}
}
