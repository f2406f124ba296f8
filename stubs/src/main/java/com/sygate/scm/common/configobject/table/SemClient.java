// Stand-in for the management server's SemClient: one row of the SEM_CLIENT table.
package com.sygate.scm.common.configobject.table;

import com.sygate.scm.common.configobject.AbstractSchema;

import java.io.Serializable;

public class SemClient extends AbstractSchema implements Serializable {
    private static final long serialVersionUID = 1L;
    String clientId;
    String domainId;
    String groupId;
    int groupIsOu;
    String ouGuid;
    Integer policyMode;
    String computerId;
    String hardwareKey;
    String computerName;
    String computerDomainName;
    String description;
    String userName;
    String fullName;
    String userDomainName;
    String hash;
    int pinMark;
    int extraFeature;
    int creator;
    long creationTime;
    long usn;
    long timeStamp;
    int deleted;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getOptDomainId() {
        return domainId;
    }

    public void setOptDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getOptGroupId() {
        return groupId;
    }

    public void setOptGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOptGroupIsOu(int groupIsOu) {
        this.groupIsOu = groupIsOu;
    }

    public void setOptOuGuid(String ouGuid) {
        this.ouGuid = ouGuid;
    }

    public Integer getOptPolicyMode() {
        return policyMode;
    }

    public void setOptPolicyMode(Integer policyMode) {
        this.policyMode = policyMode;
    }

    public void setOptPolicyMode(int policyMode) {
        this.policyMode = Integer.valueOf(policyMode);
    }

    public void setOptComputerId(String computerId) {
        this.computerId = computerId;
    }

    public void setOptHardwareKey(String hardwareKey) {
        this.hardwareKey = hardwareKey;
    }

    public String getOptComputerName() {
        return computerName;
    }

    public void setOptComputerName(String computerName) {
        this.computerName = computerName;
    }

    public String getOptComputerDomainName() {
        return computerDomainName;
    }

    public void setOptComputerDomainName(String computerDomainName) {
        this.computerDomainName = computerDomainName;
    }

    public String getOptDescription() {
        return description;
    }

    public void setOptDescription(String description) {
        this.description = description;
    }

    public void setOptUserName(String userName) {
        this.userName = userName;
    }

    public void setOptFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setOptUserDomainName(String userDomainName) {
        this.userDomainName = userDomainName;
    }

    public void setOptHash(String hash) {
        this.hash = hash;
    }

    public void setOptPinMark(int pinMark) {
        this.pinMark = pinMark;
    }

    public void setOptExtraFeature(int extraFeature) {
        this.extraFeature = extraFeature;
    }

    public int getOptCreator() {
        return creator;
    }

    public void setOptCreator(int creator) {
        this.creator = creator;
    }

    public long getOptCreationTime() {
        return creationTime;
    }

    public void setOptCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getUSN() {
        return usn;
    }

    public void setUSN(long usn) {
        this.usn = usn;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
