// Stand-in for the management server's configuration object SemAdministrator (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemAdministrator {
    String id;
    String name;
    String fullName;
    String passwordHash;
    long t;
    Boolean enable;
    Long creationTime;
    String emailAddress;
    Integer passwordAge;
    AdminPayload adminPayload;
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

    public void setId(String value) {
        id = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setOptFullName(String value) {
        fullName = value;
    }

    public void setOptPasswordHash(String value) {
        passwordHash = value;
    }

    public void setOptEnable(Boolean value) {
        enable = value;
    }

    public void setCreationTime(long value) {
        creationTime = value;
    }

    public void setOptEmailAddress(String value) {
        emailAddress = value;
    }

    public void setOptPasswordAge(int value) {
        passwordAge = value;
    }

    public AdminPayload getAdminPayload() {
        return adminPayload;
    }

    public void setAdminPayload(AdminPayload value) {
        adminPayload = value;
    }
}
