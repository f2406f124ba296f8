package com.lanretro.spc.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanretro.schemas.spc.spcdiscovery.datatypes.VersionInfo;
import com.lanretro.schemas.spc.spcdiscovery.service.SpcDiscovery;
import com.lanretro.schemas.spc.spcdiscovery.service.SpcDiscoveryService;

import java.net.URL;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The client reads the WSDL from the running endpoint, so start must bring the web tier up before
 * any test builds it.
 */
class DiscoveryImplTest {

    @BeforeAll
    static void start() throws Exception {
        WebTier.start();
    }

    @Test
    void answersTheVersionThroughTheGeneratedClient() throws Exception {
        SpcDiscovery discovery = new SpcDiscoveryService(new URL(WebTier.url("Discovery") + "?wsdl"))
                .getBasicHttpBindingSpcDiscovery();

        VersionInfo version = discovery.getVersionInfo();

        // Each part of the version is compared on its own, so a failure names the part that
        // differs.
        assertEquals(12, version.getMajorversionNumber());
        assertEquals(1, version.getMinorVersionNumber());
        assertEquals(6, version.getMaintenanceVersionNumber());
        assertEquals(2, version.getBuildVersionNumber());
        assertEquals("Site Local", version.getDescription());
        assertEquals("dc8527ec-d81b-43c9-a661-1589b387bab9", version.getProductIdentifier());
    }
}
