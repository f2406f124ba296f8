package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.schemas.spc.spcregistration.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcregistration.service.InvalidCredentialsFault;
import com.lanretro.schemas.spc.spcregistration.service.ServerAlreadyRegisteredFault;
import com.lanretro.schemas.spc.spcregistration.service.SpcRegistration;
import com.lanretro.schemas.spc.spcregistration.service.SpcRegistrationService;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.util.GUID;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Registration sends credentials with every call through the generated client instead of relying
 * on a session cookie.
 */
class RegistrationImplTest {
    private static SpcRegistration registration;

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
        registration = new SpcRegistrationService(new URL(WebTier.url("Registration") + "?wsdl"))
                .getBasicHttpBindingSpcRegistration();
    }

    /**
     * Reads the domain straight from ConfigManager, which works because WebTier starts the server
     * in this JVM.
     */
    private static SemDomain defaultDomain() throws Exception {
        return ConfigManager.getConfigManager().getSemDomainObject(new GUID("C0A8010A0A0A0A0A0000000000000001"));
    }

    private static byte[] register(String instance, String password) throws Exception {
        VersionInfo version = new VersionInfo();
        version.setMajorversionNumber(1);
        version.setProductFriendlyName("Protection Center");
        version.setProductIdentifier("spc");
        // The certificate bytes {1, 2, 3} are stored as Base64, which is why the test expects
        // "AQID".
        return registration.registerSpcServer(instance, "Default", version, new byte[] { 1, 2, 3 },
                "https://spc.example/", "Default\\admin", password, null);
    }

    @Test
    void registersListsTenantsAndUnregisters() throws Exception {
        byte[] serverCertificate = register("spc-1", "admin123");
        try {
            // The reply holds the server's own certificate, parsed here as X.509.
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(serverCertificate));
            assertEquals("CN=localhost", certificate.getSubjectX500Principal().getName());
            assertEquals(1, defaultDomain().getSpcRegisterDataCount());
            assertEquals("spc-1", defaultDomain().getSpcRegisterData(0).getProductInstanceID());
            assertEquals("AQID", defaultDomain().getSpcRegisterData(0).getSpcCertificate());

            // One registration per domain: while spc-1 stays registered, a second instance ID is
            // refused.
            assertThrows(ServerAlreadyRegisteredFault.class, () -> register("spc-2", "admin123"));

            List<String> tenants = registration.getTenantList("Default\\admin", "admin123").getString();
            assertEquals(List.of("Default"), tenants);
        } finally {
            // Unregistering in finally leaves the domain with no registration, even when an
            // assertion fails, so the count can return to 0.
            registration.unregisterSpcServer("spc-1", "Default\\admin", "admin123");
        }
        assertEquals(0, defaultDomain().getSpcRegisterDataCount());
    }

    @Test
    void refusesBadCredentials() {
        InvalidCredentialsFault fault = assertThrows(InvalidCredentialsFault.class, () -> register("spc-3", "wrong"));
        assertTrue(fault.getMessage().contains("Invalid user name or password"), fault.getMessage());
        assertThrows(InvalidCredentialsFault.class, () -> registration.getTenantList("Default\\admin", "wrong"));
    }

    @Test
    void refusesAnAdministratorOfOneGroupAndLogsItsSessionOut() throws Exception {
        // The call is sent raw through a WebTier client so the same cookie jar can then show the
        // session was logged out.
        String ns = "http://schemas.lanretro.com/SPC/SpcRegistration";
        WebTier.Client client = new WebTier.Client();
        WebTier.Reply reply = client.call("Registration", "<ns:GetTenantList xmlns:ns=\"" + ns + "\"><ns:Username>"
                + "Default\\limitedadmin</ns:Username><ns:Password>limited123</ns:Password></ns:GetTenantList>");
        assertTrue(reply.body.contains("SecurityFault"), reply.body);
        assertTrue(client.session("whoAmI").body.contains("InvalidSessionFault"));
    }
}
