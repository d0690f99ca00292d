package it.garrovel.tn.interfaces;

/**
 * Implemented by the screens with the bottom tab bar: selects the tab button at the index.
 */
public interface ITabButton {
	/**
	 * SocialDialog calls this on close with the state it was given.
	 */
	public void setTabButton(int index);
}
