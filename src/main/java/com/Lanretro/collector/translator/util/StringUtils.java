package com.lanretro.collector.translator.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Strings helper calsses
 */
public final class StringUtils {
	/**
	 * Does string has unique(non-repeating) characters.
	 *
	 * @param string
	 * @return boolean
	 */
	public static boolean hasUnicCharactersOnly (String string) {
		// The last character is skipped since nothing follows it to compare; empty or
		// single-character input returns true.
		for (int i = 0; i < string.length() - 1; i++) {
			if (string.indexOf (string.charAt (i), i + 1) >= 0) {
				return false;
			}
		}

		return true;
	}
    
    /**
	 * Splits the input string into tokens based on specified delimiters.
	 *
	 * @param input string
	 * @param delimiters
	 * @return list of tokens.
	 */
	public static List<String> tokenize (String input, String delimiters) {

		// Duplicate delimiters would record the same position twice and yield extra empty tokens;
		// checked only when assertions are enabled.
		assert hasUnicCharactersOnly (delimiters) : "Duplicate Delimiters";

		List<String> result = new ArrayList<String> ();
		int start = 0;
		int iDelimiter;
		int n = 0;
		// Sized to the input length because each position can hold at most one distinct delimiter.
		int[] delimiterPositions = new int[input.length ()];

		for (int j = 0, l = delimiters.length (); j < l; j++) {
			char delimiter = delimiters.charAt (j);

			iDelimiter = 0;
			while ((iDelimiter = input.indexOf (delimiter, iDelimiter)) >= 0) {
				delimiterPositions[n++] = iDelimiter;
				iDelimiter++;
			}  // while (iDelimiter = ..
		}  // for

		// Positions are gathered per delimiter, so sorting restores input order before slicing.
		Arrays.sort (delimiterPositions, 0, n);

		for (int i = 0; i < n; i++) {
			iDelimiter = delimiterPositions[i];
			// Adjacent delimiters give an empty token, e.g. "a,,b" with "," yields [a, , b].
			result.add (input.substring (start, iDelimiter));
			start = iDelimiter + 1;
		}  // for

		// The remainder is always added, so the result has n + 1 tokens and an empty input yields
		// one empty token.
		result.add (input.substring (start));
		return result;
	}  // tokenize
    
    /**
	*Remove the duplicate symbols in the string
	*
	*@param string
	*@return string
	*/
	
	public static String removeDuplicateSymbols(String string){
		
		// LinkedHashSet keeps first-seen order, so "abca" becomes "abc".
		Set<Character> charSet = new LinkedHashSet<Character>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            charSet.add(string.charAt(i));
        }
        for (Character character : charSet) {
            sb.append(character);
        }
        return sb.toString();
    }
}
