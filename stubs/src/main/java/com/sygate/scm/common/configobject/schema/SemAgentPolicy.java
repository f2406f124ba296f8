// Stand-in for the management server's configuration object SemAgentPolicy (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;

public class SemAgentPolicy extends TopLevelObject {
    AutoLocation autoLocation;
    Communication communication;
    Log log;
    AppAuthenticationProtection appAuthenticationProtection;
    ComputerLockdownProtection computerLockdownProtection;
    ExternalCommunication externalCommunication;
    IDS iDS;
    LuContentSelection luContentSelection;
    OptimizationSettings optimizationSettings;
    PrestartingProtection prestartingProtection;
    RebootOptions rebootOptions;
    ServerCertificate serverCertificate;
    TamperProtectionPolicy tamperProtectionPolicy;

    public AutoLocation getAutoLocation() {
        return autoLocation;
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

    public IDS getOptIDS() {
        return iDS;
    }

    public LuContentSelection getOptLuContentSelection() {
        return luContentSelection;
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
