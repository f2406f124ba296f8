package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AdminImplTest {

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
    }

    /**
     * Every operation goes through the Admin service as the given client's session.
     */
    private static WebTier.Reply admin(WebTier.Client client, String operation, String parameters) throws Exception {
        return client.operation("Admin", operation, parameters);
    }

    private static WebTier.Reply create(WebTier.Client client, String kind, String name) throws Exception {
        // Every account gets the password that login uses.
        return admin(client, "create" + kind + "AdminAccount", "<userName>" + name + "</userName><fullName>Test " + kind
                + "</fullName><password>secret12</password><emailId>" + name + "@example.com</emailId>");
    }

    private static WebTier.Reply delete(WebTier.Client client, String name) throws Exception {
        return admin(client, "deleteAdminAccount", "<userName>" + name + "</userName><domainName>Default</domainName>");
    }

    private static WebTier.Client login(String name) throws Exception {
        WebTier.Client client = new WebTier.Client();
        WebTier.Reply reply = client.login(name, "secret12", "Default");
        // A failed login yields null, so tests check refusal by comparing with null.
        return reply.status == 200 ? client : null;
    }

    @Test
    void reportsSiteServerAndLicence() throws Exception {
        String body = admin(new WebTier.Client().loginAsAdmin(), "getServerProperties", "").body;

        // Values come back form-encoded: a space as "+", a colon as "%3A".
        assertTrue(body.contains("<siteName>Site+Local</siteName>"), body);
        assertTrue(body.contains("<siteId>C0A8010A0A0A0A0A0000000000000100</siteId>"), body);
        assertTrue(body.contains("<serverName>localhost</serverName>"), body);
        // The licence shows as expired with no paid seats.
        assertTrue(body.contains("<expiration>true</expiration><licenseState>EXPIRED</licenseState>"
                + "<paidSEPSeats>0</paidSEPSeats>"), body);
        // The latest times of the update events in V_SERVER_SYSTEM_LOG (1795 attempted, 1794 succeeded).
        assertTrue(body.contains("<lastAttemptedLu>2010-06-11+11%3A56%3A06.31+GMT</lastAttemptedLu>"), body);
        assertTrue(body.contains("<lastSuccessfulLu>2010-06-10+11%3A56%3A06.31+GMT</lastSuccessfulLu>"), body);
    }

    @Test
    void refusesADatabaseOtherThanSqlServerOrSqlAnywhere() throws Exception {
        WebTier.Reply reply = admin(new WebTier.Client().loginAsAdmin(), "getDatabaseInfo", "");

        // The refusal is a fault answered with HTTP 500.
        assertEquals(500, reply.status);
        assertTrue(reply.body.contains("<faultstring>The database type is not supported.</faultstring>"), reply.body);
    }

    @Test
    void createdAdministratorsAreListedLogOnAndAreGoneAfterDelete() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        assertEquals(200, create(admin, "System", "sysA").status);
        assertEquals(200, create(admin, "Domain", "domA").status);
        assertEquals(200, create(admin, "Limited", "limA").status);

        String list = admin(admin, "getAdminAccountList", "").body;
        // The type numbers follow creation: System 0, Domain 1, Limited 2.
        assertTrue(list.contains("<adminUser>sysA</adminUser><adminUserFullName>Test+System</adminUserFullName><adminType>0"), list);
        assertTrue(list.contains("<adminUser>domA</adminUser><adminUserFullName>Test+Domain</adminUserFullName><adminType>1"), list);
        assertTrue(list.contains("<adminUser>limA</adminUser><adminUserFullName>Test+Limited</adminUserFullName><adminType>2"), list);
        for (String name : new String[] { "sysA", "domA", "limA" }) {
            // Logging in works before the delete and is refused after it.
            assertTrue(login(name) != null, name);
            assertEquals(200, delete(admin, name).status);
            assertTrue(login(name) == null, name);
        }

        list = admin(admin, "getAdminAccountList", "").body;
        assertFalse(list.contains("sysA") || list.contains("domA") || list.contains("limA"), list);
    }

    @Test
    void refusesWhatTheRulesForbid() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        // "domainadmin" already exists in the test database.
        assertTrue(create(admin, "Domain", "domainadmin").body.contains("The user name is in use."));
        // The built-in admin may not delete itself.
        assertTrue(delete(admin, "admin").body.contains("AdminSelfDeleteFault"));

        assertEquals(200, create(admin, "System", "sysB").status);
        // Another system administrator may not delete the built-in admin either.
        assertTrue(delete(login("sysB"), "admin").body.contains("BuiltInAdminDeleteFault"));

        assertEquals(200, create(admin, "Limited", "limB").status);
        WebTier.Client limited = login("limB");
        // A limited administrator may neither create nor delete accounts.
        WebTier.Reply reply = create(limited, "Limited", "limC");
        assertTrue(reply.body.contains("InsufficientAccessFault"), reply.body);
        assertTrue(delete(limited, "sysB").body.contains("InsufficientAccessFault"));
        // The refused create leaves no account behind.
        assertFalse(admin(admin, "getAdminAccountList", "").body.contains("limC"));

        // The accounts made here are removed so a later run can create them again.
        assertEquals(200, delete(admin, "limB").status);
        assertEquals(200, delete(admin, "sysB").status);
    }
}
