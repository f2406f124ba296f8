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
    String allowedLegacyGroup;
    AllowedClientGroup allowedClientGroup;
    DisallowedClientGroup disallowedClientGroup;
    ReadOnlyClientGroup readOnlyClientGroup;
    SitePrivilegeSet sitePrivilegeSet;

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

    public void setOptAllowedPane(String value) {
        allowedPane = value;
    }

    public void setOptDisallowedFeature(String value) {
        disallowedFeature = value;
    }

    public void setOptDisallowedCommand(String value) {
        disallowedCommand = value;
    }

    public void setOptAllowedComputer(String value) {
        allowedComputer = value;
    }

    public void setOptAllowedIP(String value) {
        allowedIP = value;
    }

    public void setOptAllowedLegacyDomain(String value) {
        allowedLegacyDomain = value;
    }

    public void setOptAllowedLegacyServer(String value) {
        allowedLegacyServer = value;
    }

    public void setOptAllowedLegacyGroup(String value) {
        allowedLegacyGroup = value;
    }

    public void setAllowedClientGroup(AllowedClientGroup value) {
        allowedClientGroup = value;
    }

    public void setOptReadOnlyClientGroup(ReadOnlyClientGroup value) {
        readOnlyClientGroup = value;
    }

    public SitePrivilegeSet getOptSitePrivilegeSet() {
        return sitePrivilegeSet;
    }
}
