// Stand-in for the management server's LicenseManager. This build holds no licence: every seat
// count is 0.
package com.sygate.scm.server.licensemanager;

public class LicenseManager {
    public enum LicenseSeatCountType {
        EE_PAID_SEP_SEATS, EE_PAID_SNAC_SEATS, EE_SEP_ONLY_SEATS, EE_SNAC_ONLY_SEATS, EE_SEP_AND_SNAC_SEATS
    }

    public static long getSeatCount(LicenseSeatCountType type) {
        return 0;
    }
}
