package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.crypto.TestSigning;
import com.sygate.scm.common.configobject.schema.SemServer;
import com.sygate.scm.common.configobject.schema.TransportServerCertificate;
import com.sygate.scm.common.configobject.schema.WebServiceConfiguration;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.util.ScmProperties;
import com.sygate.scm.util.GUID;

import java.lang.reflect.Field;
import java.util.Base64;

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
        assertTrue(who.body.contains("<return>admin C0A8010A0A0A0A0A0000000000000001</return>"), who.body);
        assertEquals(200, client.session("keepalive").status);
        assertEquals(200, client.session("logout").status);

        WebTier.Reply after = client.session("whoAmI");
        assertEquals(500, after.status);
        assertTrue(after.body.contains("InvalidSessionFault"), after.body);
        WebTier.Reply keepalive = client.session("keepalive");
        assertTrue(keepalive.body.contains("InvalidSessionFault"), keepalive.body);
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        WebTier.Client client = new WebTier.Client();
        WebTier.Reply reply = client.login("domainadmin", "admin123", "Default");
        assertEquals(500, reply.status);
        assertTrue(reply.body.contains("Login error: 1"), reply.body);
        assertTrue(client.session("whoAmI").body.contains("InvalidSessionFault"));
    }

    @Test
    void theServerIsTrustedOnlyWithItsOwnCertificate() throws Exception {
        ConfigManager config = ConfigManager.getConfigManager();
        SemServer server = null;
        for (SemServer each : config.getSemSiteObject(new GUID(config.getSemLocalSettings().getSiteId()))
                .getServerArray().getSemServer()) {
            if (each.getId().equalsIgnoreCase(ScmProperties.getServerId())) {
                server = each;
            }
        }
        TransportServerCertificate own = server.getOptTransportServerCertificate();
        server.setOptTransportServerCertificate(new TransportServerCertificate(
                Base64.getEncoder().encodeToString(TestSigning.testSigner().getCertificate().getEncoded())));
        try {
            WebTier.Client client = new WebTier.Client();
            assertEquals(500, client.login("admin", "admin123", "Default").status);
            assertTrue(client.session("whoAmI").body.contains("InvalidSessionFault"));
        } finally {
            server.setOptTransportServerCertificate(own);
        }
    }

    @Test
    void blankPasswordIsRefused() throws Exception {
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
        Field flag = WebServiceConfiguration.class.getDeclaredField("sessionBasedLogin");
        flag.setAccessible(true);
        flag.set(config, Boolean.FALSE);
        try {
            WebTier.Reply reply = new WebTier.Client().login("admin", "admin123", "Default");
            assertTrue(reply.body.contains("No such method : login"), reply.body);
        } finally {
            flag.set(config, Boolean.TRUE);
        }
    }
}
