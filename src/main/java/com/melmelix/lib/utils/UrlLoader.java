package com.melmelix.lib.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlLoader {

    /**
     * GET of the url; the body parsed as JSON, or null when the answer is not 200 or has no body.
     */
    public JSONObject loadUrlJSONObjectData(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), "UTF-8");
                return body.isEmpty() ? null : new JSONObject(body);
            }
        } finally {
            connection.disconnect();
        }
    }
}
