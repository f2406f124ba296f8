// Stand-in for the management server's configuration object LuContentPolicyPool (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuContentPolicyPool extends ObjReferenceArray {
}
