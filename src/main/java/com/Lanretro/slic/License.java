package com.lanretro.slic;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.logging.Level;

/**
 * Represents the license details of a feature.
 */
public class License {
    /**
     * This class represents the information contained in a feature
     *  license.
     *
     * <p> Information contained in the license is saved in the
     * constructed object and available for the application's
     * use via methods of this class.
     */

    /** SECONDS_PER_DAY is the number of seconds in a day, 24 * 3600. */
    private static final long SECONDS_PER_DAY  = 86400L;

    /** SECONDS_PER_HOUR is the number of seconds in an hour, 3600. */
    private static final long SECONDS_PER_HOUR = 3600L;

    /** DAYS_UNDEFINED marks a day count that could not be determined. */
    public static final int DAYS_UNDEFINED = Integer.MAX_VALUE;

    private String               featureName;
    private double               version;
    private Lifecycle            lifecycle;
    private long                 endDays;
    private Date                 endDate;
    private long                 expirationDays;
    private Date                 expirationDate;
    private long                 startDays;
    private Date                 startDate;
    private String               hostId = null;
    private String               agreedId = null;

    //  License states.
    private boolean     validHost   = true;
    private boolean     expired     = false;
    private boolean     futureStart = false;
    private boolean     trialware   = false;

    private LicenseVerifier verifier = null;
    private LicenseData     source   = null;

    /**
     * Builds the request options for the current lifecycle state.
     */
    final CheckRequest buildRequest() {
        CheckRequest request;
        int          options;

        options = 63;

        if (Lifecycle.EXPIRED == lifecycle) {
            options ^= 1;
        }
        if (Lifecycle.FUTURE == lifecycle) {
            options ^= 2;
        }

        request = new CheckRequest(options);
        return request;
    }

    /**
     * Sets up this license and has the verifier check it.
     *
     * @param verifier Verifier that controls this license.
     * @param name     The simple name of the feature.
     * @param version  The version required.
     * @param request  The request info.
     * @param serialize If true, two additional verifier results are accepted.
     * @param log      Log.
     * @exception SlicException if the verifier or request is missing, or the
     *                          verifier reports an error.
     */
    private void applyVerdict(final LicenseVerifier verifier,
                              final String name,
                              final double version,
                              final CheckRequest request,
                              final boolean serialize,
                              final DiagnosticLog log)
            throws SlicException {
        int status;

        if (null == request) {
            if (null != log) {
                log.logp(Level.SEVERE, this.toString(),
                    encodedStrings[3],
                    encodedStrings[5]);
            }
            throw new SlicException(-2147483644,
                    encodedStrings[5]);
        }

        if (null == verifier) {
            //  The verifier shouldn't be null on any request.
            if (null != log) {
                log.logp(Level.SEVERE, this.toString(),
                    encodedStrings[3],
                    encodedStrings[6]);
            }
            throw new SlicException(-2147483644,
                    encodedStrings[4]);
        }

        this.featureName = name;
        this.version = version;
        this.verifier = verifier;
        this.validHost = true;
        this.expired = false;
        this.futureStart = false;

        status = this.verifier.verify(this, request).getStatus();

        if (0 == status) {
            return;
        }

        //  When serialized, these two results are also accepted.
        if (serialize && (-2147483626 == status || -2147483628 == status)) {
            return;
        }
        throw new SlicException(status);
    }

    /**
     * Constructs a new License from existing license data.
     *
     * @param verifier Verifier to use when lazy validation is needed.
     * @param data     The licensing data for this feature.
     */
    License(final LicenseData data,
                   final LicenseVerifier verifier) {
        this.featureName = data.getFeatureName();
        this.version = data.getVersion();
        this.verifier = verifier;
        this.validHost = true;
        this.expired = false;
        this.futureStart = false;
        this.source = data;
    }

    /**
     * Constructs a new License and has it verified.
     *
     * @param verifier Verifier to use when lazy validation is needed.
     * @param name     The simple name of the feature.
     * @param version  The version required.
     * @param request  The request info.
     * @param serialize If true, two additional verifier results are accepted.
     * @param log      Log.
     *
     * @exception SlicException Invalid request, or verification error.
     */
    /* package */
    License(final LicenseVerifier verifier,
            final String name,
            final double version,
            final CheckRequest request,
            final boolean serialize,
            final DiagnosticLog log)
            throws SlicException {
        applyVerdict(verifier, name, version, request, serialize, log);
    }

