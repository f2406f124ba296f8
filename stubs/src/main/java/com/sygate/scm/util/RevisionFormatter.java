// Stand-in for the management server's RevisionFormatter: splits a content sequence number in the
// given layout (such as "YYYYMMDDRRR") into its date, appended as yyyy-MM-dd, and its revision.
package com.sygate.scm.util;

public class RevisionFormatter {
    public static int convertSequenceEx(String sequence, String layout, StringBuffer date) {
        int year = layout.lastIndexOf('Y') + 1;
        String yyyy = sequence.substring(0, year);
        date.append(year == 2 ? "20" + yyyy : yyyy).append('-').append(sequence, year, year + 2).append('-')
                .append(sequence, year + 2, year + 4);
        return Integer.parseInt(sequence.substring(year + 4));
    }
}
