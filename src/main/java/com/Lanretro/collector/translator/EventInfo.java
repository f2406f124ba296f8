/*
 * Holds one event string and tokenizes it lazily for each delimiter set. It caches both the token
 * lists and the token-to-position maps, so signatures and arguments that share delimiters reuse
 * the work. It also holds per-event matching state: a byte per signature index recording found or
 * not found, and a last-found token index that location lookups start from.
 */
package com.lanretro.collector.translator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventInfo {

	/**
	 * Each value is an Integer for a token seen once, or a List of Integer positions for a
	 * repeated token.
	 */
	private Map<String, Map<String, Object>> delimiter2TokenIndexList = new LinkedHashMap<String, Map<String, Object>>();	
	private Map<String, List<String>> delimiter2TokenListMap = new LinkedHashMap<String, List<String>>();
	private String eventLog;									// current processing event
	/**
	 * Counts how many token-to-position maps were built for this event; it is only ever
	 * incremented.
	 */
	private int timesDelimited = 0;
	/**
	 * -1 means searching starts at the beginning of the token list.
	 */
	private int lastFoundIndex = -1;
    /**
     * The new array is all zeros, meaning not yet evaluated. EventTypeMatcher stores 1 for found
     * and 2 for not found at each signature's index.
     */
    public byte[] signatureResult;
	private Tokenizer tokenizer;

	/**
	 * Drops every cached position map, so the next lookup tokenizes the event again.
	 */
	public void resetDelimitedToTokenIndexList() {
		delimiter2TokenIndexList = new HashMap<String, Map<String, Object>>();
	}

	public EventInfo(String event, int signatureCount, Tokenizer tokenizer) {
		this.signatureResult = new byte[signatureCount];
		this.eventLog = event;
		this.tokenizer = tokenizer;
	}
     
	/**
	 * The cache key is the exact delimiter string, so " ," and ", " are tokenized and cached
	 * separately.
	 */
	public final Map<String, Object> getDelimiter2TokenIndexList(String delimiters) {
        Map<String, Object> returnMap = delimiter2TokenIndexList.get(delimiters);
        if (returnMap == null) {
          timesDelimited++;
          returnMap = getDelimitedTokenIndexListMap(delimiters);
          delimiter2TokenIndexList.put(delimiters, returnMap);
        }
        return returnMap;
	}	

	public final List<String> getDelimiter2TokenList(String delimiter) {
		List<String> tokens = delimiter2TokenListMap.get(delimiter);
		if (tokens == null) {
			tokens = tokenizer.tokenize(eventLog, delimiter);
			delimiter2TokenListMap.put(delimiter, tokens);
		}
		return tokens;
	}

	/**
	 * An out-of-range index returns null rather than throwing. With 3 tokens, both 3 and -1 give
	 * null.
	 */
	public final String findElementAt(int index, String delimiter) {
		List<String> tokens = getDelimiter2TokenList(delimiter);
		return (index < 0 || index > tokens.size() - 1) ? null : tokens.get(index);
	}
		
	public int getTokenCount(String delimiter) {
		return getDelimiter2TokenList(delimiter).size();
	}
			
    private final Map<String, Object> getDelimitedTokenIndexListMap(String delimiters) {
        Map<String, Object> token2Index = new HashMap<String, Object>();
        List<Integer> currentIndexList = null;
		String token = null;
		List<String> tokens = tokenizer.tokenize(eventLog, delimiters);
		// Tokens a b a a produce a mapped to [0, 2, 3] and b mapped to 1. An Integer becomes a
		// List on the second occurrence, and later occurrences append to that List.
		for(int i=0; i < tokens.size(); ++i){            
			token = tokens.get(i);
            Object existing = token2Index.get(token);
			if(existing == null) {
                // first time token occurred
				token2Index.put(token, i);  // put integer in map
            } else if(existing instanceof Integer) {
                // token occurred twice
				currentIndexList = new ArrayList<Integer>();
                currentIndexList.add((Integer) existing);
                currentIndexList.add(i);
				token2Index.put(token, currentIndexList);  // put ArrayList into the hash and the hash will be the list of current token indexes
           } else {
                // token occurred more than twice
				currentIndexList = (List<Integer>) existing;
                currentIndexList.add(i);
				token2Index.put(token, currentIndexList);  // put ArrayList into hash and the hash will be the list of current token indexes
           }
		}
	
		return token2Index;
	}

    public int getLastFoundIndex() {
    	return lastFoundIndex;
    }
 
    public void setLastFoundIndex(int lastFoundIndex) {
    	this.lastFoundIndex = lastFoundIndex;
    }

    public String getEvent() {
		return eventLog;
	}

	public void setEvent(String eventLog) {
		this.eventLog = eventLog;
	}

}
