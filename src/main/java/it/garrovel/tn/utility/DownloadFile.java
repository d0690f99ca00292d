/*
 * Declares an empty class with no fields or methods.
 */
package it.garrovel.tn.utility;

public class DownloadFile {
}
