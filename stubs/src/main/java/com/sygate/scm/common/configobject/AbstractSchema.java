// Stand-in for the management server's AbstractSchema: the base of the configuration objects that
// a console reply carries.
package com.sygate.scm.common.configobject;

public class AbstractSchema {
}
