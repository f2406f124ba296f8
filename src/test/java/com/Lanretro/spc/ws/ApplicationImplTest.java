package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.schemas.spc.spcregistration.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcregistration.service.SpcRegistration;
import com.lanretro.schemas.spc.spcregistration.service.SpcRegistrationService;
import com.sygate.scm.common.configobject.schema.StatelessFeedDefinitionList;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.db.util.DatabaseUtilities;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ApplicationImplTest {
    /**
     * Default namespace for every request root element; the child elements inherit it.
     */
    private static final String APP = "xmlns=\"http://schemas.lanretro.com/SPC/SpcApplication\"";
    private static final char[] PASSWORD = "changeit".toCharArray();

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
    }

    /**
     * Asks for one complete-feed page. An empty handle asks for the first page.
     */
    private static WebTier.Reply page(WebTier.Client client, String feed, String handle, int rows) throws Exception {
        return client.call("Application", "<GetCompleteFeedPage " + APP + "><productInstanceId>spc-1</productInstanceId><feedName>"
                + feed + "</feedName><completePageHandle>" + handle + "</completePageHandle><rowsPerPage>" + rows
                + "</rowsPerPage></GetCompleteFeedPage>");
    }

    private static WebTier.Reply delta(WebTier.Client client, String feed, String handle, int rows) throws Exception {
        return client.call("Application", "<GetDeltaFeedPage " + APP + "><productInstanceId>spc-1</productInstanceId><feedName>"
                + feed + "</feedName><deltaPageHandle>" + handle + "</deltaPageHandle><rowsPerPage>" + rows
                + "</rowsPerPage></GetDeltaFeedPage>");
    }

    /** The text of each element of the given local name, in order. */
    private static List<String> values(String body, String name) {
        List<String> values = new ArrayList<String>();
        // Matches leaf elements only, with or without a namespace prefix. The capture stops at the
        // first '<', so an element holding children, or one written as <x/>, is not found.
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">([^<]*)</").matcher(body);
        while (m.find()) {
            values.add(m.group(1));
        }
        return values;
    }

    private static String value(String body, String name) {
        List<String> values = values(body, name);
        // Null when the element is absent. That ends the paging loop in wholeFeed.
        return values.isEmpty() ? null : values.get(0);
    }

    /** The first value of each row of a page. */
    private static List<String> firstValues(String body) {
        List<String> values = new ArrayList<String>();
        // Takes the first string of each Values element, so a row whose first value is empty still
        // yields "".
        Matcher m = Pattern.compile("<(?:\\w+:)?Values><(?:\\w+:)?string>([^<]*)<").matcher(body);
        while (m.find()) {
            values.add(m.group(1));
        }
        return values;
    }

    /** The first value of each row, from the first page to the one without more data. */
    private static List<String> wholeFeed(WebTier.Client client, String feed) throws Exception {
        List<String> values = new ArrayList<String>();
        String handle = "";
        String body;
        do {
            // One row per page, so every row crosses a page boundary and the handle is handed on
            // at each step.
            body = page(client, feed, handle, 1).body;
            values.addAll(firstValues(body));
            // Each reply's handle goes into the next request. The loop stops on any MoreData other
            // than "true", including a missing one.
            handle = value(body, "CompletePageHandle");
        } while ("true".equals(value(body, "MoreData")));
        return values;
    }

    @Test
    void pagesThroughAFeedToTheEnd() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String first = page(admin, "ServerSystemLog", "", 1).body;
        assertEquals(List.of("EVENT_ID", "SITE_ID"), values(first, "Name"));
        // The complete handle is pinned to the seed; the delta handle is only bounded.
        assertEquals("1276084566031", value(first, "CompletePageHandle"));
        assertTrue(Long.parseLong(value(first, "DeltaPageHandle")) > 1276257366031L, first);

        // Exactly the three seeded rows. The delta test removes its own row, so this holds in
        // either test order.
        assertEquals(List.of("1793", "1794", "1795"), wholeFeed(admin, "ServerSystemLog"));
        assertEquals(List.of("Default\\admin", "Default\\domainadmin", "Default\\limitedadmin"), wholeFeed(admin, "ConsoleUsers"));
    }

    @Test
    void deltaPageHoldsTheRowsChangedAfterTheHandle() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        // The handle is taken before the insert, so the new row is the only one after it.
        long handle = Long.parseLong(value(page(admin, "ServerSystemLog", "", 10).body, "DeltaPageHandle"));
        try (Connection connection = DatabaseUtilities.getDefaultDatabaseConnection();
                PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO V_SERVER_SYSTEM_LOG (EVENT_ID, TIME_STAMP) VALUES (20, ?)")) {
            // One past the handle, so the row is newer than the handle, and the next delta handle
            // becomes this time stamp.
            insert.setLong(1, handle + 1);
            insert.executeUpdate();
            try {
                String body = delta(admin, "ServerSystemLog", Long.toString(handle), 10).body;
                assertEquals(List.of("20"), firstValues(body));
                assertEquals(Long.toString(handle + 1), value(body, "DeltaPageHandle"));

                // Asking again from the new handle returns nothing, so a row stamped at the handle
                // itself is excluded.
                body = delta(admin, "ServerSystemLog", Long.toString(handle + 1), 10).body;
                assertEquals(List.of(), firstValues(body), body);
            } finally {
                // Runs even when an assertion fails, so the extra row never reaches the other feed
                // tests.
                try (PreparedStatement delete = connection.prepareStatement("DELETE FROM V_SERVER_SYSTEM_LOG WHERE EVENT_ID = ?")) {
                    delete.setInt(1, 20);
                    delete.executeUpdate();
                }
            }
        }
    }

    @Test
    void answersSpcObjectsAndTheVersion() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        String objects = admin.call("Application", "<GetSpcObjects " + APP + "><productInstanceId>spc-1</productInstanceId></GetSpcObjects>").body;
        assertTrue(objects.contains("<GetSpcObjectsResult><items "), objects);

        String version = admin.call("Application", "<GetVersionInfoSecure " + APP + "/>").body;
        // With an admin login the description comes URL-encoded, a space as '+'.
        assertEquals("Site+Local", value(version, "Description"));
        assertEquals("12", value(version, "MajorversionNumber"));
    }

    private static KeyStore certificate(String name) throws Exception {
        // A new temporary directory per call keeps two stores from overwriting each other.
        Path file = Files.createTempDirectory("spc").resolve(name + ".p12");
        // Uses the keytool of the running JVM, so no PATH lookup is needed.
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        // Both certificates carry the same subject. The Java literal gives the DN
        // CN=Default\\admin, i.e. the name Default\admin, so only the key pair differs between
        // them.
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "spc", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=Default\\\\admin", "-storetype", "PKCS12", "-keystore", file.toString(),
                "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
        // Output is drained before waitFor so the child cannot stall on a full pipe. Errors are
        // merged into the same stream.
        process.getInputStream().transferTo(OutputStream.nullOutputStream());
        assertEquals(0, process.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keyStore.load(in, PASSWORD);
        }
        return keyStore;
    }

    private static String publish(WebTier.Client client, String spcEncoding, String iaEncoding) throws Exception {
        String properties = "<SpcProperty><Name>SPCStringEncoding</Name><Value>" + spcEncoding + "</Value></SpcProperty>"
                + "<SpcProperty><Name>IAStringEncoding</Name><Value>" + iaEncoding + "</Value></SpcProperty>";
        return client.call("Application", "<PublishSpcProperties " + APP + "><spcProperties><Properties xmlns="
                + "\"http://schemas.lanretro.com/SPC/DataFeed\">" + properties + "</Properties></spcProperties></PublishSpcProperties>").body;
    }

    @Test
    void takesTheRegisteredSpcCertificate() throws Exception {
        KeyStore registered = certificate("registered");
        SSLSocketFactory spc = WebTier.presenting(registered, PASSWORD);
        SSLSocketFactory other = WebTier.presenting(certificate("other"), PASSWORD);
        SpcRegistration registration = new SpcRegistrationService(new URL(WebTier.url("Registration") + "?wsdl"))
                .getBasicHttpBindingSpcRegistration();
        VersionInfo version = new VersionInfo();
        version.setProductIdentifier("spc");
        // Registers the certificate of the first store under spc-1. The second store is never
        // registered.
        registration.registerSpcServer("spc-1", "Default", version, registered.getCertificate("spc").getEncoded(),
                "https://spc.example/", "Default\\admin", "admin123", null);
        try {
            String feed = page(new WebTier.Client(spc), "ConsoleUsers", "", 10).body;
            assertEquals(List.of("Default\\admin", "Default\\domainadmin", "Default\\limitedadmin"), values(feed, "string"));

            WebTier.Client client = new WebTier.Client(spc);
            String version1 = client.call("Application", "<GetVersionInfoSecure " + APP + "/>").body;
            // Before any publish, a certificate caller gets the description without encoding.
            assertEquals("Site Local", value(version1, "Description"));
            // Only IAStringEncoding differs between the two publishes, so it is what turns the
            // encoding of this reply on and off.
            assertTrue(publish(client, "URL", "URL").contains("PublishSpcPropertiesResponse"));
            assertEquals("Site+Local", value(client.call("Application", "<GetVersionInfoSecure " + APP + "/>").body, "Description"));
            assertTrue(publish(client, "URL", "None").contains("PublishSpcPropertiesResponse"));
            assertEquals("Site Local", value(client.call("Application", "<GetVersionInfoSecure " + APP + "/>").body, "Description"));

            WebTier.Reply refused = page(new WebTier.Client(other), "ConsoleUsers", "", 10);
            assertEquals(500, refused.status);
            assertTrue(refused.body.contains("SpcFaultInvalidCertificate"), refused.body);

            // Elsewhere the certificate logs its user on for the one call.
            String who = new WebTier.Client(spc).session("whoAmI").body;
            assertTrue(who.contains("<return>admin C0A8010A0A0A0A0A0000000000000001</return>"), who);
            // A certificate that is not the registered one logs no one on, whatever name it carries.
            String stranger = new WebTier.Client(other).session("whoAmI").body;
            assertTrue(stranger.contains("InvalidSessionFault"), stranger);
        } finally {
            // Unregistered even on failure, so spc-1 does not stay bound to this test's
            // certificate.
            registration.unregisterSpcServer("spc-1", "Default\\admin", "admin123");
        }
    }

    @Test
    void refusesBadRequests() throws Exception {
        WebTier.Client admin = new WebTier.Client().loginAsAdmin();
        assertEquals("Invalid feed ID.", value(page(admin, "Nothing", "", 10).body, "faultstring"));
        assertTrue(delta(admin, "ServerSystemLog", "abc", 10).body.contains("SpcFaultPageHandleInvalid"));
        // Both bounds are checked: 0 and 1,001 are each refused.
        assertEquals("The page size must be between 1 and 1,000.", value(page(admin, "Computers", "", 0).body, "faultstring"));
        assertEquals("The page size must be between 1 and 1,000.", value(page(admin, "Computers", "", 1001).body, "faultstring"));
        // This client has neither a login nor a certificate.
        assertTrue(page(new WebTier.Client(), "Computers", "", 10).body.contains("SpcFaultSecurity"));
    }

    @Test
    void refusesTooManyRecordsAMinute() throws Exception {
        StatelessFeedDefinitionList feeds = ConfigManager.getConfigManager().getSemConfigRootObject()
                .getOptSpcGlobalConfig().getOptStatelessFeedDefinitionList();
        // The limit is a private field of the live configuration object, so it is set by
        // reflection. A value of 0 allows no records.
        Field limit = StatelessFeedDefinitionList.class.getDeclaredField("maxRecordsPerMinute");
        limit.setAccessible(true);
        limit.set(feeds, Long.valueOf(0));
        try {
            WebTier.Client admin = new WebTier.Client().loginAsAdmin();
            boolean busy = false;
            // Makes up to three calls and stops at the first refusal; the test passes if any of
            // them is refused.
            for (int i = 0; i < 3 && !busy; i++) {
                busy = page(admin, "ServerSystemLog", "", 10).body.contains("SpcFaultServerBusy");
            }
            assertTrue(busy);
        } finally {
            // Reset in finally so the other feed tests are not refused.
            limit.set(feeds, null);
        }
    }
}
