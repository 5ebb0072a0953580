/*
 * Holds the push client id in a static field that setClientId overwrites on each call.
 */
package org.dalvinex.module;

/** Push-client settings set at start-up. */
public class Constants {
    /** The signed-in driver's uid, the push client id. */
    private static String clientId;

    public static void setClientId(String id) {
        clientId = id;
    }
}
