/*
 * Holds one attachment string, read and written through a plain getter and setter.
 */
package it.garrovel.tn.entities;

public class Banner {
    private String mAllegato;

    public String getAllegato() { return mAllegato; }
    public void setAllegato(String allegato) { mAllegato = allegato; }
}
