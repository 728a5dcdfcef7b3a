// Stand-in for the fine-check case service (not reachable here): stores each case it accepts with its pictures
/*
 * StubServer hands it every request to stats.fine-check.example. It answers
 * POST /api/case/create/ (the upload of ActivityFormFive, form fields and the pictures bild1..n,
 * url-encoded or multipart) and stores the case under <host folder>/cases/<case id>/: case.txt
 * with the fields, and each picture byte-exact as <part name><extension of the upload's name>.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CaseService {
    static final String HOST = "stats.fine-check.example";

    private static final String PATH = "/api/case/create/";

    /** The fields ActivityFormFive sends with every case (steps One, Two, Three and Five set them). */
    private static final List<String> REQUIRED = List.of(
            "tatvorwurf", "post", "anrede", "name", "telefon", "email", "rechtschutz", "fahrverbot");

    private static final Pattern PARAM =
            Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;\\s]*))");

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private CaseService() {
    }

    /** A file part of a multipart body: the uploaded file's name and its bytes. */
    private record Upload(String filename, byte[] content) {
    }

    /**
     * The JSON answer for a case upload, or null for any other method or path. folder is the
     * host's folder (stubs/server/stats.fine-check.example).
     */
    static String answer(Path folder, HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals(PATH)) {
            return null;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, param(type, "boundary"), fields, files);
        } else {
            urlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }

        StringJoiner missing = new StringJoiner(", ");
        for (String name : REQUIRED) {
            String value = fields.get(name);
            if (value == null || value.isBlank()) missing.add(name);
        }
        if (missing.length() > 0) {
            return "{\"status\":\"error\",\"message\":\"Fehlende Angaben: " + missing + "\"}";
        }

        String id = System.currentTimeMillis() + "-" + COUNTER.incrementAndGet();
        Path dir = Files.createDirectories(folder.resolve("cases").resolve(id));
        StringBuilder text = new StringBuilder();
        fields.forEach((name, value) -> text.append(name).append('=').append(value).append('\n'));
        Files.writeString(dir.resolve("case.txt"), text, StandardCharsets.UTF_8);
        for (Map.Entry<String, Upload> file : files.entrySet()) {
            String filename = file.getValue().filename();
            int dot = filename.lastIndexOf('.');
            Files.write(dir.resolve(file.getKey() + (dot < 0 ? "" : filename.substring(dot))), file.getValue().content());
        }
        return "{\"status\":\"ok\",\"id\":\"" + id + "\"}";
    }

    private static void urlEncoded(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits a multipart/form-data body at "--boundary" lines. Each part is its header lines, an
     * empty line and its content, which ends at the CRLF before the next boundary line.
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Upload> files) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // With a CRLF in front, the boundary line that opens the body is found like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (startsWith(data, pos, new byte[] {'-', '-'})) break;
            int headersStart = indexOf(data, new byte[] {'\r', '\n'}, pos) + 2;
            int headersEnd = indexOf(data, new byte[] {'\r', '\n', '\r', '\n'}, headersStart - 2);
            int contentEnd = indexOf(data, delimiter, headersEnd + 4);
            if (headersStart < 2 || headersEnd < 0 || contentEnd < 0) break;
            String disposition = null;
            String headers = new String(data, headersStart, Math.max(headersEnd - headersStart, 0), StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            }
            if (disposition != null) {
                String name = param(disposition, "name");
                String filename = param(disposition, "filename");
                byte[] content = Arrays.copyOfRange(data, headersEnd + 4, contentEnd);
                if (filename != null) {
                    files.put(name, new Upload(filename, content));
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = contentEnd;
        }
    }

    /** The value of a header parameter (name=value or name="value"), or null. */
    private static String param(String header, String name) {
        Matcher m = PARAM.matcher(header);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) {
                return m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3);
            }
        }
        return null;
    }

    private static boolean startsWith(byte[] data, int from, byte[] prefix) {
        if (from < 0 || from + prefix.length > data.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (data[from + i] != prefix[i]) return false;
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        for (int i = Math.max(from, 0); i + target.length <= data.length; i++) {
            if (startsWith(data, i, target)) return i;
        }
        return -1;
    }
}
