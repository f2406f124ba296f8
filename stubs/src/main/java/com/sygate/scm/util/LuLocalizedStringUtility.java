// Stand-in for the management server's LuLocalizedStringUtility. The stand-in's content names
// carry one language: the first of the strings is taken.
package com.sygate.scm.util;

import com.sygate.scm.common.configobject.schema.LocalizedStrings;

import java.util.Vector;

public class LuLocalizedStringUtility {
    public static LocalizedStrings getLocalizedString(Vector<LocalizedStrings> strings) {
        return strings.isEmpty() ? new LocalizedStrings() : strings.get(0);
    }
}
