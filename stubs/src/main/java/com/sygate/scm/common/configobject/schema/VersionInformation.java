// Stand-in for the management server's configuration object VersionInformation (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;


public class VersionInformation {
    int majorVersionNumber;
    int minorVersionNumber;
    int buildVersionNumber;
    String productIdentifier;
    String productFriendlyName;

    public int getMajorVersionNumber() {
        return majorVersionNumber;
    }

    public void setMajorVersionNumber(int value) {
        majorVersionNumber = value;
    }

    public int getMinorVersionNumber() {
        return minorVersionNumber;
    }

    public void setMinorVersionNumber(int value) {
        minorVersionNumber = value;
    }

    public int getBuildVersionNumber() {
        return buildVersionNumber;
    }

    public void setBuildVersionNumber(int value) {
        buildVersionNumber = value;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String value) {
        productIdentifier = value;
    }

    public String getProductFriendlyName() {
        return productFriendlyName;
    }

    public void setProductFriendlyName(String value) {
        productFriendlyName = value;
    }
}
