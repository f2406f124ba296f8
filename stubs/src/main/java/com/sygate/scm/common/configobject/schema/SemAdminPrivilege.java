// Stand-in for the management server's configuration object SemAdminPrivilege (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class SemAdminPrivilege {
    String allowedPane;
    String disallowedFeature;
    String disallowedCommand;
    String allowedComputer;
    String allowedIP;
    String allowedLegacyDomain;
    String allowedLegacyServer;
    AllowedClientGroup allowedClientGroup;
    DisallowedClientGroup disallowedClientGroup;
    ReadOnlyClientGroup readOnlyClientGroup;

    public String getOptAllowedPane() {
        return allowedPane;
    }

    public String getOptDisallowedFeature() {
        return disallowedFeature;
    }

    public String getOptDisallowedCommand() {
        return disallowedCommand;
    }

    public String getOptAllowedComputer() {
        return allowedComputer;
    }

    public String getOptAllowedIP() {
        return allowedIP;
    }

    public String getOptAllowedLegacyDomain() {
        return allowedLegacyDomain;
    }

    public String getOptAllowedLegacyServer() {
        return allowedLegacyServer;
    }

    public AllowedClientGroup getAllowedClientGroup() {
        return allowedClientGroup;
    }

    public DisallowedClientGroup getOptDisallowedClientGroup() {
        return disallowedClientGroup;
    }

    public ReadOnlyClientGroup getOptReadOnlyClientGroup() {
        return readOnlyClientGroup;
    }
}
