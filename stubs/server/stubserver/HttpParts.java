// Stand-in for the app's REST server, for local runs and tests: request parsing helpers.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Parses query strings, url-encoded forms and multipart/form-data bodies. */
final class HttpParts {
    private HttpParts() {
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Parses "a=1&b=2&b=3" (raw, still url-encoded) into name -> values, keys kept as sent. */
    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The boundary parameter of a multipart Content-Type header, or null. */
    static String boundary(String contentType) {
        if (contentType == null) return null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.regionMatches(true, 0, "boundary=", 0, 9)) {
                String b = p.substring(9).trim();
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[end - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                String name = null;
                String fileName = null;
                String type = null;
                for (String line : headers.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String h = line.substring(0, colon).trim();
                    String v = line.substring(colon + 1).trim();
                    if (h.equalsIgnoreCase("Content-Disposition")) {
                        name = dispositionParam(v, "name");
                        fileName = dispositionParam(v, "filename");
                    } else if (h.equalsIgnoreCase("Content-Type")) {
                        type = v;
                    }
                }
                if (name != null) parts.add(new Part(name, fileName, type, data));
            }
            pos = next;
        }
        return parts;
    }

    private static String dispositionParam(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq < 0 || !p.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = p.substring(eq + 1).trim();
            if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Reads a whole stream. */
    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Query or form parameters, looked up by name ignoring case. */
    static final class Params {
        private final Map<String, List<String>> map;

        Params(Map<String, List<String>> map) {
            this.map = map;
        }

        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : map.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) out.addAll(e.getValue());
            }
            return out;
        }

        /** The first value, or null when absent. */
        String str(String name) {
            List<String> v = all(name);
            return v.isEmpty() ? null : v.get(0);
        }

        /** The first value as a number; null when absent or empty, 400 when not a number. */
        Long lng(String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty() || v.trim().equals("null")) return null;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Parameter " + name + " is not a number: " + v);
            }
        }

        int integer(String name, int dflt) {
            Long v = lng(name);
            return v == null ? dflt : v.intValue();
        }

        /** All values as numbers; each value may itself be a comma separated list. */
        List<Long> longs(String name) {
            List<Long> out = new ArrayList<>();
            for (String v : all(name)) {
                for (String s : v.split(",")) {
                    s = s.trim();
                    if (s.isEmpty() || s.equals("null")) continue;
                    try {
                        out.add(Long.parseLong(s));
                    } catch (NumberFormatException e) {
                        throw new ApiError(400, "Parameter " + name + " is not a number: " + s);
                    }
                }
            }
            return out;
        }
    }
}
