/* Stands in for the school's SOAP server (Service2.svc, WCF-style, SOAP 1.1, namespace http://tempuri.org/),
   which can't be had: dispatches on the Body's first element, answers JSON in <op>Result, serves stored uploads. */
package schoolserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SchoolServer {
    private static final String ENV = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>";
    private static final String END = "</s:Body></s:Envelope>";
    private final Map<String, Op> ops = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "school-server");
        t.setDaemon(true);
        return t;
    });
    private final Store store;

    private SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        AccountOps.register(ops);
        NewsOps.register(ops);
        MoralOps.register(ops);
        BossOps.register(ops);
        CourseOps.register(ops);
        SafetyOps.register(ops);
        NoticeOps.register(ops);
        MaintainOps.register(ops);
        PatrolOps.register(ops);
        ReportOps.register(ops);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on a free loopback port with a fresh Store from seed.json. */
    public static SchoolServer start() {
        return start(0);
    }

    private static SchoolServer start(int port) {
        try {
            return new SchoolServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/Service2.svc";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs on the port given (default 8080) and prints its url. */
    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).url());
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            boolean get = "GET".equals(x.getRequestMethod());
            if ("POST".equals(x.getRequestMethod()) && path.endsWith(".svc")) {
                soap(x);
            } else if (get && path.startsWith("/files/") && store.files.containsKey(path.substring(7))) {
                send(x, 200, type(path), store.files.get(path.substring(7)));
            } else if (get && path.startsWith("/pages/") && store.pages.containsKey(path.substring(7))) {
                send(x, 200, "text/html; charset=utf-8", store.pages.get(path.substring(7)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            x.close();
        }
    }

    private void soap(HttpExchange x) throws IOException {
        Req r;
        try {
            r = Req.parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), store);
        } catch (RuntimeException e) {
            fault(x, "s:Client", "malformed request: " + e.getMessage());
            return;
        }
        Op op = ops.get(r.op());
        if (op == null) {
            fault(x, "s:Client", "unknown operation " + r.op());
            return;
        }
        String result;
        try {
            Object out;
            synchronized (store) {
                out = op.call(r);
            }
            result = out instanceof String ? (String) out : String.valueOf(out == null ? Json.ok() : out);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("result", "false");
            o.addProperty("error_code", f.getMessage());
            result = o.toString();
        } catch (RuntimeException e) {
            e.printStackTrace();
            fault(x, "s:Server", r.op() + ": " + e);
            return;
        }
        String n = r.op();
        send(x, 200, "text/xml; charset=utf-8", (ENV + "<" + n + "Response xmlns=\"http://tempuri.org/\"><" + n + "Result>"
                + escape(result) + "</" + n + "Result></" + n + "Response>" + END).getBytes(StandardCharsets.UTF_8));
    }

    private static void fault(HttpExchange x, String code, String message) throws IOException {
        send(x, 500, "text/xml; charset=utf-8", (ENV + "<s:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></s:Fault>" + END).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
