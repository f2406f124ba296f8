// Stand-in for the management server's configuration object SemAgentPolicy (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class SemAgentPolicy extends TopLevelObject {
    AutoLocation autoLocation;
    LuContentSelection luContentSelection;
    IDS iDS;
    Communication communication;
    Log log;
    AppAuthenticationProtection appAuthenticationProtection;
    ComputerLockdownProtection computerLockdownProtection;
    ExternalCommunication externalCommunication;
    OptimizationSettings optimizationSettings;
    PrestartingProtection prestartingProtection;
    RebootOptions rebootOptions;
    ServerCertificate serverCertificate;
    TamperProtectionPolicy tamperProtectionPolicy;

    public AutoLocation getAutoLocation() {
        return autoLocation;
    }

    public LuContentSelection getOptLuContentSelection() {
        return luContentSelection;
    }

    public void setOptLuContentSelection(LuContentSelection value) {
        luContentSelection = value;
    }

    public IDS getOptIDS() {
        return iDS;
    }

    public void setOptIDS(IDS value) {
        iDS = value;
    }

    public Communication getCommunication() {
        return communication;
    }

    public Log getLog() {
        return log;
    }

    public AppAuthenticationProtection getOptAppAuthenticationProtection() {
        return appAuthenticationProtection;
    }

    public ComputerLockdownProtection getOptComputerLockdownProtection() {
        return computerLockdownProtection;
    }

    public ExternalCommunication getOptExternalCommunication() {
        return externalCommunication;
    }

    public OptimizationSettings getOptOptimizationSettings() {
        return optimizationSettings;
    }

    public PrestartingProtection getOptPrestartingProtection() {
        return prestartingProtection;
    }

    public RebootOptions getOptRebootOptions() {
        return rebootOptions;
    }

    public ServerCertificate getOptServerCertificate() {
        return serverCertificate;
    }

    public TamperProtectionPolicy getOptTamperProtectionPolicy() {
        return tamperProtectionPolicy;
    }
}
