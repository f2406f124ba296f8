// Stand-in for the management server's configuration object PolicyOverride (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class PolicyOverride extends PolicyObject {
}
