// Stand-in for the management server's configuration object LuDownloadSchedule (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class LuDownloadSchedule {
    public static final int CONTINUOUS = 0;
    public static final int HOURLY = 1;
    public static final int DAILY = 2;
    public static final int WEEKLY = 3;

    String frequency;
    Integer frequencyInterval;

    public String getOptFrequency() {
        return frequency;
    }

    public String getOptFrequencyValue() {
        return frequency;
    }

    public Integer getOptFrequencyInterval() {
        return frequencyInterval;
    }

    /** Without a frequency of its own the content is downloaded every four hours. */
    public int getDefFrequency() {
        return HOURLY;
    }

    /** In minutes. */
    public Integer getDefFrequencyInterval() {
        return Integer.valueOf(240);
    }
}
