package com.lanretro.collector.translator;

import com.lanretro.collector.translator.tools.ConstantUtil;
import com.lanretro.collector.translator.tools.PatternMatch;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** 
 * Class that implements methods for different field types
 * 
 */
public class FieldExtractor {

    /**
     * Caches one Calendar field of the system clock and refreshes it only once the clock passes
     * the last millisecond of the cached period, so callers can query it per event without
     * building a Calendar each time.
     */
    public static class CurrentTimePeriod {
        /**
         * Event times up to one hour ahead of the system clock are accepted as they are; anything
         * further ahead is moved back one period.
         */
        private final static long clockSynchTolerance = 1 * 60 *60 * 1000;  // 1 hour

        /**
         * fields reset to their minimum if they are finer than the timePeriodField. The indexes are based on Calendar class
         */
        private final static int fieldsToReset[] = {
            Calendar.YEAR,
            Calendar.DAY_OF_YEAR,
            Calendar.HOUR_OF_DAY,
            Calendar.MINUTE,
            Calendar.SECOND,
            Calendar.MILLISECOND,
        };

        /**
         * Must be one of the Calendar constants listed in fieldsToReset for the reset loop to
         * clear every finer field.
         */
        private int timePeriodField = Calendar.YEAR;
        private int currentTimePeriod;
        private long lastMillisecondOfCurrentTimePeriod;

        /**
         * Both the check and the update are unsynchronized, so concurrent callers may recompute
         * the period at the same moment; each one writes the same values.
         */
        private void updateCurrentTimePeriod() {
            if (System.currentTimeMillis() > lastMillisecondOfCurrentTimePeriod) {
                Calendar calendar = Calendar.getInstance();  // gets current time
                currentTimePeriod = calendar.get(this.timePeriodField);  // actual period

                // compute last millisecond of the period
                calendar.set(this.timePeriodField, currentTimePeriod + 1);
                // The comparison relies on the numeric order of the Calendar constants: YEAR is
                // lowest, then DAY_OF_YEAR, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so only
                // fields finer than the period are cleared.
                for (int field : fieldsToReset) {
                    if (field > this.timePeriodField) {
                        calendar.set(field, calendar.getMinimum(field));
                    }
                }
                // For YEAR in 2014 the calendar now points at 1 January 2015 00:00:00.000, and one
                // millisecond earlier is the end of 2014.
                lastMillisecondOfCurrentTimePeriod = calendar.getTimeInMillis() - 1;
            }
        }

        /**
         * Constructor
         * @param timePeriodField
         *    Calendar field during which currentTimePeriod is constant. for ex, Calendar.YEAR ensures 
         *    currentTimePeriod changes only at end of year.
         */
        public CurrentTimePeriod(int timePeriodField) {
            // Must be assigned before updateCurrentTimePeriod runs, because the update reads it.
            this.timePeriodField = timePeriodField;
            updateCurrentTimePeriod();
        }

        /**
         * Returns current time period, taken from the system clock and updated when the end of the period is reached.
         * @return
         *    current value of the Calendar field of this period
         */
        public int getCurrent() {
            // The same check is repeated inside updateCurrentTimePeriod, so this one only avoids
            // the method call on the common path.
            if (System.currentTimeMillis() > lastMillisecondOfCurrentTimePeriod) {
                updateCurrentTimePeriod();
            }
            return currentTimePeriod;
        }

        /**
         * Converts event time to milliseconds since epoch.
         * If the result lies more than clockSynchTolerance in the future, the previous time period is assumed.
         * @param date contains event time information. 
         * @return
         *     milliseconds since epoch
         */
        public long convertToMilliseconds(Calendar date) {
            // The date is changed in place when it is shifted, so the caller's Calendar also ends
            // up in the previous period.
            long ct = date.getTimeInMillis();
            if (ct > System.currentTimeMillis() + clockSynchTolerance) {
                // Current log differs from system time by more than tolerance. Assume time period is previous.
                date.set(this.timePeriodField, currentTimePeriod - 1);
                ct = date.getTimeInMillis();
            }
            return ct;
        }
    }

