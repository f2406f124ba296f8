// Stand-in for the management server's IntegerSet: a set of integers read from a comma-separated
// list such as "0x10,0x20" (the privilege lists of an administrator).
package com.sygate.scm.util;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class IntegerSet {
    private final Set<Integer> values = new HashSet<Integer>();

    public void init(String list) throws BadFormatException {
        init(list, 10);
    }

    public void init(String list, int radix) throws BadFormatException {
        values.clear();
        for (String item : list.split(",")) {
            if (item.trim().length() > 0) {
                values.add(parse(item, radix));
            }
        }
    }

    public void add(String value, int radix) {
        try {
            values.add(parse(value, radix));
        } catch (BadFormatException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public boolean contains(String value, int radix) {
        try {
            return values.contains(parse(value, radix));
        } catch (BadFormatException e) {
            return false;
        }
    }

    private static int parse(String text, int radix) throws BadFormatException {
        String s = text.trim();
        if (radix == 16 && (s.startsWith("0x") || s.startsWith("0X"))) {
            s = s.substring(2);
        }
        try {
            return Integer.parseInt(s, radix);
        } catch (NumberFormatException e) {
            throw new BadFormatException("Not a number: " + text);
        }
    }

    /** The values in ascending order, comma-separated, in decimal (as init reads them). */
    @Override
    public String toString() {
        StringBuilder list = new StringBuilder();
        for (Integer value : new TreeSet<Integer>(values)) {
            list.append(list.length() == 0 ? "" : ",").append(value);
        }
        return list.toString();
    }
}
