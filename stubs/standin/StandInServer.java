// Stand-in for the app's server and for Aliyun OSS, on 127.0.0.1 (JDK HttpServer), for runs and
// tests only. The port comes from the setting chess.baseUrl (a system property, see pom.xml).
// POST /m/api/queryConfigByKey (form field key) answers {"code":200,"msg":..,"obj":{channel: value}}
// from stubs/standin/config.json; every other path is OSS (OssHandler, path-style). Started by the
// tests and by the start run (README.md).
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    private static StandInServer running;
    /** key -> {channel: value}, as read from config.json; a test may change it. */
    public final Map<String, Map<String, String>> config;
    /** While set, the config API answers 503, as a server that is down. */
    public boolean down;
    public int configRequests;
    private final HttpServer server;

    private StandInServer(HttpServer server) throws IOException {
        this.server = server;
        try (Reader in = new FileReader(new File("stubs/standin/config.json"))) {
            config = new Gson().fromJson(in, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        }
        server.createContext("/m/api/queryConfigByKey", this::queryConfigByKey);
        server.createContext("/", new OssHandler(new File("stubs/standin/oss")));
        server.start();
    }

    /** Starts the server on the port of chess.baseUrl once per class loader. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            int port = URI.create(System.getProperty("chess.baseUrl")).getPort();
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                return null; // already served by this process
            }
            running = new StandInServer(server);
        }
        return running;
    }

    private void queryConfigByKey(HttpExchange exchange) throws IOException {
        configRequests++;
        if (down) {
            send(exchange, 503, "text/plain", new byte[0]);
            return;
        }
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = null;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("key")) key = URLDecoder.decode(kv[1], "UTF-8");
        }
        Map<String, Object> answer = new HashMap<>();
        Map<String, String> obj = config.get(key);
        answer.put("code", obj == null ? 0 : 200);
        answer.put("msg", obj == null ? "no such key" : "ok");
        answer.put("obj", obj);
        send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
        exchange.close();
    }
}
