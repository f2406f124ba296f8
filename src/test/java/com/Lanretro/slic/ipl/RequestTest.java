package com.lanretro.slic.ipl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Locale;
import java.util.Set;
import org.junit.jupiter.api.Test;

class RequestTest {

    private static Request request(Locale locale, RequestSourceType source) {
        // Set.of gives sets that compare by content, so two calls build equal requests.
        return new Request(Set.of("SN-1", "SN-2"), Set.of("PID-7"), locale, source);
    }

    @Test
    void buildsAndComparesFulfilmentRequests() {
        Request request = request(Locale.US, RequestSourceType.MANAGER);
        Request same = request(Locale.US, RequestSourceType.MANAGER);
        assertEquals(request, same);
        assertEquals(request.hashCode(), same.hashCode());
        // Source type, locale and serial numbers each take part in equality.
        assertNotEquals(request, request(Locale.US, RequestSourceType.UNMANAGED_CLIENT));
        assertNotEquals(request, request(Locale.GERMANY, RequestSourceType.MANAGER));
        assertNotEquals(request, new Request(Set.of("SN-1"), Set.of("PID-7"), Locale.US, RequestSourceType.MANAGER));
        // All fields may be null: equals handles null fields, and null serial numbers differ from
        // a set.
        assertEquals(new Request(null, null, null, null), new Request(null, null, null, null));
        assertNotEquals(request, new Request(null, Set.of("PID-7"), Locale.US, RequestSourceType.MANAGER));
    }
}
