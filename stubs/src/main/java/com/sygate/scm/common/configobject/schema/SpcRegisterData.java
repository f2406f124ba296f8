// Stand-in for the management server's configuration object SpcRegisterData (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SpcRegisterData {
    String sepmLocalSiteID;
    String productInstanceID;
    String tenantName;
    boolean shouldEncode;
    VersionInformation versionInformation;
    String spcCertificate;
    String spcServiceBaseURL;
    boolean sysAdminRegistered;

    public String getsepmLocalSiteID() {
        return sepmLocalSiteID;
    }

    public void setsepmLocalSiteID(String value) {
        sepmLocalSiteID = value;
    }

    public String getProductInstanceID() {
        return productInstanceID;
    }

    public void setProductInstanceID(String value) {
        productInstanceID = value;
    }

    public void setTenantName(String value) {
        tenantName = value;
    }

    public boolean getOptshouldEncode() {
        return shouldEncode;
    }

    public void setOptshouldEncode(boolean value) {
        shouldEncode = value;
    }

    public VersionInformation getVersionInformation() {
        return versionInformation;
    }

    public void setVersionInformation(VersionInformation value) {
        versionInformation = value;
    }

    public String getSpcCertificate() {
        return spcCertificate;
    }

    public void setSpcCertificate(String value) {
        spcCertificate = value;
    }

    public String getSpcServiceBaseURL() {
        return spcServiceBaseURL;
    }

    public void setSpcServiceBaseURL(String value) {
        spcServiceBaseURL = value;
    }

    public boolean getSysAdminRegistered() {
        return sysAdminRegistered;
    }

    public void setSysAdminRegistered(boolean value) {
        sysAdminRegistered = value;
    }
}
