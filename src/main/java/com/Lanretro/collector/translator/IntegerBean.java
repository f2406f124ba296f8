package com.lanretro.collector.translator;

/**
 * A mutable int, for passing an index by reference.
 */
public class IntegerBean {
    /**
     * Starts at 0. A value set by a callee is seen by every holder of the same bean.
     */
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
