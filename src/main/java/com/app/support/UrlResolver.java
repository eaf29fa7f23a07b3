/*
 * Resolves a possibly relative URL string against a base URI and rebuilds the result as a
 * normalized string in one static pass. resolve trims the input, picks the scheme, and then either
 * reads an authority or takes host, port and path segments from the base. It then walks the path
 * and splits off the query. The index scanners indexOfChar and indexOfAnyChar return the limit
 * instead of -1 when nothing matches, so their result can serve directly as a substring end. Path
 * segments live in a mutable list whose last entry is "" when the path ends in a slash, and
 * parsePath, addSegment and popSegment all keep that shape.
 */
package com.app.support;

import com.luckycat.utils.u620;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UrlResolver {

    /**
     * Resolves relativePath against baseUri and rebuilds the URL as scheme, separator, host,
     * optional port, path and query. Any fragment is dropped. pathSegments starts as one empty
     * segment, so the first path segment fills that slot instead of adding an extra slash.
     */
    public static String resolve(URI baseUri, String relativePath) {
        // May be null; then an input without its own scheme is rejected below.
        String baseScheme = baseUri.getScheme();
        String host;
        int port;
        List<String> pathSegments = new ArrayList<>();
        pathSegments.add("");

        // pos..limit is the input with surrounding tab, newline, form feed, carriage return and
        // space removed. Every later scan stays inside this window, so trailing whitespace never
        // reaches the host, path or query. For example, "  /a " gives pos 2 and limit 4.
        int pos = skipLeadingWhitespace(relativePath, 0, relativePath.length());
        int limit = trimEnd(relativePath, pos, relativePath.length());

        String scheme;
        // Index of the colon that ends a leading scheme, or -1 when the input does not start with
        // one.
        int schemeDelimiterOffset = findSchemeEnd(relativePath, pos, limit);
        if (schemeDelimiterOffset != -1) {
            // Compares case-insensitively against fixed scheme prefixes. On a match, scheme
            // becomes the matching constant and pos moves past the prefix.
            if (relativePath.regionMatches(true, pos, u620.֏("D65C46ECA3FBA58C"), 0, 6)) {
                scheme = u620.֏("E06DADB8D4B53633");
                pos += u620.֏("D65C46ECA3FBA58C").length();
            } else if (relativePath.regionMatches(true, pos, u620.֏("231DD88A728AA45B"), 0, 5)) {
                scheme = u620.֏("F3EFA12A3AA013CC");
                pos += u620.֏("231DD88A728AA45B").length();
            } else {
                // The message quotes everything before the colon, including any leading
                // whitespace.
                throw new IllegalArgumentException(
                        "Expected URL scheme 'http' or 'https' but was '" + relativePath.substring(0, schemeDelimiterOffset) + "'");
            }
        } else if (baseScheme != null) {
            // No scheme in the input, so the base's scheme is used, as for "/path" or "?q".
            scheme = baseScheme;
        } else {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but no colon was found");
        }

        // Authority.
        int slashCount = countLeadingSlashes(relativePath, pos, limit);
        if (slashCount >= 2 || !scheme.equals(baseScheme)) {
            // Read an authority if either:
            //  * The input starts with 2 or more slashes. These follow the scheme if it exists.
            //  * The input scheme is different from the base URL's scheme.
            // The structure of an authority is:
            //   [username[:password]@]host[:port]
            int hostStart = pos + slashCount;
            // The authority ends at the first '@', '/', '\\', '?' or '#', or at limit.
            int authorityEnd = indexOfAnyChar(relativePath, hostStart, limit, "@/\\?#");
            // Each '@' ends the user info read so far; the host starts after the last one.
            while (authorityEnd != limit && relativePath.charAt(authorityEnd) == '@') {
                hostStart = authorityEnd + 1;
                authorityEnd = indexOfAnyChar(relativePath, hostStart, limit, "@/\\?#");
            }

            // findPortColon returns authorityEnd when there is no colon, which makes the test
            // below false.
            int portColon = findPortColon(relativePath, hostStart, authorityEnd);
            // True only when at least one character follows the colon. A bare trailing colon, as
            // in "//h:/x", takes the else branch: host is "h" and the scheme's default port is
            // used.
            if (portColon + 1 < authorityEnd) {
                host = substringRange(relativePath, hostStart, portColon);
                // parsePort returns -1 for text that is not a number in 1..65535, which becomes
                // the exception below.
                port = parsePort(relativePath, portColon + 1, authorityEnd);
                if (port == -1) {
                    throw new IllegalArgumentException("Invalid URL port: \"" + relativePath.substring(portColon + 1, authorityEnd) + '\"');
                }
            } else {

                host = substringRange(relativePath, hostStart, portColon);
                port = defaultPort(scheme);
            }
            if (host.isEmpty()) {
                throw new IllegalArgumentException("Invalid URL host: \"" + relativePath.substring(hostStart, portColon) + '\"');
            }

            // Path parsing resumes at the delimiter that ended the authority, or at limit.
            pos = authorityEnd;

        } else {
            // If we didn't read an authority, retain the scheme, authority, and path of the base URL.
            host = baseUri.getHost();
            // URI.getPort is -1 when the base has no explicit port.
            port = baseUri.getPort();
            if (port == -1) {
                port = defaultPort(scheme);
            }
            pathSegments.clear();
            // Replaces the single empty starting segment with the base's own segments, parsed from
            // its string form.
            pathSegments.addAll(parsePathSegments(baseUri.toString(), baseScheme));
        }

        // Path.
        int pathEnd = indexOfAnyChar(relativePath, pos, limit, u620.֏("54625990A8F1A6A2"));
        // Edits pathSegments in place, starting from whatever the base or the authority branch
        // left there.
        parsePath(pathSegments, relativePath, pos, pathEnd);

        // Query.
        List<String> queryParamsList = null;
        // A query is read only when the path stopped at '?'. Anything from '#' on is never copied,
        // so fragments are dropped.
        if (pathEnd < limit && relativePath.charAt(pathEnd) == '?') {
            // The query runs from after '?' to the first '#' or limit. For "?a=1&b#f", parseQuery
            // gets "a=1&b" and returns [a, 1, b, null].
            queryParamsList = parseQuery(substring(relativePath, pathEnd + 1, indexOfChar(relativePath, pathEnd, limit, '#')));
        }

        // Reconstruct the result.
        StringBuffer result = new StringBuffer();

        result.append(scheme);
        // Separator placed between the scheme and the host.
        result.append(u620.֏("B554D7426352304A"));


        result.append(host);

        // The port is left out only when it equals the default for the matching scheme constant;
        // any other value is written after a colon.
        if (!(port == 80 && scheme.equals(u620.֏("F3EFA12A3AA013CC"))
                || port == 443 && scheme.equals(u620.֏("E06DADB8D4B53633")))) {
            result.append(':');
            result.append(port);
        }

        // Add the path.
        if (pathSegments != null) {
            // Each segment is preceded by '/', so a trailing "" yields a trailing slash and the
            // list [""] yields just "/".
            for (String pathSegment : pathSegments) {
                result.append('/');
                result.append(pathSegment);
            }
        }

        // 0 means nothing is written yet, 1 means a name was just written, and 2 means a name and
        // value pair is complete. Parts alternate between name and value.
        int queryState = 0;

        if (queryParamsList != null) {
            for (String part : queryParamsList) {
                if (queryState == 0) {
                    result.append('?');
                } else if (queryState == 1) {
                    // A name without a value gets no '='.
                    if (part != null) {
                        result.append('=');
                        result.append(part);
                    }
                    queryState = 2;
                    continue;
                } else if (queryState == 2) {
                    result.append('&');
                }
                // A name is written after '?' for the first pair or after '&' for later ones.
                result.append(part);
                queryState = 1;
            }
        }

        return result.toString();
    }

    /**
     * Returns a flat list alternating name and value, with null for a name that has no '='. The
     * loop runs while pos <= length, so "" gives ["", null] and a trailing '&' adds one more empty
     * name. For "a=1&b", the first pass takes "a","1" and the second takes "b",null; then pos 6
     * exceeds length 5 and the loop ends.
     */
    static List<String> parseQuery(String encodedQuery) {
        List<String> result = new ArrayList<>();
        for (int pos = 0; pos <= encodedQuery.length(); ) {
            int ampersandOffset = encodedQuery.indexOf('&', pos);
            if (ampersandOffset == -1) ampersandOffset = encodedQuery.length();

            int equalsOffset = encodedQuery.indexOf('=', pos);
            // An '=' found after the next '&' belongs to a later pair, so this pair has no value.
            if (equalsOffset == -1 || equalsOffset > ampersandOffset) {
                result.add(encodedQuery.substring(pos, ampersandOffset));
                result.add(null); // No value for this name.
            } else {
                result.add(encodedQuery.substring(pos, equalsOffset));
                result.add(encodedQuery.substring(equalsOffset + 1, ampersandOffset));
            }
            pos = ampersandOffset + 1;
        }
        return result;
    }

    static String substring(String input, int pos, int limit) {
        return input.substring(pos, limit);
    }

    private static List<String> parsePathSegments(String baseUrl, String scheme) {
        // Assumes the base string is the scheme followed by "://". The first '/' after that starts
        // the path.
        int pos = baseUrl.indexOf('/', scheme.length() + 3); // Skip "://".
        // A base with no path, such as "http://host", has the root path "/".
        if (pos == -1) return Collections.singletonList("");
        // Same terminating character set as the path end in resolve.
        int limit = indexOfAnyChar(baseUrl, pos, baseUrl.length(), u620.֏("54625990A8F1A6A2"));
        List<String> result = new ArrayList<>();
        for (int i = pos; i < limit; ) {
            i++; // Skip '/'.
            int segmentLimit = indexOfChar(baseUrl, i, limit, '/');
            result.add(baseUrl.substring(i, segmentLimit));
            i = segmentLimit;
        }
        return result;
    }

    /**
     * Returns limit, not -1, when c is absent.
     */
    private static int indexOfChar(String input, int pos, int limit, char c) {
        for (int i = pos; i < limit; i++) {
            if (input.charAt(i) == c) return i;
        }
        return limit;
    }

    /**
     * Returns the first index whose character is in chars, or limit.
     */
    private static int indexOfAnyChar(String input, int pos, int limit, String chars) {
        for (int i = pos; i < limit; i++) {
            if (chars.indexOf(input.charAt(i)) != -1) return i;
        }
        return limit;
    }

    /**
     * Returns limit when the whole range is whitespace.
     */
    private static int skipLeadingWhitespace(String input, int pos, int limit) {
        for (int i = pos; i < limit; i++) {
            switch (input.charAt(i)) {
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                    continue;
                default:
                    return i;
            }
        }
        return limit;
    }

    /**
     * Returns an exclusive end. When everything from pos on is whitespace it returns pos, leaving
     * an empty window.
     */
    private static int trimEnd(String input, int pos, int limit) {
        for (int i = limit - 1; i >= pos; i--) {
            switch (input.charAt(i)) {
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                    continue;
                default:
                    return i + 1;
            }
        }
        return pos;
    }

    /**
     * Needs at least two characters, an ASCII letter first, then letters, digits, '+', '-' or '.'
     * up to a colon. "http:x" gives 4; "1a:" and "/a:b" give -1.
     */
    private static int findSchemeEnd(String input, int pos, int limit) {
        if (limit - pos < 2) return -1;

        char c = input.charAt(pos);
        if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) return -1; // Scheme is not alpha.

        for (int i = pos + 1; i < limit; i++) {
            c = input.charAt(i);

            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '+' || c == '-' || c == '.') {
                continue; // Scheme character. Keep going.
            } else if (c == ':') {
                return i; // Scheme prefix!
            } else {
                return -1; // Non-scheme character before the first ':'.
            }
        }

        return -1; // No ':'; doesn't start with a scheme.
    }

    private static boolean isSingleDot(String input) {
        // The first comparison is case-sensitive and the second ignores case.
        return input.equals(u620.֏("8C70A81B6605F33B")) || input.equalsIgnoreCase(u620.֏("5ED6EA9C6AED853C"));
    }

    private static boolean isDoubleDot(String input) {
        // Only the first comparison is case-sensitive; the other spellings ignore case.
        return input.equals(u620.֏("6F55ED26E0A5A26E"))
                || input.equalsIgnoreCase(u620.֏("50B265F30B3EFA68"))
                || input.equalsIgnoreCase(u620.֏("FB86642AD1B107ED"))
                || input.equalsIgnoreCase(u620.֏("0367148389011B11"));
    }

    /**
     * Precondition: result is non-empty. If the removed entry was "" (the path ended in a slash),
     * the parent segment is blanked instead: [a, b, ""] becomes [a, ""]. Otherwise a "" is
     * appended: [a, b] becomes [a, ""]. [""] stays [""], so the list never empties.
     */
    private static void popSegment(List<String> result) {
        String removed = result.remove(result.size() - 1);
        if (removed.isEmpty() && !result.isEmpty()) {
            result.set(result.size() - 1, "");
        } else {
            result.add("");
        }
    }

    private static void parsePath(List<String> result, String input, int pos, int limit) {
        // An empty path leaves the inherited segments untouched.
        if (pos == limit) return; // Empty path. The default path doesn't need segments.

        char c = input.charAt(pos);
        // A leading backslash is treated like a slash and starts an absolute path.
        if (c == '/' || c == '\\') {
            result.clear();
            result.add(""); // The base path has no segments to inherit.
            pos++;
        } else {
            // With base [a, b] and input "c", this gives [a, ""], then addSegment fills it to make
            // [a, c].
            result.set(result.size() - 1, ""); // Relative path. Clobber the last segment.
        }

        for (int i = pos; i < limit; ) {
            int pathSegmentDelimiterOffset = indexOfAnyChar(input, i, limit, "/\\");
            // A segment followed by a delimiter gets a "" appended after it, so "x/" ends in a
            // slash.
            boolean segmentHasTrailingSlash = pathSegmentDelimiterOffset < limit;

            addSegment(result, input, i, pathSegmentDelimiterOffset, segmentHasTrailingSlash, true);
            i = pathSegmentDelimiterOffset;
            if (segmentHasTrailingSlash) i++;
        }
    }

    /**
     * Fills the last entry when it is "", otherwise appends. For example, [""] plus "x" with a
     * trailing slash becomes [x, ""]. "." segments are ignored and ".." segments pop via
     * popSegment.
     */
    private static void addSegment(List<String> result, String input, int pos, int limit, boolean addTrailingSlash, boolean alreadyEncoded) {
        String segment = substring(input, pos, limit);
        if (isSingleDot(segment)) {
            return; // Skip '.' path segments.
        }

        if (isDoubleDot(segment)) {
            popSegment(result);
            return;
        }

        if (result.get(result.size() - 1).isEmpty()) {
            result.set(result.size() - 1, segment);
        } else {
            result.add(segment);
        }

        if (addTrailingSlash) {
            result.add("");
        }
    }

    /**
     * Returns -1 for any scheme other than the two constants.
     */
    private static int defaultPort(String scheme) {
        if (scheme.equals(u620.֏("F3EFA12A3AA013CC"))) return 80;
        if (scheme.equals(u620.֏("E06DADB8D4B53633"))) return 443;
        return -1;
    }

    /**
     * Counts forward and back slashes alike.
     */
    private static int countLeadingSlashes(String input, int pos, int limit) {
        int slashCount = 0;
        for (int i = pos; i < limit; i++) {
            char c = input.charAt(i);
            if (c != '\\' && c != '/') break;
            slashCount++;
        }
        return slashCount;
    }

    /**
     * Skips a bracketed section so that colons inside "[...]" are not taken as the port colon.
     * Returns limit when no colon is found.
     */
    private static int findPortColon(String input, int pos, int limit) {
        for (int i = pos; i < limit; i++) {
            char c = input.charAt(i);
            if (c == ':') return i;
            else if (c == '[') {
                for (i++; i < limit; i++) {
                    if (input.charAt(i) == ']') {
                        break;
                    }
                }

            }

        }
        return limit; // No colon.
    }

    private static String substringRange(String input, int pos, int limit) {
        return input.substring(pos, limit);
    }

    /**
     * Integer.parseInt accepts a sign, but negative results and 0 fall outside 1..65535. "8080"
     * gives 8080, while "0", "-1" and "abc" give -1.
     */
    private static int parsePort(String input, int pos, int limit) {
        try {
            String portString = substringRange(input, pos, limit);
            int port = Integer.parseInt(portString);
            if (port > 0 && port <= 65535) return port;

            return -1;
        } catch (NumberFormatException e) {
            return -1; // Invalid port.
        }
    }

}
