// Stand-in for the management server's SemTableRow: one row of a SemTable.
package com.sygate.scm.common.configobject.table;

import java.util.ArrayList;
import java.util.List;

public class SemTableRow {
    private final List<SemTableValue> values = new ArrayList<SemTableValue>();

    public void addSemTableValue(SemTableValue value) {
        values.add(value);
    }

    public SemTableValue getSemTableValue(int index) {
        return values.get(index);
    }
}
