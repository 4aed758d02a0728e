package com.raldanor.assetmanagement;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the server stand-in's state over its HTTP API with the token the app keeps after login. */
final class ServerState {

    private ServerState() {
    }

    /**
     * The path is appended to the server URL as is, so it takes no leading slash. Any I/O failure,
     * an HTTP error status included, fails the test.
     */
    static JsonElement get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Host.serverUrl() + path).openConnection();
            // The stored token is sent as the whole header value. There is one only after a login
            // in the same test.
            c.setRequestProperty("Authorization",
                    T2Controller.Companion.getAppComponent().provideStorageManager().getAuthorizationToken());
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The assignee's uid of a work order on the server. */
    static long assignee(long workOrder) {
        return get("api/workOrders/" + workOrder).getAsJsonObject()
                .getAsJsonObject("assignedResource").get("uid").getAsLong();
    }
}
