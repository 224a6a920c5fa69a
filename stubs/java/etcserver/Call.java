/*
 * Part of the backend stand-in (etcserver): one request (query and form parameters, the decoded
 * sendData fields) and the reply forms the app's callers read.
 */
package etcserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Call {
    final String method, path, host;
    final Map<String, String> params = new HashMap<>();
    private String[] fields;

    Call(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "127.0.0.1" : h;
        parse(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }

    private void parse(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The comma-joined fields of sendData; none when it is absent or no DES text. */
    String[] fields() {
        if (fields == null) {
            try {
                fields = has("sendData") ? Des.decrypt(params.get("sendData")).split(",", -1) : new String[0];
            } catch (RuntimeException e) {
                fields = new String[0];
            }
        }
        return fields;
    }

    String field(int i) {
        return i < fields().length ? fields()[i].trim() : "";
    }

    /** Base URL of this server as the caller named it, e.g. "http://app1.example:8090". */
    String base() {
        return "http://" + host;
    }

    // ---- replies

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** {"msgDes": DES(json)} */
    static Reply des(Map<String, Object> reply) {
        return json(obj("msgDes", Des.encrypt(ascii(Store.GSON.toJson(reply)))));
    }

    /** A failure in the DES envelope: success false and the caller's error field. */
    static Reply fail(String errorField, Object code, String info) {
        return des(obj("success", false, errorField, code, "info", info));
    }

    /** Plain JSON, non-ASCII as \\u escapes so that any client charset reads it. */
    static Reply json(Object reply) {
        return new Reply(200, "application/json;charset=UTF-8",
                ascii(Store.GSON.toJson(reply)).getBytes(StandardCharsets.US_ASCII));
    }

    static Reply text(String text) {
        return new Reply(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound() {
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
    }

    static String ascii(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 0x80) out.append(c);
            else out.append(String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
