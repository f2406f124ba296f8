// Stand-in for the management server's configuration object OptimizationSettings (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class OptimizationSettings {
    SpiffyStart spiffyStart;

    public SpiffyStart getSpiffyStart() {
        return spiffyStart;
    }
}
