package com.lanretro.collector.translator.tools;

import com.lanretro.collector.translator.IntegerBean;

import java.util.List;

/**
 * Contains the pattern matching routines.
 *
 */
public class PatternMatch {

	/**
	 * Pattern letters: 'd' is a digit, '#' an optional digit, 'c' a letter, '?' an optional
	 * letter, 'a' a letter or digit, 'x' any character; every other character must match itself.
	 * Returns the first matched substring, or null.
	 */
	private static String matchPattern(String pattern, String textToSearch) {
		boolean prvmatch = false;
		boolean prvWasDigitOption = false;
		boolean prvWasLetterOption = false;
		boolean HoldI = false;
		if (pattern == null || textToSearch == null)
			return null;

		int length = textToSearch.length();
		// An empty text never enters the loop, so j stays 0 and null is returned unless the
		// pattern is also empty.
		boolean EndOfString = true; // set to true if length of string = 0
		if (length > 0)
			EndOfString = false;

		int pat_length = pattern.length();
		int j = 0;
		int i = 0;
		int firstindex = 0;
		while (EndOfString == false) {
			if (j >= pat_length)
				break;
			char patchar = pattern.charAt(j);
			char msgchar = textToSearch.charAt(i);
			int matchedBefore = j;
			// An optional slot right after 'x' may stay empty, as after a matched optional slot.
			boolean prvWasAnyChar = (j > 0) && (pattern.charAt(j - 1) == 'x');
			if (patchar == 'd') {

				if (Character.isDigit(msgchar)) {
					if ((prvmatch) || (j == 0)) {
						if (j == 0)
							firstindex = i;
						prvmatch = true;
						j++;
					} else {
						prvmatch = false;
						j = 0;
					}
					prvWasDigitOption = false;
				} else if (prvWasDigitOption) {
					prvWasDigitOption = false;
					// HoldI keeps i in place so that the character which did not fit the optional
					// slot is tried again against the next pattern position.
					HoldI = true;
					j++;
				} else {
					prvmatch = false;
					j = 0;
				}
			} else if (patchar == '#') {
				if (Character.isDigit(msgchar)) {
					if (j == 0)
						firstindex = i;
					j++;
					prvWasDigitOption = true;
					prvmatch = true;
				} else if (prvWasDigitOption || prvWasAnyChar) {
					j++;
					HoldI = true;
				} else {
					prvmatch = false;
					j = 0;
				}
			} else if (patchar == 'c') {
				if (Character.isLetter(msgchar)) {
					if ((prvmatch) || (j == 0)) {
						if (j == 0)
							firstindex = i;
						prvmatch = true;
						j++;
					} else {
						prvmatch = false;
						j = 0;
					}
					prvWasLetterOption = false;
				} else if (prvWasLetterOption) {
					prvWasLetterOption = false;
					HoldI = true;
					j++;
				} else {
					prvmatch = false;
					j = 0;
				}
			} else if (patchar == '?') {
				if (Character.isLetter(msgchar)) {
					if (j == 0)
						firstindex = i;
					j++;
					prvWasLetterOption = true;
					prvmatch = true;
				} else if (prvWasLetterOption || prvWasAnyChar) {
					j++;
					HoldI = true;
				} else {
					prvmatch = false;
					j = 0;
				}
			} else if (patchar == 'a') {
				if (Character.isLetterOrDigit(msgchar)) {
					if ((prvmatch) || (j == 0)) {
						if (j == 0)
							firstindex = i;
						prvmatch = true;
						j++;
					} else {
						prvmatch = false;
						j = 0;
					}
				} else if ((prvWasLetterOption) || (prvWasDigitOption)) {
					j++;
					HoldI = true;
				} else {
					prvmatch = false;
					j = 0;
				}
			} else if (patchar == 'x') {
				if ((prvmatch) || (j == 0)) {
					if (j == 0)
						firstindex = i;
					prvmatch = true;
					prvWasLetterOption = false;
					prvWasDigitOption = false;
					j++;
				} else {
					prvmatch = false;
					j = 0;
				}
			} else if (patchar == msgchar) {
				if ((prvmatch) || (j == 0)) {
					if (j == 0)
						firstindex = i;
					prvmatch = true;
					j++;
				} else {
					prvmatch = false;
					j = 0;
				}
				prvWasLetterOption = false;
				prvWasDigitOption = false;
			} else {
				prvmatch = false;
				j = 0;
			}
			// A partial match that fails is tried again from the character after its first one.
			if ((matchedBefore > 0) && (j == 0)) {
				i = firstindex;
				prvWasLetterOption = false;
				prvWasDigitOption = false;
			}
			// i stops advancing once the whole pattern has matched, so that i marks the end of the
			// match.
			if ((!HoldI) && (j != pat_length)) {
				// At the last character, a partial match goes on only to hand the character that an
				// optional slot took to the next slot; otherwise the scan ends.
				if (i != length - 1)
					i++;
				else if (!prvmatch || ((pattern.charAt(j - 1) != '#') && (pattern.charAt(j - 1) != '?')))
					EndOfString = true;
			}
			if (j != pat_length)
				HoldI = false;
		}
		// At the end of the text, the optional slots left match nothing.
		while ((j > 0) && (j < pat_length) && ((pattern.charAt(j) == '#') || (pattern.charAt(j) == '?')))
			j++;
		// When the final step was a held optional slot, i itself was not consumed, so the
		// substring stops before i.
		if (j == pat_length)
			if (HoldI == true)
				return textToSearch.substring(firstindex, i);
			else
				return textToSearch.substring(firstindex, i + 1);
		else
			return null;
	}

	/**
	 * startFrom is both input and output: it is set to the index of the first matching element, or
	 * -1 when none matches.
	 */
	public static String matchListStartingFrom(String Pattern, List<String> text, IntegerBean startFrom) {
		String match;
		for (int index = startFrom.getValue(); index < text.size(); index++) {
			if ((match = matchPattern(Pattern, text.get(index))) != null) {
				startFrom.setValue(index);
				return match;
			}
		}
		startFrom.setValue(-1);
		return null;
	}

	public static String match(String Pattern, String text) {
		return matchPattern(Pattern, text);
	}
}
