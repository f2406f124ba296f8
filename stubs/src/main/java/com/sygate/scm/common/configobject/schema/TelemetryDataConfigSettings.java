// Stand-in for the management server's configuration object TelemetryDataConfigSettings (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class TelemetryDataConfigSettings {
    Boolean inValue;

    public Boolean getOptInValue() {
        return inValue;
    }
}
