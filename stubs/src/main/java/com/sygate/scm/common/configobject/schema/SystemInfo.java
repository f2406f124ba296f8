// Stand-in for the management server's configuration object SystemInfo (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class SystemInfo {
    Long freeSystemDiskSpace;
    Long physicalMemory;
    Long committedMemory;
    Integer cpuUsage;

    public Long getOptFreeSystemDiskSpace() {
        return freeSystemDiskSpace;
    }

    public Long getOptPhysicalMemory() {
        return physicalMemory;
    }

    public Long getOptCommittedMemory() {
        return committedMemory;
    }

    public Integer getOptCpuUsage() {
        return cpuUsage;
    }
}
