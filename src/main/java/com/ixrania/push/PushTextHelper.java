/*
 * Turns backslash-escaped apostrophes in push text into plain apostrophes.
 */
package com.ixrania.push;

public class PushTextHelper {

	public static String unescape(String text) {
		
		String newString = text.replace("\\'", "'");
		newString = newString.replace("'", "'");
		return newString;
	}

}