    /**
     * Constructs a new License and has it verified.
     *
     * @param verifier Verifier to use when lazy validation is needed.
     * @param name     The simple name of the feature.
     * @param version  The string representation of the version required.
     * @param request  The request info.
     * @param serialize If true, two additional verifier results are accepted.
     * @param log      Log.
     *
     * @exception SlicException Invalid version, invalid request, or
     * verification error.
     */
    /* package */
    License(final LicenseVerifier verifier,
            final String name,
            final String version,
            final CheckRequest request,
            final boolean serialize,
            final DiagnosticLog log)
            throws SlicException {
        try {
            applyVerdict(verifier, name, Double.parseDouble(version),
                    request, serialize, log);
        } catch (NumberFormatException e) {
            throw new SlicException(-2147483644,
                    encodedStrings[0] + version
                            + encodedStrings[1]);
        }
    }

    /**
     * Get the source license data, if this license was built from one.
     * @return the source of this license
     */
    final LicenseData getSource() {
        return source;
    }

    /**
     *   Returns the lifecycle state of this license.
     *   @return status of the license's lifecycle
     *   @see Lifecycle
     */
    public final Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     *   Returns the number of days until the license expires.
     *   Value will be <code>Integer.MAX_VALUE</code> if it
     *   cannot be determined.
     *
     *   @return number of days until the license expires
     */
    public final long getExpirationDays() {
        return expirationDays;
    }

    /**
     *   Returns the date on which the license will expire.
     *   The return value will be <code>null</code> if the
     *   expiration date cannot be determined.
     *
     *   @return date the license will expire
     */
    public final Date getExpirationDate() {
        if (null != expirationDate) {
            return new Date(expirationDate.getTime());
        }
        return null;
    }

    /**
     *   Gets the number of days until the license becomes valid.
     *   Value will be <code>DAYS_UNDEFINED</code> if a start date
     *   cannot be determined.
     *
     *   @return number of days until the start of validity
     */
    public final long getStartDays() {
        return startDays;
    }

    /**
     *   Returns the date on which the license began to be valid.
     *   The return value will be <code>null</code> if the start
     *   date cannot be determined.
     *
     *   @return the date the license began to be valid
     */
    public final Date getStartDate() {
        if (null != startDate) {
            return new Date(startDate.getTime());
        }
        return null;
    }

    /**
     *   Returns the number of days until the end date.
     *   @return number of days
     */
    public final long getEndDays() {
        return endDays;
    }

    /**
     *   Returns a copy of the end date, or <code>null</code>.
     *   @return the end date
     */
    public final Date getEndDate() {
        if (null != endDate) {
            return new Date(endDate.getTime());
        }
        return null;
    }

    /**
     *   Returns the host ID of this license.
     *   @return the host ID, or <code>null</code>
     */
    public final String getHostID() {
        return hostId;
    }

    /**
    *   Is this a trialware license?
    *   @return the trialware flag
    */
    public final boolean isTrialware() {
        return trialware;
    }

    /**
     *   Provides information relating to the additional named options that
     *   are embedded in the license.
     *   @param name String
     *   @return The named option that is embedded in a license file
     *   @throws SlicException on verification error
     *   @see com.lanretro.slic.SlicException
     */
    public final String getNamedOption(final String name)
            throws SlicException {
        LicenseData data;

        if (null != this.source) {
            return source.getNamedOption(name);
        } else {
            CheckRequest request = new CheckRequest(56);

            data = verifier.verify(this, request).getData();

            if (null != data) {
                return data.getNamedOption(name);
            }
            return null;
        }

    }

    /**
     *   Provides information relating to the additional named options that
     *   are embedded in the license, obtained through the verifier.
     *   @param name String
     *   @return The named option that is embedded in a license file
     *   @throws SlicException on verification error
     *   @see com.lanretro.slic.SlicException
     */
    public final String getNamedOptionEx(final String name)
            throws SlicException {
        if (null != this.source) {
            return source.getNamedOption(name);
        } else {
            return this.verifier.getNamedOption(this, name);
        }

    }

    /**
     *   Provides information relating to the number of seats stored with
     *   the checked out License object.
     *   @return count the number of seats stored with the License object
     *   @throws SlicException on verification error
     *   @see com.lanretro.slic.SlicException
     */
    public final long getMeterCount() throws SlicException {
        if (null != source) {
            return source.getMeterCount();
        } else {
            return verifier.getMeterCount(this);
        }
    }

