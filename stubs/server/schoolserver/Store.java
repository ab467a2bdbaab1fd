/* Part of the stand-in for the school's SOAP server (Service2.svc): its in-memory state, seeded from seed.json. */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The server's state: seed.json as mutable JSON (each part under its own keys), stored files and pages. */
public final class Store {
    public final JsonObject data;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> pages = new ConcurrentHashMap<>();
    private final String base;
    private int ids = 10000;

    Store(String base) {
        this.base = base;
        try (InputStream in = seed()) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream seed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/seed.json"));
    }

    /** The logged-in user holding this session key, or null. */
    public JsonObject user(String sessionKey) {
        return sessionKey == null || sessionKey.isEmpty() ? null : find("session_key", sessionKey);
    }

    /** The user of this login name, or null. */
    public JsonObject userByName(String username) {
        return find("username", username);
    }

    JsonObject find(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores a file and returns the URL that serves it. */
    public String saveFile(String name, byte[] bytes) {
        String n = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (n.isEmpty() || files.containsKey(n)) {
            n = nextId() + "_" + n;
        }
        files.put(n, bytes);
        try {
            return base + "/files/" + URLEncoder.encode(n, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Unpacks a base64 zip (as Base64Utils makes it) and stores each file: entry name → URL, in entry order. */
    public Map<String, String> saveZip(String base64Zip) {
        Map<String, String> urls = new LinkedHashMap<>();
        if (base64Zip == null || base64Zip.trim().isEmpty()) {
            return urls;
        }
        byte[] zip = Base64.getMimeDecoder().decode(base64Zip.trim());
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.isDirectory()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int r; (r = in.read(buf)) > 0; ) {
                        out.write(buf, 0, r);
                    }
                    urls.put(e.getName(), saveFile(e.getName(), out.toByteArray()));
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("bad zip", e);
        }
        return urls;
    }

    /** Stores an HTML page (title and body) and returns its URL. */
    public String page(String title, String html) {
        String id = String.valueOf(nextId());
        pages.put(id, "<html><head><meta charset=\"utf-8\"><title>" + SchoolServer.escape(title)
                + "</title></head><body>" + html + "</body></html>");
        return base + "/pages/" + id;
    }

    /** A fresh id, unique within this server. */
    public synchronized int nextId() {
        return ++ids;
    }
}