    /**
     * Possible values of timeFormat
     * 
     * For every format we keep the index of the first date-time token, the number of date elements,
     * and a SimpleDateFormat element for conversion to time in milliseconds.
     * addCurrentYear marks the situation when year is missing. In this case the current year is used,
     * and a date lying in the future is moved to the previous year.
     */
    public enum BuiltInTimeFormat {
        /**
         * The first argument is the index of the first token of the date; the pattern's
         * space-separated parts give the number of tokens to join.
         */
        TimeType1  (0 , "MMM dd HH mm ss.SSS"),   //Jul 25 23:59:59.999
        TimeType2  (0 , "MMM dd yyyy HH mm ss"),   //Jul 25 2014 23 59 59
        TimeType3  (0 , "MMM dd HH mm ss"),   //Jul 25 23 59 59
        /**
         * startIndex -1 and the empty pattern are never used, because extractTime handles this
         * type separately.
         */
        TimeType4  (-1, ""),                  //time in milliseconds, taken from the TimeInMilliSecs token
        TimeType5  (0 , "MM dd yyyy HH mm ss"),   //07 25 2014 23 59 59
        TimeType6  (3 , "dd/MMM/yyyy:HH:mm:ss"),   //26/Aug/2014:21:01:17
        TimeType7  (1 , "MMM dd HH:mm:ss yyyy"),   //Jan 6 20:01:01 2015
        TimeType8  (4 , "yyyy/MM/dd HH:mm:ss"),   //2015/01/01 00:00:02
        TimeType9  (3 , "yyyy-MM-dd HH:mm:ss.S"),   //2014-11-30 xx:xx:xx.xxx
        TimeType10 (0 , "yyyy-MM-dd HH:mm:ss"),   //yyyy-MM-dd HH:mm:ss
        /**
         * With the third argument true, the last token loses three characters before parsing.
         * SimpleDateFormat reads "SSSSSS" as milliseconds, so six digits would otherwise add whole
         * seconds.
         */
        TimeType11 (0 , "MM/dd HH:mm:ss.SSSSSS", true),   //MM/dd HH:mm:ss.SSSSSS current year
        TimeType12 (0, "MM/dd/yy HH:mm:ss.SSSSSS", true);   //MM/dd/yy HH:mm:ss.SSSSSS
 
        /**
         * These fields are left mutable and are set only by the constructors.
         */
        int startIndex;
        int numberOfDateElements;
        boolean hasMicroseconds;
        boolean addCurrentYear;
        private SimpleDateFormat dateFormater;

        BuiltInTimeFormat (int startIndex, String pattern) {
            this.startIndex = startIndex;
            // For "MMM dd HH mm ss.SSS" this gives 5 tokens, but "dd/MMM/yyyy:HH:mm:ss" gives 1
            // because it has no spaces.
            this.numberOfDateElements = pattern.split(" ").length;
            this.hasMicroseconds = false;
            // A plain letter test on the pattern: any 'd' with no 'y' counts as yearless, and
            // quoted literals are checked too.
            this.addCurrentYear = pattern.contains("d") && !pattern.contains("y");
            this.dateFormater = new SimpleDateFormat(pattern, Locale.US);
        }

        BuiltInTimeFormat (int startIndex, String formatString, boolean hasMicroseconds) {
            this (startIndex, formatString);
            this.hasMicroseconds = hasMicroseconds;
        }

