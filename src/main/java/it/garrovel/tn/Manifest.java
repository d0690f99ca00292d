/*
 * Holds the package-scoped MAPS_RECEIVE permission name as a string constant.
 */
package it.garrovel.tn;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="it.garrovel.tn.permission.MAPS_RECEIVE";
    }
}
