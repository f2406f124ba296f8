// Stand-in for the management server's configuration object Communication (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class Communication {
    Boolean downloadProfile;
    String mode;
    Long pollModeHeartbeatFreq;
    AppUpload appUpload;
    Boolean randomizationEnabled;
    Integer randomizationRange;
    Boolean rememberCurrentGroup;
    Boolean rememberCurrentPolicyMode;
    Boolean allowClientUploadCriticalEventImmediately;
    ObjReference objReference;

    public Boolean getOptDownloadProfile() {
        return downloadProfile;
    }

    public Boolean getDefDownloadProfile() {
        return Boolean.TRUE;
    }

    public String getModeValue() {
        return mode;
    }

    public Long getOptPollModeHeartbeatFreq() {
        return pollModeHeartbeatFreq;
    }

    public AppUpload getOptAppUpload() {
        return appUpload;
    }

    public Boolean getOptRandomizationEnabled() {
        return randomizationEnabled;
    }

    public Boolean getDefRandomizationEnabled() {
        return Boolean.FALSE;
    }

    public Integer getOptRandomizationRange() {
        return randomizationRange;
    }

    public Integer getDefRandomizationRange() {
        return Integer.valueOf(5);
    }

    public Boolean getOptRememberCurrentGroup() {
        return rememberCurrentGroup;
    }

    public Boolean getDefRememberCurrentGroup() {
        return Boolean.TRUE;
    }

    public Boolean getOptRememberCurrentPolicyMode() {
        return rememberCurrentPolicyMode;
    }

    public Boolean getDefRememberCurrentPolicyMode() {
        return Boolean.TRUE;
    }

    public Boolean getOptAllowClientUploadCriticalEventImmediately() {
        return allowClientUploadCriticalEventImmediately;
    }

    public Boolean getDefAllowClientUploadCriticalEventImmediately() {
        return Boolean.FALSE;
    }

    public ObjReference getObjReference() {
        return objReference;
    }
}
