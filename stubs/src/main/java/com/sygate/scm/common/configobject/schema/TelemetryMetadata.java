// Stand-in for the management server's configuration object TelemetryMetadata (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class TelemetryMetadata {
    TelemetryDataConfigSettings telemetryDataConfigSettings;

    public TelemetryDataConfigSettings getOptTelemetryDataConfigSettings() {
        return telemetryDataConfigSettings;
    }
}
