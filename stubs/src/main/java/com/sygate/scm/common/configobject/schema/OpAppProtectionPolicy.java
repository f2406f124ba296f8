// Stand-in for the management server's configuration object OpAppProtectionPolicy (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class OpAppProtectionPolicy extends PolicyObject {
}
