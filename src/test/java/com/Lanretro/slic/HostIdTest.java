package com.lanretro.slic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.logging.Logger;
import org.junit.jupiter.api.Test;

class HostIdTest {

    private final DiagnosticLog log = new DiagnosticLog(Logger.getLogger(HostIdTest.class.getName()));

    @Test
    void parsesAnEthernetHostId() throws SlicException {
        // An id is a type number and twelve hex digits in brackets; type 1 is ethernet.
        HostId id = new HostId("[1:00AABBCCDDEE]", log);
        assertEquals(HostIdType.ETHERNET, id.getType());
        assertEquals("00AABBCCDDEE", id.getHostId());
        assertEquals("[1:00AABBCCDDEE]", id.toString());
    }

    @Test
    void leavesAMalformedIdUnboundAndRefusesNull() {
        // Wrong brackets, a non-numeric or unknown type, eleven digits and a non-hex character are
        // all malformed.
        for (String bad : new String[] {"100AABBCCDDEE]", "{1:00AABBCCDDEE]", "[1:00AABBCCDDEE", "[x:00AABBCCDDEE]",
                "[3:00AABBCCDDEE]", "[1:00AABBCCDDE]", "[1:00AABBCCDD-E]"}) {
            // A malformed id does not throw; it leaves every field null. Only a null id throws.
            HostId id = assertDoesNotThrow(() -> new HostId(bad, log), bad);
            assertNull(id.toString(), bad);
            assertNull(id.getType(), bad);
            assertNull(id.getHostId(), bad);
        }
        assertThrows(SlicException.class, () -> new HostId(null, log));
    }
}