    /**
     *   Provides information relating to the feature's name of the
     *   checked out License object.
     *
     *   @return name the name of the feature
     */
    public final String getFeatureName() {
        return featureName;
    }

    /**
     *   Provides information relating to the version of the
     *   feature of the checked out License object.
     *
     *   @return version of the feature
     */
    public final String getVersion() {
        String text = Double.toString(version);
        if (text.equals(encodedStrings[2])) {
            return null;
        } else {
            return Double.toString(version);
        }

    }

    /**
     * Set the expired flag.
     *
     * @param flag Is this handle expired?
     */
    protected final void setExpired(final boolean flag) {
        expired = flag;
    }

    /**
     * Is this handle expired?
     *
     * @return The expired flag.
     */
    public final boolean isExpired() {
        return expired;
    }

    /**
     * Set the validHost flag.
     *
     * @param flag Did this handle use a valid host ID?
     */
    final void setValidHost(final boolean flag) {
        validHost = flag;
    }

    /**
     * Did this handle use a valid host ID?  Defaults to true.
     *
     * @return The validHost flag.
     */
    public final boolean isValidHost() {
        return validHost;
    }

    /**
     * Set the futureStart flag; true indicates that the handle will
     * not be valid until some time in the future.
     *
     * @param flag Is this handle for a time in the future?
     */
    final void setFutureStart(final boolean flag) {
        futureStart = flag;
    }

    /**
     *   Is this license only valid from a future date?
     *
     *   @return the futureStart flag
     */
    public final boolean isFutureStart() {
        return futureStart;
    }

    /**
     * Debug representation.
     * @see java.lang.Object#toString()
     * @return A String
     */
    public String toString() {
        return getClass().getName() + ""
             + featureName + ""
             + version + "";
    }

    /**
     * @param eDate -- New value.
     */
    protected final void setEndDate(final Date eDate) {
        this.endDate = eDate;
    }

    /**
     * @param days -- New value.
     */
    protected final void setEndDays(final long days) {
        this.endDays = days;
    }

    /**
     * @param eDate -- New value.
     */
    protected final void setExpirationDate(final Date eDate) {
        this.expirationDate = eDate;
    }

    /**
     * @param days -- New value.
     */
    protected final void setExpirationDays(final long days) {
        this.expirationDays = days;
    }

    /**
     * @param sDate -- New value.
     */
    protected final void setStartDate(final Date sDate) {
        this.startDate = sDate;
    }

    /**
     * @param endDays -- New value.
     */
    protected final void setStartDays(final long endDays) {
        this.startDays = endDays;
    }

    /**
     * @param state -- New value.
     */
    protected final void setLifecycle(final Lifecycle state) {
        this.lifecycle = state;
    }

    /**
     * @param isTrial -- New value.
     */
    protected final void setTrialware(final boolean isTrial) {
        this.trialware = isTrial;
    }

    /**
     * @param bind -- New value.
     */
    protected final void setHostID(final HostId bind) {
        if (null != bind) {
            this.hostId = bind.toString();
        } else {
            this.hostId = null;
        }
    }

    /**
     * @param vers -- New value.
     */
    protected final void setVersion(final String vers) {
        this.version = Double.parseDouble(vers);
    }

    /**
     * @param vers -- New value.
     */
    protected final void setVersion(final double vers) {
        this.version = vers;
    }

    /**
     * @param name -- New value.
     */
    protected final void setFeatureName(final String name) {
        this.featureName = name;
    }

    /**
     * @param name -- New value.
     */
    protected final void setAgreedId(final String name) {
        this.agreedId = name;
    }

    final void computeFromSources(
            final LicenseData host,
            final LicenseData feature,
            final LicenseData group,
            final LinkedList<LicenseData> version) {
        computeDates(host, feature, group);

        for (ListIterator<LicenseData> iter = version.listIterator();
            iter.hasNext();
            ) {
            LicenseData datum = iter.next();
            double bestSoFar;

            bestSoFar = datum.getVersion();
            if (bestSoFar < this.version) {
                //  Keep the lowest version among the sources.
                this.version = bestSoFar;
            }
        }
    }