        /**
         * Convert a dateTime string to milliseconds since epoch.
         * @param t date/time string
         * @return milliseconds to epoch, or null if parsing fails
         */
        public synchronized String convertToMilliseconds(String t) {
            try {
                this.dateFormater.parse(t);
                // Reads the formatter's internal Calendar, which parse left filled in. It must be
                // read before the formatter is used again.
                Calendar date = this.dateFormater.getCalendar();
                long ct;
                if (this.addCurrentYear) {
                    date.set(Calendar.YEAR, currentYear.getCurrent());
                    ct = currentYear.convertToMilliseconds(date);
                } else {
                    ct = date.getTimeInMillis();
                }
                return String.valueOf(ct);
            }
            catch (Exception e) {
                // Any parse or conversion failure, including a ParseException, gives null instead
                // of an exception.
                return null;
            }
        }
    }


    /**
     * Class to hold DateTimeFormater and associated information
     */
    private static class CustomTimeFormat {
        /**
         * Time pattern from configuration file.
         */
        public final String pattern;
        /**
         * Locale specified in the configuration file, or default.
         */
        public final Locale locale;
        /**
         * Number of date elements in the token
         */
        public final int numberOfDateElements;
        /**
         * pattern converted to a SimpleDateFormat object
         */
        private final SimpleDateFormat dateFormater;
        /**
         * marks a date without year; the current year is then used
         */
        private boolean addCurrentYear; 
        /**
         * marks a time without date; the current year and day of year are then used
         */
        private boolean addCurrentDate;
        /**
         * Set when the pattern ends with an ISO 8601 time zone (TZD8601)
         */
        private boolean has8601TimeZone = false; 

        /**
         * A pattern containing "TZD8601" gets the text before that marker as its format; the zone
         * offset is read from the input text at parse time.
         */
        public CustomTimeFormat (Locale locale, String pattern) {
            this.locale = locale;
            this.pattern = pattern;
            this.numberOfDateElements = pattern.split(" ").length;
            final int indexTZD8601 = pattern.indexOf("TZD8601");
            if (indexTZD8601 >= 0) { // remove the TZD8601 part, the time zone is read from the time string
                this.dateFormater = new SimpleDateFormat (pattern.substring(0,indexTZD8601), locale);
                this.has8601TimeZone = true;
            } else {
                this.dateFormater = new SimpleDateFormat (pattern, locale);
                // The 'Z' is a quoted literal, so SimpleDateFormat would not apply UTC by itself;
                // setting GMT makes the literal mean what it says.
                if (pattern.endsWith("'Z'")) {
                    this.dateFormater.setTimeZone(TimeZone.getTimeZone("GMT"));
                }
            }
            this.addCurrentYear = pattern.contains("d") && !pattern.contains("y");
            // An 'h' with no 'd' marks a time-only pattern. Only lowercase 'h' is checked, so an
            // "HH" pattern without a day does not set this flag.
            this.addCurrentDate = pattern.contains("h") && !pattern.contains("d");
        }

