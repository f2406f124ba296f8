package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sygate.scm.common.configobject.schema.WebServiceConfiguration;
import com.sygate.scm.server.configmanager.ConfigManager;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SessionImplTest {

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
    }

    @Test
    void logsOnAsksWhoAmIKeepsAliveAndLogsOut() throws Exception {
        WebTier.Client client = new WebTier.Client().loginAsAdmin();

        WebTier.Reply who = client.session("whoAmI");
        // whoAmI answers with the user name and the domain GUID, separated by a space.
        assertTrue(who.body.contains("<return>admin C0A8010A0A0A0A0A0000000000000001</return>"), who.body);
        assertEquals(200, client.session("keepalive").status);
        assertEquals(200, client.session("logout").status);

        // After logout the same cookie no longer names a session, so whoAmI and keepalive both
        // fault.
        WebTier.Reply after = client.session("whoAmI");
        assertEquals(500, after.status);
        assertTrue(after.body.contains("InvalidSessionFault"), after.body);
        WebTier.Reply keepalive = client.session("keepalive");
        assertTrue(keepalive.body.contains("InvalidSessionFault"), keepalive.body);
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        WebTier.Client client = new WebTier.Client();
        // A user who exists but gets the wrong password fails with "Login error: 1", and no
        // session is opened.
        WebTier.Reply reply = client.login("domainadmin", "admin123", "Default");
        assertEquals(500, reply.status);
        assertTrue(reply.body.contains("Login error: 1"), reply.body);
        assertTrue(client.session("whoAmI").body.contains("InvalidSessionFault"));
    }

    @Test
    void blankPasswordIsRefused() throws Exception {
        // A single space counts as blank.
        WebTier.Reply reply = new WebTier.Client().login("admin", " ", "Default");
        assertTrue(reply.body.contains("The user name and password must not be blank."), reply.body);
    }

    @Test
    void unknownDomainIsRefused() throws Exception {
        WebTier.Reply reply = new WebTier.Client().login("admin", "admin123", "Nowhere");
        assertTrue(reply.body.contains("Invalid domain."), reply.body);
    }

    @Test
    void sessionLoginCanBeSwitchedOff() throws Exception {
        WebServiceConfiguration config = ConfigManager.getConfigManager().getSemConfigRootObject()
                .getOptSpcGlobalConfig().getWebServiceConfiguration();
        // The flag is changed by reflection on the live configuration object, and the next login
        // sees it without a restart.
        Field flag = WebServiceConfiguration.class.getDeclaredField("sessionBasedLogin");
        flag.setAccessible(true);
        flag.set(config, Boolean.FALSE);
        try {
            WebTier.Reply reply = new WebTier.Client().login("admin", "admin123", "Default");
            // With session login off, the login operation is not offered at all.
            assertTrue(reply.body.contains("No such method : login"), reply.body);
        } finally {
            // Restored in finally so that later tests can still log on.
            flag.set(config, Boolean.TRUE);
        }
    }
}