    /**
     * Does the math required to fill in the Date fields and the lifecycle.
     *
     * @param host    The license providing the start date.
     * @param feature The feature license.
     * @param group   The license providing the end date and leniency.
     */
    final void computeDates(
            final LicenseData host,
            final LicenseData feature,
            final LicenseData group) {
        long leniency = 0;
        long warning = 0;

        this.endDays = DAYS_UNDEFINED;
        this.endDate = group.getEndDate();

        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        boolean nowIsDST = calendar.getTimeZone().inDaylightTime(
                new Date(now));

        //  Set up the local variables.
        boolean isMetered = (null == this.endDate);
        boolean isEndDST = false;

        if (!isMetered) {
            isEndDST = calendar.getTimeZone().inDaylightTime(
                    this.endDate);

            long diff = this.endDate.getTime() - now;

            if (diff >= 0) {
                if ((isEndDST) && !(nowIsDST)) {
                    //  Start of DST.
                    diff += SECONDS_PER_HOUR * 1000;
                } else if ((nowIsDST) && !(isEndDST)) {
                    //  End of DST.
                    diff -= SECONDS_PER_HOUR * 1000;
                }

                //  Now we've normalized our difference, get the quantity
                //  that really matters -- a count of days to expiration.
                this.endDays = diff / (SECONDS_PER_DAY * 1000);
            } else {
                if ((isEndDST) && !(nowIsDST)) {
                    diff -= SECONDS_PER_HOUR * 1000;
                } else if ((nowIsDST) && !(isEndDST)) {
                    diff += SECONDS_PER_HOUR * 1000;
                }

                this.endDays = diff / (SECONDS_PER_DAY * 1000);

                //  Round a passed end date down to whole days.
                if (diff % (SECONDS_PER_DAY * 1000) != 0) {
                    --this.endDays;
                }
            }

            //  Long.MAX_VALUE days cannot be represented; treat it as
            //  undefined.
            if (Long.MAX_VALUE == this.endDays) {
                this.endDate = null;

                this.endDays = DAYS_UNDEFINED;
            }
        }

        if (!isMetered) {
            //  Get the leniency and warning periods.
            TimeSpan span = group.getLeniency();
            if (null != span) {
                leniency = span.getDays();
            }

            span = group.getWarning();
            if (null != span) {
                warning = span.getDays();
            }
            this.expirationDays = this.endDays;
            this.expirationDate = this.endDate;
        } else {
            this.expirationDays = this.endDays;
            this.expirationDate = this.endDate;
        }

        if (0 != leniency) {
            //  Adjust endDays to account for leniency.
            this.expirationDays = this.endDays - leniency;
            //  Also adjust date, also accounting for DST issues.
            this.expirationDate = new Date(this.endDate.getTime() - ((
                    (leniency * SECONDS_PER_DAY) + SECONDS_PER_HOUR) * 1000));
            boolean isExpirationDST = calendar.getTimeZone()
                    .inDaylightTime(this.expirationDate);

            if ((isEndDST) && (!isExpirationDST)) {
                //  Shift forward.
                this.expirationDate = new Date(this.expirationDate.getTime()
                        + (2 * SECONDS_PER_HOUR * 1000));
            } else if ((isEndDST) || (!isExpirationDST)) {
                //  Shift forward.
                this.expirationDate = new Date(this.expirationDate.getTime()
                        + (SECONDS_PER_HOUR * 1000));
            }
        }
        if (this.expirationDays == Long.MAX_VALUE) {
            this.expirationDate = null;
            this.expirationDays = DAYS_UNDEFINED;
        }
        this.startDays = Long.MIN_VALUE;
        //  Compute the start date
        this.startDate = host.getStartDate();
        if (null != this.startDate) {
            boolean isStartDST = calendar.getTimeZone().inDaylightTime(
                this.startDate);
            long diff = this.startDate.getTime() - now;

            if (diff > 0) {
                if ((isStartDST) && (!nowIsDST)) {
                    //  Start of DST.
                    diff += 3600000;
                } else if ((nowIsDST) && (!isStartDST)) {
                    //  End of DST.
                    diff -= 3600000;
                }

                //  Now we've normalized our difference, get the quantity
                //  that really matters -- a count of days to start of
                //  validation.
                this.startDays = ((diff) / 86400000);

                //  Round a future start up to whole days.
                if (diff % 86400000 != 0) {
                    ++this.startDays;
                }
            } else {
                if ((isStartDST) && (!nowIsDST)) {
                    diff -= 3600000;
                } else if ((nowIsDST) && (!isStartDST)) {
                    diff += 3600000;
                }

                this.startDays = ((diff) / 86400000);
            }
        }
        //  Long.MIN_VALUE means no start date was found.
        if (Long.MIN_VALUE == this.startDays) {
            this.startDate = null;

            this.startDays = DAYS_UNDEFINED;
        }

        //  Now populate our lifecycle details.
        this.lifecycle = Lifecycle.NOWORRIES;

        if (this.endDays < 0) {
            //  We're expired.
            this.lifecycle = Lifecycle.EXPIRED;
            this.expired = true;
        } else if ((this.startDays > 0)
                && (this.startDays != DAYS_UNDEFINED)) {
            //  some start date in the future
            this.lifecycle = Lifecycle.FUTURE;
            this.futureStart = true;
        } else if (leniency > this.endDays) {
            //  We're in the grace period.
            this.lifecycle = Lifecycle.GRACE;
        } else if (warning > this.endDays) {
            //  We need to warn.
            this.lifecycle = Lifecycle.WARN;
        }

        this.trialware = feature.isTrialware();

        //
        //  Now populate our state details.
        //
        setHostID(feature.getHostId());
        //  Coalesce the features versions.
        this.version = feature.getVersion();
        this.featureName = feature.getFeatureName();

        String featureHost = feature.getBoundId();
        String hostHost = host.getBoundId();
        String groupHost = group.getBoundId();

        if (null != featureHost) {
            boolean validConfig = featureHost.equals(hostHost);

            if (validConfig && featureHost.equals(groupHost)) {
                this.agreedId = featureHost;
            }
        }
    }