        /**
         * Convert a time to epoch-relative milliseconds, using a dateFormatter
         * @param t date/time string
         * @return 
         *   time in milliseconds, or null if parsing fails
         */
        public synchronized String convertToMilliseconds(String t) {
            long ct = 0;
            try {
                if (this.has8601TimeZone) {
                    ParsePosition pos = new ParsePosition(0);
                    // The position parse shows where the date-time text ends, which is where the
                    // zone offset begins.
                    this.dateFormater.parse(t, pos); // we have to parse before we can query the timezone
                    if (pos.getErrorIndex()>=0) return null;
                    // Timezone is to be taken from time string
                    TimeZone timezone = TimeZone.getTimeZone ("GMT" + (t.charAt(pos.getIndex())=='Z' ? "" : t.substring(pos.getIndex(),pos.getIndex()+6)));
                    // The formatter is reparsed only when the zone changes, so repeated inputs in
                    // one zone parse once.
                    if (timezone != null && !this.dateFormater.getTimeZone().equals(timezone)) {
                        this.dateFormater.setTimeZone(timezone);
                        this.dateFormater.parse(t); // parse again with the right timezone
                    }
                } else {
                    this.dateFormater.parse(t);
                }
                if (this.addCurrentDate) {
                    Calendar date = this.dateFormater.getCalendar();
                    date.set(Calendar.YEAR, currentYear.getCurrent());
                    // Fills in today's day of year. currentDate keeps its own cache, and it is
                    // refreshed only at the end of each day.
                    date.set(Calendar.DAY_OF_YEAR, currentDate.getCurrent());
                    ct = currentDate.convertToMilliseconds (this.dateFormater.getCalendar());
                } else if (this.addCurrentYear) {
                    Calendar date = this.dateFormater.getCalendar();
                    date.set(Calendar.YEAR, currentYear.getCurrent());
                    // Goes through currentYear so that a yearless date more than an hour in the
                    // future moves to the previous year.
                    ct = currentYear.convertToMilliseconds (this.dateFormater.getCalendar());
                } else {
                    // With an explicit year, the parsed instant is used with no future-date
                    // correction.
                    ct = this.dateFormater.getCalendar().getTimeInMillis();
                }
                return String.valueOf(ct);
            }
            catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Current year and current day of year, used for dates missing them
     */
    static CurrentTimePeriod currentYear = new CurrentTimePeriod(Calendar.YEAR);
    /**
     * Cache of today's day of year, used for time-only custom patterns.
     */
    static CurrentTimePeriod currentDate = new CurrentTimePeriod(Calendar.DAY_OF_YEAR);
    /**
     * Holds arguments' custom time formats, so they are created only once.
     */
    private static  List<CustomTimeFormat> customTimeFormats = Collections.synchronizedList(new ArrayList<CustomTimeFormat>());

    /**
     * Returns the index (in global customTimeFormats list) of the given pattern
     * Reuse given when the pattern and locale has already been requested
     * @param pattern
     *     pattern from configuration file
     * @param locale
     *     Locale specified in the configuration file
     * @return
     *     index of the pattern in the global array (constant for a given run)
     */
    public static int addTimePattern (String pattern, Locale locale) {
        // Linear search. The check and the add are not atomic, so concurrent callers may add the
        // same pattern twice; each still gets a usable index.
        int result = 0;

        for (result=0; result<customTimeFormats.size(); result++) {
            CustomTimeFormat ctf = customTimeFormats.get(result);
            if (ctf.locale.equals(locale) && ctf.pattern.equals(pattern)) {
                return result;
            }
        }
        customTimeFormats.add (new CustomTimeFormat (locale, pattern));
        return customTimeFormats.size() - 1;
    }

    /**
     * Process a TIME-PATTERN field: joins the date elements starting at defaultIndex and converts them
     * with the custom time format.
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param defaultIndex
     *    Index of the first token of the TIME-PATTERN field
     * @param formatterIndex
     *   Index in customTimeFormats, as returned by addTimePattern.
     * @return
     *    String representation of time value in milliseconds
     */
    public static String extractTimePattern(EventInfo eventLogInfo, int defaultIndex, int formatterIndex, String delim) {
        // The assertion only runs when assertions are enabled; otherwise an out-of-range index
        // throws from get.
        assert (formatterIndex>=0 && formatterIndex<customTimeFormats.size()): "Unknown time format pattern.";
        FieldExtractor.CustomTimeFormat timeFormat = customTimeFormats.get(formatterIndex);
        int stopIndex = defaultIndex + timeFormat.numberOfDateElements;
        // The date tokens are joined with single spaces whatever the delimiter was, so the custom
        // pattern must use spaces where delimiters were.
        String oneTok = eventLogInfo.findElementAt(defaultIndex++, delim);
        if (oneTok==null) return null; // this is possible with real data
        StringBuilder timeBuf = new StringBuilder(oneTok);
        // Stops early if the event runs out of tokens, and the shorter string is still passed on
        // to the parser.
        while (defaultIndex < stopIndex && (oneTok = eventLogInfo.findElementAt(defaultIndex++, delim)) != null) {
            timeBuf.append(" ").append(oneTok);
        }
        return timeFormat.convertToMilliseconds(timeBuf.toString());
    }

    /**
     * Extracts the time of a built-in time format.
     * For TimeType4 the token following "TimeInMilliSecs" is returned if it is a number.
     * Otherwise the date elements are joined and converted.
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param timeType 
     *    ordinal (0..) of the time type.
     * @return
     *    String representation of time value in milliseconds, or null if not found
     */
    public static String extractTime(EventInfo eventLogInfo, String delim, int timeType) {
        // Index 0 (TimeType1) fails this assertion, but it is allowed when assertions are
        // disabled.
        assert (timeType<BuiltInTimeFormat.values().length && timeType>0): "Unknown time format.";
        BuiltInTimeFormat tf = BuiltInTimeFormat.values()[timeType];

        if (tf == BuiltInTimeFormat.TimeType4) {
            // Assumes the key maps to a list. If "TimeInMilliSecs" appears only once and the map
            // holds a single Integer, this cast throws.
            ArrayList<?> indexList = ((ArrayList<?>) (eventLogInfo.getDelimiter2TokenIndexList(delim).get("TimeInMilliSecs")));
            if (indexList!=null) {
                // Only the first occurrence is used, and its index is expected to be stored as a
                // String.
                int index = Integer.parseInt((String)indexList.get(0));
                String strValue = eventLogInfo.getDelimiter2TokenList(delim).get(index+1);
                try {
                    // The token is returned unchanged once it parses as a long; nothing is
                    // converted.
                    Long.parseLong(strValue); // test the conversion
                    return strValue;
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            List<String> tokenList = eventLogInfo.getDelimiter2TokenList(delim);
            // For TimeType6 (startIndex 3, one element) the last index is 3. When there are fewer
            // tokens the range is cut to what exists.
            int lastFieldIndex = tf.startIndex + tf.numberOfDateElements - 1;
            lastFieldIndex = Math.min (lastFieldIndex, tokenList.size() - 1);
            // Returns null when the token list ends before startIndex.
            if (lastFieldIndex < tf.startIndex) {
                return null;
            }
            StringBuilder timeBuf = new StringBuilder();
            for (int i=tf.startIndex; i<lastFieldIndex; i++ ) {
                timeBuf.append(tokenList.get(i));
                timeBuf.append(" ");
            }
            String lastTimeToken = tokenList.get(lastFieldIndex);
            // Trims the six-digit fraction to three, so ".123456" becomes ".123". A format whose
            // whole date is a single token is not trimmed.
            if (tf.hasMicroseconds && lastFieldIndex>tf.startIndex) {
                lastTimeToken = lastTimeToken.substring(0, lastTimeToken.length()-3);
            }
            timeBuf.append(lastTimeToken);
            return tf.convertToMilliseconds(timeBuf.toString());
        }
    }

    /**
     * Returns the token at the given index.
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param index
     *    Signature index of the matched token
     * @return
     *    The token at index
     */
    public static final String extractStar(EventInfo eventLogInfo, int index, String delim) {
        return eventLogInfo.findElementAt(index, delim);
    }


    /**
     * Validates that the token contains only alphabets.
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param index
     *    Signature Index of the matched token
     * @return
     *    Null if one char of the token is not alphabet, else returns the token
     */
    public static final String extractChar(EventInfo eventLogInfo, int index, String delim) {
        String retStr = eventLogInfo.findElementAt(index, delim);
        if (retStr==null) return null;
        for (int i=0; i < retStr.length(); i++) {
            // Character.isLetter accepts letters of any script. An empty token passes and is
            // returned as is.
            if (!Character.isLetter(retStr.charAt(i)))
                return null;
        }
        return retStr;
    }


    /**
     * Validate the token contains only numbers.
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param index
     *    Signature Index of the matched token
     * @return
     *    Null if one char of the token is not number, else returns the token
     */
    public static final String extractInt(EventInfo eventLogInfo, int index, String delim) {
        String retStr = eventLogInfo.findElementAt(index, delim);
        if (retStr==null) return null;
        for (int i=0; i < retStr.length(); i++) {
            // Character.isDigit accepts digits of any script, so such tokens pass but may not
            // parse as integers.
            if (!Character.isDigit(retStr.charAt(i)))
                return null;
        }
        return retStr;
    }


    /**
     * Checks that the token contains no digits
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param index
     *    Signature Index of the matched token
     * @return
     *    Null if one char of the token is a digit, else returns the token
     */
    public static String extractAlphanum(EventInfo eventLogInfo, int index, String delim) {
        String retStr = eventLogInfo.findElementAt(index, delim);
        if (retStr==null) return null;
        for (int i=0; i < retStr.length(); i++) {
            if (Character.isDigit(retStr.charAt(i)))
                return null;
        }
        return retStr;
    }


    /**
     * Extracts up to count tokens starting at index, joined by spaces
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param index
     *    Signature Index of the matched token
     * @param count
     *    Number of tokens to grab
     * @return
     *    The string specified by the arguments
     */
    public static final String extractString(EventInfo eventLogInfo, int index, int count, String delim) {
        // Only the first token is used when count is 0 or 1.
        assert (count >= 0) : "Call to extractString with count < 0";
        int stopIndex = index + count;
        String oneTok = eventLogInfo.findElementAt(index++, delim);
        if (oneTok==null) return null;
        StringBuilder retValue = new StringBuilder(oneTok);
        while (index < stopIndex && (oneTok = eventLogInfo.findElementAt(index++, delim)) != null) {
            retValue.append(" ").append(oneTok);
        }
        return retValue.toString();
    }

    /***
     * Extracts the token matching the given pattern, starting from index.
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param fieldIndex
     *    Signature Index of the matched token. Passed by reference, so callers must allocate an IntegerBean for it.
     * @param pattern
     *    The pattern to match.
     * @param locMethod
     *    7 matches only the token at fieldIndex, any other value searches the token list from fieldIndex on
     * @return
     *    The token that matches the specified regexp if found, else null
     */
    public static String extractPatmatch(EventInfo eventLogInfo, IntegerBean fieldIndex, String pattern, int locMethod, String delim) {
        String retStr = null;
        assert (pattern != null) : "Call to extractPatmatch with pattern == null";
        // Location method RELATIONAL tests the single token at fieldIndex; otherwise the search moves on
        // and writes the matching index back into fieldIndex.
        if (locMethod == ConstantUtil.ArgLocMethod.RELATIONAL) {
            retStr = PatternMatch.match(pattern, eventLogInfo.findElementAt(fieldIndex.getValue(), delim));
        } else {
            retStr = PatternMatch.matchListStartingFrom(pattern, eventLogInfo.getDelimiter2TokenList(delim), fieldIndex);
        }
        return retStr;
    }

    /**
     * Joins the tokens from index on until the given string is found
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param index
     *    Signature Index of the matched token
     * @param option
     *    String to search for
     * @param locMethod
     *    not used
     * @return
     *    The string between index and where the option matches
     */
    public static String extractStringRange(EventInfo eventLogInfo, int index, String option, int locMethod, String delim) {
        if (option == null) return null;
        List<String> searchStrList = eventLogInfo.getDelimiter2TokenList(delim);
        // The size check returns null for an index past the end before get is called.
        int size = searchStrList.size();
        if (size < index + 1) return null;
        StringBuilder retValue = new StringBuilder(searchStrList.get(index));
        // Returns null when the range is empty because the first token is already the terminator.
        if (option.equals(retValue.toString())) return null;
        // If the terminator never appears, all remaining tokens are joined.
        for (int i = index + 1; i < size; i++) {
            String nextToken = searchStrList.get(i);
            if (nextToken.equals(option))
                break;
            retValue.append(" ").append(nextToken);
        }
        return retValue.toString();
    }
}
