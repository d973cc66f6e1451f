/*
 * Makes a blocking HTTP GET and returns the whole response body decoded as UTF-8. A non-200 status
 * and any exception both give the marker string "lost", so failures only show up as that value.
 */
package com.lanbefen.planoffers.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a web service's response body as text.
 */
public class JSONParser {

	/**
	 * Returns the body of a GET to url, or "lost" when the request fails.
	 */
	public String getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status other than 200, 204 or 404 included, counts as failure.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return "lost";
				InputStream is = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Reads 4096-byte chunks until read returns -1; a 10 000-byte body takes three
				// reads, of 4096, 4096 and 1808 bytes.
				for (int n; (n = is.read(buffer)) != -1;)
					body.write(buffer, 0, n);
				return body.toString("UTF-8");
			} finally {
				// Runs on every way out of the inner try, including the early "lost" return and a
				// thrown read error.
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "lost";
		}
	}
}
