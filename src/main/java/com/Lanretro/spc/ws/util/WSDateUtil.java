package com.lanretro.spc.ws.util;

import com.lanretro.spc.ws.util.returns.BadArgumentFault;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class provides methods for converting date parameters between the format as per the properties file config and
 * the timestamp value as a long.
 */
public class WSDateUtil
{

    /**
     * Converts a date string in the format defined by the web service properties to long using the GMT timestamp value.
     * 
     * @param stringDate -
     *            a String which is the date in string format for which you want the GMT timestamp as a long.
     * @return long - the GMT timestamp for the date parameter passed.
     * @throws BadArgumentFault
     *             - a exception which is thrown if the date string passed does not correspond to the date format
     *             defined as per the current date format setting for web services invocation.
     */
    public static long convertToLong(String stringDate) throws BadArgumentFault
    {
        if (stringDate == null || "".equals(stringDate.trim()))
        {
            throw new BadArgumentFault("Invalid date");
        }
        try {
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between threads, and changes to the configured format or zone take effect on the
            // next call.
            DateFormat WSDateFormater = new SimpleDateFormat(WSProperties.getDateFormat());
            // Non-lenient parsing rejects out-of-range fields. For example, a month of 13 fails
            // here instead of rolling over into the next year.
            WSDateFormater.setLenient(false);
            // An unrecognised zone ID makes TimeZone.getTimeZone fall back to GMT rather than
            // fail.
            WSDateFormater.setTimeZone(TimeZone.getTimeZone(WSProperties.getDefaultTimeZone()));
            // it is required that the date always match exactly the format passed.
            WSDateFormater.parse(stringDate + " " + WSProperties.getDefaultTimeZone());
            // The instant is read from the formatter's calendar, which holds the parsed fields;
            // the Date that parse returns is discarded. The zone text appended above is only read
            // if the configured pattern contains a zone field. Otherwise DateFormat.parse stops
            // early and ignores the trailing text.
            return WSDateFormater.getCalendar().getTimeInMillis();
        } catch (ParseException e) {
            throw new BadArgumentFault("Invalid date");
        }
        catch(Exception e)
        {
        	// Any other failure, such as an invalid pattern in the properties, is reported with
        	// the same fault as a bad date string.
        	throw new BadArgumentFault("Invalid date");
        }

    }

    /**
     * Converts a GMT timestamp to String which has the format defined in the properties of date format for web services
     * invocation.
     * 
     * @param longDate -
     *            a long which is the GMT timestamp for which you want the corresponding string representation in the
     *            format as per the properties specifications defined for date of date format for web services
     *            invocation.
     * @return String - the String corresponding to the GMT timestamp passed as a long, or null if the timestamp is 0.
     */
    public static String convertToString(long longDate)
    {
        // Zero is treated as "no date", so the epoch instant itself can never be formatted.
        // Negative values are still formatted normally.
        if (longDate == 0L)
        {
            return null;
        }
        DateFormat WSDateFormater = new SimpleDateFormat(WSProperties.getDateFormat());
        WSDateFormater.setLenient(false);
        WSDateFormater.setTimeZone(TimeZone.getTimeZone(WSProperties.getDefaultTimeZone()));

        Date d = new Date(longDate);
        return WSDateFormater.format(d);
    }

    /**********************************************************************
     * TEST PURPOSES ONLY.
     * 
     * @throws BadArgumentFault
     *             - if the sample date string cannot be parsed.
     **********************************************************************/
    public static void main(String[] args) throws BadArgumentFault
    {
        // The format is taken from the properties, so this sample parses only when the configured
        // pattern matches "yyyy-MM-dd HH:mm:ss"-style text.
        String dateString = "2010-06-10 11:56:06";
        try {
			long parsedDate = convertToLong(dateString);
			System.out.println("long Date:" + parsedDate);

			long timestamp = 1276170966031l;
			System.out.println("Converted Date:" + convertToString(timestamp));
		} catch (BadArgumentFault e) {
			e.printStackTrace();
			throw e;
		}
    }

}
