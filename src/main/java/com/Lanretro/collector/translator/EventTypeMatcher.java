package com.lanretro.collector.translator;

import com.lanretro.collector.translator.config.Signature;
import com.lanretro.collector.translator.config.Specification;

import java.util.Map;

/**
 * Combines signature lookups per match mode; results are cached in EventInfo so each signature is
 * evaluated once per event.
 */
public class EventTypeMatcher {
	public static final byte SIGNATURE_FOUND = 1;
	public static final byte SIGNATURE_NOT_FOUND = 2;

	/**
	 * event-type matcher: all signatures must be found.
	 * 
	 * @param eventLogInfo
	 * @param specification
	 * @return true if every signature is found
	 */	
	public static boolean findALLSignature(EventInfo eventLogInfo, Specification specification) {
		for(Signature signature : specification.signatureArray) {
			// ALL and ANY reset the search start for every signature so each is located
			// independently.
			eventLogInfo.setLastFoundIndex(-1);
			if(!findSignature(eventLogInfo, signature)) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean findANYSignature(EventInfo eventLogInfo, Specification specification) {
		for(Signature signature : specification.signatureArray) {
			eventLogInfo.setLastFoundIndex(-1);
			if(findSignature(eventLogInfo, signature)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * SEQ keeps the last found index between signatures, so each must appear after the previous
	 * one; the first is searched from the start of the event.
	 */
	public static boolean findSEQSignature(EventInfo eventLogInfo, Specification specification) {
		eventLogInfo.setLastFoundIndex(-1);
		for(Signature signature : specification.signatureArray) {
			if(!findSignature(eventLogInfo, signature)) {
				return false;
			}
		}
		return true;
	}
	
	
	private static boolean findSignature(EventInfo eventInfo, Signature signature) {
		// Cached results skip the search, but then lastFoundIndex is not updated, which affects
		// SEQ chaining.
		switch (eventInfo.signatureResult[signature.getIndex()]) {
			case SIGNATURE_FOUND:
				return true;
			case SIGNATURE_NOT_FOUND:
				return false;
			default:
				boolean result = findSignatureWithLog(eventInfo, signature);
                eventInfo.signatureResult[signature.getIndex()] = result ? SIGNATURE_FOUND
						: SIGNATURE_NOT_FOUND;
				return result;
		}
	}
	
	private static boolean findSignatureWithLog(EventInfo eventInfo, Signature signature) {
		int startIndex = eventInfo.getLastFoundIndex();
		// signature properties
		String sigName = signature.getName();
		String sigKey = signature.getKey();
		String delimiters = signature.getAllDelimiters();
		// delimited string to tokens list
		Map<String, Object> token2IndexList = eventInfo.getDelimiter2TokenIndexList(delimiters);
		String[] keyArray;
		// location method codes
		switch (signature.getLocMethod()) {
			case 1: // position
				startIndex = LocFinder.findPosition(token2IndexList, startIndex, sigKey, sigName);
				break;
			case 2: // follows
				keyArray = signature.getKeyArray();
				startIndex = LocFinder.findFollows(token2IndexList, startIndex, keyArray, sigName);
				break;
			case 3: // precedes
				keyArray = signature.getKeyArray();
				startIndex = LocFinder.findPrecedes(token2IndexList, startIndex, keyArray, sigName);
				break;
			case 4: // starts with
				startIndex = LocFinder.findStartsWith(token2IndexList, startIndex, sigKey);
				break;
			case 5: // ends with
				startIndex = LocFinder.findEndsWith(token2IndexList, startIndex, sigKey);
				break;
			case 6: // exists
				startIndex = LocFinder.findExists(token2IndexList, startIndex, sigName);
				break;
			case 7: // not exists
				// Not-exists returns directly and leaves lastFoundIndex unchanged.
				return LocFinder.findNotExists(token2IndexList, startIndex, sigName);
		}
		eventInfo.setLastFoundIndex(startIndex);
		// A negative index from any locator means not found.
		return startIndex >= 0;
	}
	
}
