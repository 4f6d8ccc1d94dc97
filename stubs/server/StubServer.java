// Stand-in for the app's server: a small working replacement of the backend at <base> (default
// http://127.0.0.1:9006), on the JDK's com.sun.net.httpserver. It answers
//   /app/terminalapi/call  - every method the app sends (Api.java), computed from in-memory tables
//                            seeded from one data file (stubs/server/seed.json, or -Dstub.data=...);
//   /app/pay/charge        - payment is a billing service: the charge is always answered unpaid;
//   /page/..., *.html      - plain HTML pages (a record's title and text where the path names one);
//   /upload/...            - pictures uploaded as Base64 in earlier requests;
//   any other path         - a plain placeholder PNG image.
// Start it alone with: mvn -q compile exec:java -Dexec.mainClass=server.StubServer
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class StubServer {
    private static final String CALL = "/app/terminalapi/call";
    private static byte[] png;

    private static StubServer current;

    private final HttpServer http;
    private Api api;

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Loads the data file and starts answering on 127.0.0.1:port. */
    public static StubServer start(int port) {
        try {
            Api api = new Api(System.getProperty("stub.data", "stubs/server/seed.json"));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, api);
            http.createContext("/", server::handle);
            http.start();
            current = server;
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reloads the tables of the running stand-in from the data file (tests start from the seed). */
    public static void reset() throws IOException {
        current.api = new Api(System.getProperty("stub.data", "stubs/server/seed.json"));
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9006;
        start(port);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith(CALL)) {
                String json;
                synchronized (api) {
                    json = api.call(requestValue(ex, path, new String(body, StandardCharsets.UTF_8)));
                }
                send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app/pay/charge")) {
                send(ex, 200, "application/json; charset=UTF-8", charge(new String(body, StandardCharsets.UTF_8)));
            } else if (api.files.containsKey(path)) {
                send(ex, 200, "image/jpeg", api.files.get(path));
            } else if (path.endsWith(".apk")) {
                send(ex, 404, "text/plain; charset=UTF-8", "no update package".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/") || path.endsWith(".html") || path.endsWith(".htm")) {
                send(ex, 200, "text/html; charset=UTF-8", api.page(decode(path, false)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "image/png", placeholder());
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The request JSON: form field requestValue of the body or of the query string, or the text
     * that follows /app/terminalapi/call in the path (the GET form, percent-encoded).
     */
    private static String requestValue(HttpExchange ex, String path, String body) {
        for (String form : new String[] {body, ex.getRequestURI().getRawQuery()}) {
            if (form == null) continue;
            for (String pair : form.split("&")) {
                if (pair.startsWith("requestValue=")) return decode(pair.substring("requestValue=".length()), true);
            }
        }
        String rest = decode(path.substring(CALL.length()), false);
        return rest.startsWith("{") ? rest : body.trim();
    }

    private static String decode(String s, boolean form) {
        return URLDecoder.decode(form ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** The charge object for an order: never paid here (payment is a billing service). */
    private static byte[] charge(String body) {
        JsonObject q;
        try {
            q = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            q = new JsonObject();
        }
        JsonObject c = new JsonObject();
        c.addProperty("object", "charge");
        for (String k : new String[] {"order_no", "amount", "channel"}) c.addProperty(k, Tables.s(q, k));
        c.addProperty("paid", false);
        c.addProperty("livemode", false);
        return c.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static synchronized byte[] placeholder() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xDDDDDD));
            g.fillRect(0, 0, 64, 64);
            g.setColor(new Color(0x999999));
            g.drawRect(0, 0, 63, 63);
            g.drawLine(0, 0, 63, 63);
            g.drawLine(0, 63, 63, 0);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }
}
