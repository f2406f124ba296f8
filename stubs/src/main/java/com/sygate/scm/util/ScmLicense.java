// Stand-in for the management server's ScmLicense. This build holds no licence: the stand-in
// names the product type it is given and is never licensed: always expired.
package com.sygate.scm.util;

public class ScmLicense {
    private final String productType;

    public ScmLicense(String productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productType;
    }

    /** No licence is installed, so it counts as expired. */
    public boolean isLicenseExpired() {
        return true;
    }
}
