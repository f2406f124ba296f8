package com.lanretro.collector.translator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Token location methods to be used in extractFields
 * 
 */
public class LocFinder {

    /**
     * Checks that the signature name is found at the given position.
     * @param delim2TokenIndexList
     *   token to index map for the appropriate string
     * @param entranceTime
     *   only positions above this value are accepted
     * @return
     *   index at which word has been found, or -1 if not
     */
    @SuppressWarnings("unchecked")
    public static int findPosition(final Map<String, Object> delim2TokenIndexList, int entranceTime, String keyStr, String signatureName) {
        // Callers must give a numeric keyStr; anything else throws NumberFormatException.
        int index = Integer.parseInt(keyStr);
        if (index <= entranceTime) {
            return -1;
        } else {
            try {
                // The index map holds an Integer for a token seen once and a list for a repeated
                // token; a failed cast moves to the list branch.
                Integer tokenIntValue = (Integer)delim2TokenIndexList.get(signatureName);
                if (tokenIntValue==null||tokenIntValue!=index) return -1;
                else return  index;
            } catch (Exception e) {
                ArrayList<?> tokenIntValues = (ArrayList<?>)delim2TokenIndexList.get(signatureName);
                // Here the list entries are compared with keyStr as Strings.
                if (tokenIntValues!=null && tokenIntValues.contains(keyStr)) { // token appears multiple times
                    return  index;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * @param delim2TokenIndexList, 
     *   token to index map for the appropriate string
     * @param keyArray 
     *   array, one token per element
     * @return 
     *   the position following keyArray if the signature name is found there; otherwise returns -1
     */
    @SuppressWarnings("unchecked")
    public static int findFollows  (final Map<String, Object> delim2TokenIndexList, int entranceTime, String[] keyArray, String signatureName) {
        int index = findLastIndexOfKey (delim2TokenIndexList, entranceTime, keyArray);
        // When the key is missing, -1 is returned at once.
        if (index < 0) return -1;
        index++;
        try {
            Integer tokenIntValue = (Integer)delim2TokenIndexList.get(signatureName);
            if (tokenIntValue==null||tokenIntValue!=index) return -1;
            else return  index;
        } catch (Exception e) {
            List<Integer> tokenIntValues = (List<Integer>)delim2TokenIndexList.get(signatureName);
            // Here the list entries are compared as Integers, unlike the String checks in
            // findPosition and findPrecedes.
            if (tokenIntValues!=null && tokenIntValues.contains(index)) { // token appears multiple times
                return  index;
            } else {
                return -1;
            }
        }
    }

    /**
     * @param delim2TokenIndexList
     *   token to index map for the appropriate string
     * @param keyArray
     *   array, one token per element
     * @return 
     *   the position preceding keyArray if the signature name is found there; otherwise returns -1
     */
    public static int findPrecedes (final Map<String, Object> delim2TokenIndexList, int entranceTime, String[] keyArray, String signatureName) {
        int index = findLastIndexOfKey (delim2TokenIndexList, entranceTime, keyArray);
        index = index - keyArray.length;
        if (index < 0) {
            return -1;
        } else {
            try {
                Integer tokenIntValue = (Integer)delim2TokenIndexList.get(signatureName);
                if (tokenIntValue==null||tokenIntValue!=index) return -1;
                else return  index;
            } catch (Exception e) {
                ArrayList<?> tokenIntValues = (ArrayList<?>)delim2TokenIndexList.get(signatureName);
                if (tokenIntValues!=null && tokenIntValues.contains(index+"")) { // token appears multiple times
                    return index;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Finds a token starting with the given key.
     * @param delim2TokenIndexList
     *   token to index map for the appropriate string
     * @param signatureKey
     *   string to locate
     * @param entranceTime
     *   only indexes above this value are accepted
     * @return
     *   index at which word has been found, or -1 if not
     */
    @SuppressWarnings("unchecked")
    public static int findStartsWith (final Map<String, Object> delim2TokenIndexList, int entranceTime, String signatureKey) {
        // Map iteration order decides which match is returned, so the first match may not have the
        // lowest index.
        for (Map.Entry<String, Object> ent : delim2TokenIndexList.entrySet()) {
            if (ent.getKey().startsWith(signatureKey)) {
                try {
                    Integer intVal = (Integer)ent.getValue();
                    if (intVal!=null && intVal>entranceTime) return intVal;
                } catch (Exception e) {
                    // A repeated token's list may hold Integers or Strings, and both are
                    // converted.
                    for (Object val : (List<Object>) ent.getValue()) {
                        int intVal = -1;
                        if (val instanceof Integer) intVal = (Integer) val;
                        else intVal=Integer.parseInt(val.toString()); 
                        if (intVal>entranceTime) return intVal;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Finds a token ending with the given key.
     * @param delim2TokenIndexList
     *   token to index map for the appropriate string
     * @param signatureKey
     *   string to locate
     * @param entranceTime
     *   only indexes above this value are accepted
     * @return
     *   index at which word has been found, or -1 if not
     */
    @SuppressWarnings("unchecked")
    public static int findEndsWith (final Map<String, Object> delim2TokenIndexList, int entranceTime, String signatureKey) {
        for (Map.Entry<String, Object> ent : delim2TokenIndexList.entrySet()) {
            String key = ent.getKey();
            if (key.endsWith(signatureKey)) {
                try {
                    Integer intVal = (Integer)ent.getValue();
                    if (intVal!=null && intVal>entranceTime) return intVal;
                } catch (Exception e) {
                    for (Object val : (List<Object>) ent.getValue()) { // object may be string or int
                        int intVal = -1;
                        if (val instanceof Integer) intVal = (Integer) val;
                        else intVal=Integer.parseInt(val.toString()); 
                        if (intVal>entranceTime) return intVal;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Find if the key exists in the string
     * @param delim2TokenIndexList
     *   token to index map for the appropriate string
     * @param signatureName
     *   string to search
     * @param entranceTime
     *   only indexes above this value are accepted
     * @return
     *   index at which word has been found, or -1 if not
     */
    @SuppressWarnings("unchecked")
    public static int findExists(final Map<String, Object> delim2TokenIndexList, int entranceTime, String signatureName) {
        try {
            Integer index = (Integer)delim2TokenIndexList.get(signatureName);
            return index==null||index<=entranceTime ? -1 : index;
        } catch (Exception e) { // token may appear multiple times
            ArrayList<?> indexList = (ArrayList<?>)delim2TokenIndexList.get(signatureName);
            if (indexList==null) return -1;
            for (int i=0; i<indexList.size(); i++) {
                Object indexObj = indexList.get(i);
                int curIndex = -1;
                if (indexObj instanceof Integer) {
                    curIndex = (Integer)indexObj;
                } else {
                    curIndex=Integer.parseInt(indexObj.toString());
                }
                if (curIndex>entranceTime) {
                    return curIndex;
                }
            }
            return -1;
        }
    }

    /**
     * Find if the key does not exist in the string
     * @param delim2TokenIndexList
     *   token to index map for the appropriate string
     * @param signatureName
     *   string to search
     * @param entranceTime
     *   only indexes above this value count
     * @return
     *   true if the word has not been found, else false
     */
    @SuppressWarnings("unchecked")
    public static boolean findNotExists(final Map<String, Object> delim2TokenIndexList, int entranceTime, String signatureName) {
        try {
            Integer index = (Integer)delim2TokenIndexList.get(signatureName);
            return index==null||index<=entranceTime;
        } catch (Exception e) { // token may appear multiple times
            ArrayList<?> indexList = (ArrayList<?>)delim2TokenIndexList.get(signatureName);
            if (indexList==null) return true;
            for (int i=0; i<indexList.size(); i++) {
                Object indexObj = indexList.get(i);
                int curIndex = -1;
                if (indexObj instanceof Integer) {
                    curIndex = (Integer)indexObj;
                } else {
                    curIndex=Integer.parseInt(indexObj.toString());
                }
                if (curIndex>entranceTime) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Find the sequence of keyArray tokens in the string
     * @param delim2TokenIndexList
     *   token to index map for the appropriate string
     * @param entranceTime
     *   not used
     * @param keyArray
     *    Array of string tokens
     * @return
     *   index at which the last token of keyArray was found, or -1 if not
     */
    @SuppressWarnings("unchecked")
    public final static int findLastIndexOfKey(final Map<String, Object> delim2TokenIndexList, int entranceTime, String[] keyArray) {
        // An empty or null key never matches.
        if ((keyArray==null) || (keyArray.length==0))
            return -1;
        Object startingTokenObj = delim2TokenIndexList.get(keyArray[0]);
        if (startingTokenObj==null) return -1; // first key does not appear
        List<Integer> firstKeyIndexList;
        // A repeated first key is held in a list, and each occurrence is tried as a start.
        if (startingTokenObj!=null && startingTokenObj instanceof List) {// first key appears multiple times! It's an arrayList<Integer>
            firstKeyIndexList = (List<Integer>)startingTokenObj;
        } else {
            firstKeyIndexList = new ArrayList<Integer>();
            firstKeyIndexList.add((Integer)startingTokenObj);
        }
        for (Integer firstIndex : firstKeyIndexList) {
            boolean foundKey = true;
            for (int j=1; foundKey && j<keyArray.length; j++) {
                // key is available, index is successive!
                try {
                    Integer secondKeyIndex = (Integer)delim2TokenIndexList.get(keyArray[j]);
                    // Each next key must sit exactly j places after the start. For key ["a","b"]
                    // with "a" at 3, "b" must be at 4, and 4 is returned.
                    foundKey = (secondKeyIndex!=null && secondKeyIndex==firstIndex+j);
                } catch (Exception e) {
                    List<Integer> nextKeyIndexList = (List<Integer>)delim2TokenIndexList.get(keyArray[j]);
                    // Throws NullPointerException when a later key does not appear at all.
                    foundKey = nextKeyIndexList.contains(firstIndex+j);
                }
            }
            if (foundKey) {
                firstIndex = firstIndex+(keyArray.length-1);
                return firstIndex;
            }
        }
        return -1;
    }
}
