/*
 * Holds a person's name, role and contact string, each null until set; UnioneAssociazione and
 * UnioneServizio keep lists of these.
 */
package it.garrovel.tn.entities;

public class Referente {
	private String mNome;
	private String mRuolo;
	private String mRecapito;

	public String getRecapito() {
		return mRecapito;
	}
	public void setRecapito(String mRecapito) {
		this.mRecapito = mRecapito;
	}
	public String getRuolo() {
		return mRuolo;
	}
	public void setRuolo(String mRuolo) {
		this.mRuolo = mRuolo;
	}
	public String getNome() {
		return mNome;
	}
	public void setNome(String mNome) {
		this.mNome = mNome;
	}
}
