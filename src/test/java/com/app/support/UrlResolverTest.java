/*
 * Tests UrlResolver's static resolve and parseQuery, checking both the IllegalArgumentException
 * messages that resolve throws and the results of successful calls.
 */
package com.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.Arrays;

import org.junit.Test;

public class UrlResolverTest {

    /**
     * Returns the exception message, or fails the test if resolve accepts the input; the final
     * return null only satisfies the compiler, because fail always throws.
     */
    private static String error(URI base, String relative) {
        try {
            UrlResolver.resolve(base, relative);
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        fail("no error for " + relative);
        return null;
    }

    @Test
    public void rejectsPortsOutsideOneTo65535() {
        URI base = URI.create("http://example.com/a/b");
        assertTrue(error(base, "//host:0/x").contains("\"0\""));
        assertTrue(error(base, "//host:65536/x").contains("\"65536\""));
        assertTrue(error(base, "//host:8a/x").contains("Invalid URL port"));
    }

    @Test
    public void needsASchemeWhenTheBaseHasNone() {
        assertTrue(error(URI.create("/only/a/path"), "  x/y  ").endsWith("no colon was found"));
    }

    @Test
    public void aBaseWithNoPathResolvesAsTheRoot() {
        assertEquals(UrlResolver.resolve(URI.create("http://example.com/"), "x/y"),
                UrlResolver.resolve(URI.create("http://example.com"), "x/y"));
    }

    @Test
    public void parseQuerySplitsNamesAndValues() {
        // Results come as a flat list of alternating names and values: a name without '=' pairs
        // with null, only the first '=' splits, and an empty string or a trailing '&' still yields
        // a name with a null value.
        assertEquals(Arrays.asList("a", "1", "b", null), UrlResolver.parseQuery("a=1&b"));
        assertEquals(Arrays.asList("a", "1=2"), UrlResolver.parseQuery("a=1=2"));
        assertEquals(Arrays.asList("", null), UrlResolver.parseQuery(""));
        assertEquals(Arrays.asList("a", "", "", null), UrlResolver.parseQuery("a=&"));
    }
}
