/*
 * Helpers that talk HTTP to the backend the tests run against: sendMessage and register post JSON
 * bodies, and events reads the recorded event list and filters it by type. All calls go through
 * request, which writes the optional JSON body, reads the reply as UTF-8 and turns any status of
 * 400 or more into an IOException carrying the status and body.
 */
package sk.dorlatix.push.demo01;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What a test or the README's curl does with the backend stand-in (stubs/backend/backend.py):
 * send a message through /1/messages, register a user, and read what the stand-in saw.
 */
public class StandInBackend {

    /**
     * Sent as a Bearer token by post and placed in the sessions path by register.
     */
    static final String APP_KEY = "demo01-app-key";

    /**
     * Builds a body with one recipient for the given identifier plus the text, and returns the
     * backend's reply parsed as a JSON object.
     */
    public static JSONObject sendMessage(String identifier, String text) throws Exception {
        JSONObject body = new JSONObject()
                .put("recipients", new JSONArray().put(new JSONObject().put("identifier", identifier)))
                .put("text", text);
        return post("https://api.messaging.example/1/messages", body);
    }

    /** Posts to the web API with the app key, as the app's backend would. */
    public static JSONObject post(String url, JSONObject body) throws Exception {
        return new JSONObject(request("POST", url, "Bearer " + APP_KEY, body));
    }

    /**
     * Sends no Authorization header, since the app key travels in the URL path; the reply is read
     * and discarded.
     */
    public static void register(String identifier, String password) throws Exception {
        request("POST", "https://mobile.messaging.example/v1/apps/" + APP_KEY + "/sessions", null,
                new JSONObject().put("externalIdentifier", identifier).put("password", password));
    }

    /** The events the stand-in recorded of the given type. */
    public static List<JSONObject> events(String type) throws Exception {
        // Fetches all events in one list and keeps those whose type equals the argument, in list
        // order; an event without a type makes getString throw.
        JSONArray all = new JSONArray(request("GET", "https://mobile.messaging.example/_stub/events", null, null));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (type.equals(all.getJSONObject(i).getString("type"))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    private static String request(String method, String url, String authorization, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at the end of the stream; a null stream, which getErrorStream can give, yields
            // empty text.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            String text = data.toString("UTF-8");
            if (status >= 400) {
                throw new IOException(status + " " + text);
            }
            return text;
        }
    }
}
