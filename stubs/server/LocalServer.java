/*
 * Runs three loopback HTTP servers for the app's city lookup, log upload and config calls; start
 * creates and starts all three, and main calls it with the data directory. Each handler reads the
 * request body or the caller's address and answers through send, always with HTTP 200 and a JSON
 * body whose own code or status field tells success from failure. cities.txt and config.json are
 * read afresh on every request. Uploaded log lines collect in UPLOADED, a synchronized list that
 * request threads and in-process callers share.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers, on 127.0.0.1 only: 8081 api/getconfig (the caller's city from
 * cities.txt), 8084 api/v1/log/upload (stores the lines), 8086 api/v1/config/getConfig
 * (config.json) and api/v1/config/getAdStatus (from the request). Port N can be moved with
 * -Dremote.port.N=M, the data directory with -Dserver.dir (default stubs/server).
 * Start: java stubs/server/LocalServer.java
 */
public final class LocalServer {
    /** the uploaded log lines, oldest first */
    public static final List<String> UPLOADED = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        start(Paths.get(System.getProperty("server.dir", "stubs/server")));
        System.out.println("LocalServer on 127.0.0.1: " + port(8081) + " " + port(8084) + " " + port(8086));
    }

    public static List<HttpServer> start(Path dir) throws IOException {
        HttpServer city = server(port(8081));
        city.createContext("/api/getconfig", ex -> {
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String location = null;
            for (String line : Files.readAllLines(dir.resolve("cities.txt"), StandardCharsets.UTF_8)) {
                String[] cols = line.split("\t", 2);
                if (cols.length == 2 && cols[0].equals(ip)) location = cols[1];
            }
            // An unknown address still answers status "0", only with an empty data array.
            String data = location == null ? "[]" : "[{\"ExtendedLocation\":\"\",\"OriginQuery\":\"" + ip
                    + "\",\"location\":\"" + location + "\",\"origip\":\"" + ip + "\"}]";
            send(ex, 200, "{\"status\":\"0\",\"t\":\"\",\"set_cache_time\":\"\",\"data\":" + data + "}");
        });
        HttpServer log = server(port(8084));
        log.createContext("/api/v1/log/upload", ex -> {
            // A body without a string "log" field is refused by the JSON code 400, while the HTTP
            // status stays 200.
            String line = field(body(ex), "log");
            if (line == null) {
                send(ex, 200, "{\"code\":400,\"msg\":\"no log\"}");
                return;
            }
            UPLOADED.add(line);
            System.out.println("log: " + line);
            send(ex, 200, "{\"code\":200,\"msg\":\"ok\"}");
        });
        HttpServer config = server(port(8086));
        // The file is read on each request, so edits to config.json apply without a restart.
        config.createContext("/api/v1/config/getConfig", ex ->
                send(ex, 200, new String(Files.readAllBytes(dir.resolve("config.json")), StandardCharsets.UTF_8)));
        config.createContext("/api/v1/config/getAdStatus", ex -> {
            String oaid = field(body(ex), "oaid");
            // Only a non-empty oaid string counts; an absent oaid or "" gives code 400 and show_ad
            // false.
            boolean known = oaid != null && !oaid.isEmpty();
            send(ex, 200, "{\"code\":" + (known ? 200 : 400) + ",\"show_ad\":" + known + "}");
        });
        // All three servers are created before any is started, so a busy port throws before any of
        // them starts.
        List<HttpServer> servers = List.of(city, log, config);
        for (HttpServer s : servers) s.start();
        return servers;
    }

    private static int port(int code) {
        // Reads the system property remote.port.<code>; an absent or non-integer value falls back
        // to code, and -Dremote.port.8084=9084 gives 9084.
        return Integer.getInteger("remote.port." + code, code);
    }

    private static HttpServer server(int port) throws IOException {
        // A backlog of 0 lets the system choose the queue length.
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** a string field of a flat JSON object, unescaped for \" and \\ only; null when absent */
    private static String field(String json, String name) {
        // Takes the first match anywhere in the text, nested objects included, so {"log":"a\"b"}
        // yields a"b; a non-string value such as "log":5 gives null.
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the UTF-8 byte count, not the character count, so multibyte text such as a
        // city name is sent whole; the try block closes the body, which ends the exchange.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
