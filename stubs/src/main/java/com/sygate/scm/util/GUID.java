// Stand-in for the management server's GUID: a 32-hex-digit identifier of config objects.
package com.sygate.scm.util;

public class GUID {
    private final String value;

    public GUID(String value) {
        this.value = value.replace("-", "").replace("{", "").replace("}", "").toUpperCase();
    }

    public String getStringRepresentation() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GUID && ((GUID) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
