// Stand-in for the management server's configuration object LocationArray (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import java.util.Vector;

public class LocationArray {
    Vector<Location> location = new Vector<Location>();
    String defaultLocation;

    public Location getLocation(int index) {
        return location.get(index);
    }

    public int getLocationCount() {
        return location.size();
    }

    public String getDefaultLocation() {
        return defaultLocation;
    }
}
