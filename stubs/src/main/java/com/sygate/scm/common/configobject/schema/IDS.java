// Stand-in for the management server's configuration object IDS (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class IDS extends ObjReferenceArray {
}
