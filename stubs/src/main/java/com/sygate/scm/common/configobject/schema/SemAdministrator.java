// Stand-in for the management server's configuration object SemAdministrator (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemAdministrator {
    String id;
    String name;
    String fullName;
    String passwordHash;
    long t;
    Object parent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOptFullName() {
        return fullName;
    }

    public long getT() {
        return t;
    }

    public Object getParent() {
        return parent;
    }

    /** SHA-256 of the password, in hex; read by the console login handler. */
    public String getPasswordHash() {
        return passwordHash;
    }
}
