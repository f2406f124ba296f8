// Stand-in for the management server's configuration object AutoLocation (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class AutoLocation {
    LocationArray locationArray;
    IntValue enableAutoLocationSwitching;
    IntValue rememberLastLocation;

    public LocationArray getLocationArray() {
        return locationArray;
    }

    public IntValue getOptEnableAutoLocationSwitching() {
        return enableAutoLocationSwitching;
    }

    public IntValue getOptRememberLastLocation() {
        return rememberLastLocation;
    }
}
