/*
 * Pairs two free strings, a type and a contact value, with no validation; each stays null until
 * set.
 */
package it.garrovel.tn.entities;

public class Recapito {
	private String mTipo;
	private String mRecapito;

	public String getTipo() {
		return mTipo;
	}
	public void setTipo(String mTipo) {
		this.mTipo = mTipo;
	}
	public String getRecapito() {
		return mRecapito;
	}
	public void setRecapito(String mRecapito) {
		this.mRecapito = mRecapito;
	}
}
