package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Policies service against the seed configuration, whose installed product type (SAV in the
 * stand-in's scm.properties) allows every policy type but Host Integrity. Session logins have
 * URL encoding on, so names come back URL-encoded. Tests that change an assignment put it back.
 */
class PoliciesImplTest {
    /**
     * P plus three digits gives a 32-character GUID, the same length as the domain GUID the seed
     * uses.
     */
    private static final String P = "C0A8010A0A0A0A0A0000000000000";
    private static final String MY_COMPANY = P + "301";
    private static final String DEFAULT_GROUP = P + "302";
    private static final String DEFAULT_LOCATION = P + "802";
    private static final String OFFICE_LOCATION = P + "803";
    private static final String LICENCE_FAULT = "The licence does not cover this policy type.";

    /**
     * One logged-on session shared by every test, so each test must leave assignments as it found
     * them for the others.
     */
    private static WebTier.Client admin;

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
        admin = new WebTier.Client().loginAsAdmin();
    }

    /**
     * List operations take no parameters, hence the empty parameter string.
     */
    private static WebTier.Reply list(String operation) throws Exception {
        return admin.operation("Policies", operation, "");
    }

    /**
     * A null location or type leaves its element out of the request altogether, which lets tests
     * send group-level changes or a request with no type.
     */
    private static WebTier.Reply change(String operation, String policy, String group, String location, String type)
            throws Exception {
        return admin.operation("Policies", operation, "<policyGUID>" + policy + "</policyGUID><groupGUID>" + group
                + "</groupGUID>" + (location == null ? "" : "<locationGUID>" + location + "</locationGUID>")
                + (type == null ? "" : "<policyType>" + type + "</policyType>"));
    }

    private static void assertDone(WebTier.Reply reply) {
        assertEquals(200, reply.status, reply.body);
    }

    /**
     * A SOAP fault comes back as HTTP 500, and the faultstring is matched exactly, full stop
     * included.
     */
    private static void assertFault(String text, WebTier.Reply reply) {
        assertEquals(500, reply.status, reply.body);
        assertTrue(reply.body.contains("<faultstring>" + text + "</faultstring>"), reply.body);
    }

    /** The usage count that a list gives for one policy. */
    private static int usage(String operation, String policy) throws Exception {
        String body = list(operation).body;
        // at > 0 fails the test when the policy is missing from the list.
        int at = body.indexOf("<policyID>" + policy + "</policyID>");
        assertTrue(at > 0, body);
        // Takes the first count after the policy's ID, so it relies on each entry giving its ID
        // before its usage count.
        int count = body.indexOf("<policyUsageCount>", at) + "<policyUsageCount>".length();
        // Reads up to the next '<', the closing tag. For example, "<policyUsageCount>3</" gives 3.
        return Integer.parseInt(body.substring(count, body.indexOf('<', count)));
    }

    @Test
    void eachListGivesTheSeedPoliciesOfItsType() throws Exception {
        Map<String, String> seed = Map.of(
                "getAvPolicyList", "Virus+and+Spyware+Protection+policy",
                "getFwPolicyList", "Firewall+policy+-+Office",
                "getLuPolicySettingsList", "LiveUpdate+Settings+policy",
                "getLuContentPolicyList", "LiveUpdate+Content+policy",
                "getIpsPolicyList", "Intrusion+Prevention+policy",
                "getCustomIpsPolicyList", "Custom+IPS+library",
                "getAppPolicyList", "Application+and+Device+Control+policy",
                "getCePolicyList", "Exceptions+policy");
        // Map.of has no fixed iteration order, so each list is checked on its own.
        for (Map.Entry<String, String> type : seed.entrySet()) {
            WebTier.Reply reply = list(type.getKey());
            assertEquals(200, reply.status, reply.body);
            assertTrue(reply.body.contains("<policyName>" + type.getValue() + "</policyName>"), reply.body);
        }
        WebTier.Reply av = list("getAvPolicyList");
        // The date is percent-encoded too: %3A is ':'.
        assertTrue(av.body.contains("<desc>Default+antivirus+settings</desc><policyUsageCount>3</policyUsageCount>"
                + "<lastModified>2025-12-12+00%3A00%3A00.0+GMT</lastModified><creator>admin</creator>"), av.body);
        // IPS policies and custom IPS libraries share one pool; each list takes its own target type.
        WebTier.Reply ips = list("getIpsPolicyList");
        assertFalse(ips.body.contains("Custom+IPS+library"), ips.body);
        assertFalse(list("getCustomIpsPolicyList").body.contains("Intrusion+Prevention+policy"));
        assertEquals(2, usage("getLuContentPolicyList", P + "407"));
    }

    @Test
    void hostIntegrityIsOutsideTheInstalledProduct() throws Exception {
        // The licence fault comes for the list read and for both changes alike.
        assertFault(LICENCE_FAULT, list("getHiPolicyList"));
        assertFault(LICENCE_FAULT, change("assignPolicyToGroup", P + "410", DEFAULT_GROUP, OFFICE_LOCATION, "HI"));
        assertFault(LICENCE_FAULT, change("withdrawPolicyFromGroup", P + "410", DEFAULT_GROUP, OFFICE_LOCATION, "HI"));
    }

    @Test
    void assignsAPolicyAtALocationAndTheNextReadCountsIt() throws Exception {
        // These starting counts hold only while no other test has left an assignment changed.
        assertEquals(3, usage("getFwPolicyList", P + "402"));
        assertEquals(0, usage("getFwPolicyList", P + "403"));

        assertDone(change("assignPolicyToGroup", P + "403", DEFAULT_GROUP, OFFICE_LOCATION, "FW"));
        // The location has one firewall slot: the new policy takes it over.
        assertEquals(2, usage("getFwPolicyList", P + "402"));
        assertEquals(1, usage("getFwPolicyList", P + "403"));

        // Giving the slot back to 402 restores the seed counts: 402 at 3 and 403 at 0.
        assertDone(change("assignPolicyToGroup", P + "402", DEFAULT_GROUP, OFFICE_LOCATION, "FW"));
        assertEquals(3, usage("getFwPolicyList", P + "402"));
    }

    @Test
    void assignsAndWithdrawsAGroupPolicy() throws Exception {
        assertEquals(1, usage("getCustomIpsPolicyList", P + "405"));
        // With no location, the policy goes to the group itself, raising its count from 1 to 2.
        assertDone(change("assignPolicyToGroup", P + "405", MY_COMPANY, null, "CUSTOMIPS"));
        assertEquals(2, usage("getCustomIpsPolicyList", P + "405"));
        assertDone(change("withdrawPolicyFromGroup", P + "405", MY_COMPANY, null, "CUSTOMIPS"));
        assertEquals(1, usage("getCustomIpsPolicyList", P + "405"));
        // A second withdrawal of the same policy is refused, so withdraw cannot be repeated.
        assertFault("The policy is not in the group.",
                change("withdrawPolicyFromGroup", P + "405", MY_COMPANY, null, "CUSTOMIPS"));
    }

    @Test
    void withdrawsAPolicyFromALocation() throws Exception {
        assertEquals(2, usage("getCePolicyList", P + "409"));
        assertDone(change("withdrawPolicyFromGroup", P + "409", DEFAULT_GROUP, DEFAULT_LOCATION, "CE"));
        assertEquals(1, usage("getCePolicyList", P + "409"));
        assertFault("The policy is not in the group.",
                change("withdrawPolicyFromGroup", P + "409", DEFAULT_GROUP, DEFAULT_LOCATION, "CE"));

        // Assigning it back restores the seed count of 2 for later tests.
        assertDone(change("assignPolicyToGroup", P + "409", DEFAULT_GROUP, DEFAULT_LOCATION, "CE"));
        assertEquals(2, usage("getCePolicyList", P + "409"));

        // Withdrawing a policy that the location does not hold leaves the one it holds in place.
        assertFault("The policy is not in the group.",
                change("withdrawPolicyFromGroup", P + "403", DEFAULT_GROUP, OFFICE_LOCATION, "FW"));
        assertEquals(3, usage("getFwPolicyList", P + "402"));
    }

    @Test
    void refusesWhatTheChecksRule() throws Exception {
        // The null type leaves out policyType entirely.
        assertFault("The policy type is not valid.",
                change("assignPolicyToGroup", P + "402", DEFAULT_GROUP, OFFICE_LOCATION, null));
        assertFault("These policies cannot be withdrawn.",
                change("withdrawPolicyFromGroup", P + "401", DEFAULT_GROUP, OFFICE_LOCATION, "AV"));
        // GUIDs in the seed's form that name no group (399) or no location (899).
        assertFault("Invalid group ID.", change("assignPolicyToGroup", P + "402", P + "399", OFFICE_LOCATION, "FW"));
        assertFault("Invalid location ID.",
                change("assignPolicyToGroup", P + "402", DEFAULT_GROUP, P + "899", "FW"));
        // A group with more than one location needs the location named.
        assertFault("Invalid location ID.", change("assignPolicyToGroup", P + "402", DEFAULT_GROUP, null, "FW"));
        // None of the refusals changed anything: 402 still holds its 3 uses.
        assertEquals(3, usage("getFwPolicyList", P + "402"));
    }
}
