// Stand-in for the LanviZa analytics client (not served): keeps the user id and attributes it is handed, sends nothing.
package com.lanviza;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Analytics session kept in memory; the static getters read back what the app set. */
public final class LanviZa {
    private static String userId;
    private static final Map<String, String> attributes = new HashMap<>();
    private static boolean stopped = true;

    private LanviZa() {
    }

    /** Sets the user of the session and (re)starts it. */
    public static synchronized void setUserId(String id) {
        userId = id;
        stopped = false;
    }

    public static synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /** Ends the session; what was set stays readable. */
    public static synchronized void stop() {
        stopped = true;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized String getAttribute(String key) {
        return attributes.get(key);
    }

    public static synchronized Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(attributes));
    }

    public static synchronized boolean isStopped() {
        return stopped;
    }
}
