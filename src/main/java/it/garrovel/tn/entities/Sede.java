/*
 * Mutable record for one location: descriptive, contact and address strings, a pair of coordinates
 * and two enum classifiers, all set one by one through plain accessors. Every field starts null,
 * the Float coordinates and the enums included, and no setter checks its input. Readers must
 * therefore handle null before unboxing a coordinate or switching on an enum.
 */
package it.garrovel.tn.entities;

public class Sede {

	/**
	 * Three groupings. A Sede holds at most one of them, and nothing here ties it to a Type value.
	 */
	public enum Group {
		GROUP_SEDE, GROUP_SEDE_AUTONOMA, GROUP_PARTNER 
	}

	/**
	 * Eleven categories, stored independently of Group.
	 */
	public enum Type {
		TYPE_GARROVEL_SEDE, TYPE_BANCA, TYPE_ASSICURAZIONI, TYPE_SICUREZZA, TYPE_SPEDIZIONI, TYPE_TELECOMUNICAZIONI, TYPE_ENERGIA, TYPE_QUOTIDIANI, TYPE_RECUPERO_CREDITI, TYPE_MOBILITA, TYPE_GARROVEL_NAZIONALE
	}
	
	private String  mDescrizione;
	private String  mEmail;
	private String  mWebsite;
	private String  mTelefono;
	private String  mFax;
	private String  mIndirizzo1;
	private String  mIndirizzo2;
	private String  mLocalita;
	private String  mCAP;
	private String  mCitta;
	private String  mProvincia;
	/**
	 * Boxed Float, so a missing coordinate stays null rather than 0. A float keeps about seven
	 * significant digits, so a latitude such as 45.1234567 is held only to within a few millionths
	 * of a degree.
	 */
	private Float   mLatitude;
	private Float   mLongitude;
	private Group   mGroup;
	private Type    mType;

	public String  getDescrizione() { return mDescrizione; }
	public void    setDescrizione(String Hdescrizione) { this.mDescrizione = Hdescrizione; }
	
	public String getEmail() { return mEmail; }
	public void   setEmail(String email) { this.mEmail = email; }
	
	public String getWebsite() { return mWebsite; }
	public void   setWebsite(String website) { this.mWebsite = website; }
	
	public String getTelefono() { return mTelefono; }
	public void   setTelefono(String telefono) { this.mTelefono = telefono; }
	
	public String getFax() { return mFax; }
	public void   setFax(String fax) { this.mFax = fax; }
	
	public String getIndirizzo1() { return mIndirizzo1; }
	public void   setIndirizzo1(String indirizzo1) { this.mIndirizzo1 = indirizzo1; }
	
	public String getIndirizzo2() { return mIndirizzo2; }
	public void   setIndirizzo2(String indirizzo2) { this.mIndirizzo2 = indirizzo2; }
	
	public String getLocalita() { return mLocalita; }
	public void   setLocalita(String localita) { this.mLocalita = localita; }
	
	public String getCAP() { return mCAP; }
	public void   setCAP(String Hcap) { this.mCAP = Hcap; }
	
	public String getCitta() { return mCitta; }
	public void   setCitta(String citta) { this.mCitta = citta; }
	
	public String getProvincia() { return mProvincia; }
	public void   setProvincia(String provincia) { this.mProvincia = provincia; }
	
	public Float getLatitude() { return mLatitude; }
	public void  setLatitude(Float alatitude) { this.mLatitude = alatitude; }
	
	public Float getLongitude() { return mLongitude; }
	public void  setLongitude(Float along) { this.mLongitude = along; }
	
	public Group getGroup() { return mGroup; }
	public void  setGroup(Group group) { this.mGroup = group; }
	
	public Type getType() { return mType; }
	public void setType(Type type) { this.mType = type; }
}
