/*
 * Downloads the page at url and returns the text between the first start marker and the next end
 * marker, or null when no such pair is found.
 */
package net.sourceforge.p.serverpop.plugin;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Pattern;

public final class WebsiteValueCheck {

	public static String getWebpageValue(String url, String start, String end)
			throws ConnectException {
		try (Scanner page = new Scanner(new URL(url).openStream())) {
			// (?s) lets the captured text span lines, Pattern.quote makes the markers match
			// literally, and a horizon of 0 lets the search read the whole stream.
			if (page.findWithinHorizon("(?s)" + Pattern.quote(start) + "(.*?)"
					+ Pattern.quote(end), 0) == null) {
				return null;
			}
			return page.match().group(1);
		} catch (IOException e) {
			// Any I/O failure, a malformed URL included, is rethrown as ConnectException.
			throw new ConnectException(e.toString());
		}
	}
}
