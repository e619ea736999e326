package com.app.dprrgsp.dprrgsp;

/**
 * Containing the permissions of this application.
 *
 */
public final class Manifest {

    /**
     * Permissions publicly defined by this application.
     */
    public static final class permission {

        public static final String MAPS_RECEIVE = "com.app.dprrgsp.dprrgsp.permission.MAPS_RECEIVE";

    }
}