    /**
     * The lifecycle state of a license: NOWORRIES, LENIENCY, WARN, GRACE,
     * EXPIRED or FUTURE.
     */
    public static final class Lifecycle {
        /** Numeric value. */
        private final int value;

        /** Display label. */
        private final String label;

        private static final String[] encodedLabels;

        static {
            String[] strings = {"", "", "", "", "", ""};

            for (int n = 0; n < strings.length; n++) {
                char[] c = strings[n].toCharArray();

                for (int j = 0; j < c.length; j++) {
                    switch (j % 5) {
                        case 0:
                            c[j] ^= 0x74;
                            break;
                        case 1:
                            c[j] ^= 0x70;
                            break;
                        case 2:
                            c[j] ^= 0x5f;
                            break;
                        case 3:
                            c[j] ^= 0x2d;
                            break;
                        default:
                            c[j] ^= 0x5b;
                            break;
                    }
                }
                strings[n] = new String(c).intern();
            }
            encodedLabels = strings;
        }

        /** NOWORRIES. */
        public static final Lifecycle NOWORRIES = new Lifecycle(0,
            encodedLabels[4]);
        /** LENIENCY. */
        public static final Lifecycle LENIENCY  = new Lifecycle(1,
            encodedLabels[1]);
        /** WARN. */
        public static final Lifecycle WARN      = new Lifecycle(2,
            encodedLabels[2]);
        /** GRACE. */
        public static final Lifecycle GRACE     = new Lifecycle(3,
            encodedLabels[3]);
        /** EXPIRED. */
        public static final Lifecycle EXPIRED   = new Lifecycle(4,
            encodedLabels[5]);
        /** FUTURE. */
        public static final Lifecycle FUTURE    = new Lifecycle(5,
            encodedLabels[0]);

        /** private enum constructor
         */
        private Lifecycle(final int n, final String text) {
            this.value = n;
            this.label = text;
        }

        /** Convert to string. */
        public final String toString() {
            return label;
        }

        /** Convert to int. */
        public final int getValue() {
            return value;
        }
    }
    private static final String[] encodedStrings;
    static {
        String[] strings = {"", "", "", "", "", "", ""};

        for (int n = 0; n < strings.length; n++) {
            char[] c = strings[n].toCharArray();

            for (int j = 0; j < c.length; j++) {
                switch (j % 5) {
                    case 0:
                        c[j] ^= 0x69;
                        break;
                    case 1:
                        c[j] ^= 0x0c;
                        break;
                    case 2:
                        c[j] ^= 0x1a;
                        break;
                    case 3:
                        c[j] ^= 0x3e;
                        break;
                    default:
                        c[j] ^= 0x3a;
                        break;
                }
            }
            strings[n] = new String(c).intern();
        }
        encodedStrings = strings;
    }
}
