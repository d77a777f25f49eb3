// Stand-in for the app's own server, which can't be had here: it answers the form POSTs that
// com.library.api.ApiRequest sends, by their "cmd" field, with JSON.
// Run from the project root: java stubs/server/apiserver/ApiServer.java [port [data file]]
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class ApiServer implements HttpHandler {
    public static final int PORT = 8089;
    public static final String DATA = "stubs/server/apiserver/server.properties";

    private final Properties data;
    private final HttpServer http;
    public final Map<String, Map<String, String>> registrations = new LinkedHashMap<String, Map<String, String>>();

    public ApiServer(int port, Properties data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static Properties load(String file) throws IOException {
        Properties data = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        return data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new ApiServer(port, load(args.length > 1 ? args[1] : DATA));
        System.out.println("ApiServer listening on port " + port);
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] reply = answer(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(Map<String, String> form) {
        String cmd = form.get("cmd");
        if ("getConfig".equals(cmd)) {
            return data.getProperty("config");
        } else if ("getAdsList".equals(cmd)) {
            return "{\"code\":0,\"ads\":" + data.getProperty("ads") + "}";
        } else if ("registerUser".equals(cmd) || "registerDevice".equals(cmd)) {
            return register(cmd, form);
        }
        return error(1, "unknown cmd");
    }

    private String register(String cmd, Map<String, String> form) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String names = form.get("params");
        if (names == null) {
            return error(2, "missing params");
        }
        for (String name : names.split(",")) {
            String value = form.get(name);
            if (value == null || value.isEmpty()) {
                return error(2, "missing " + name);
            }
            fields.put(name, value);
        }
        synchronized (registrations) {
            registrations.put(cmd + ":" + fields.get("deviceid"), fields);
        }
        return "{\"code\":0}";
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }
}
