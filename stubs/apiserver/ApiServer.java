// Stand-in for the app's API server, which is not part of this project: a small HTTP server on a
// loopback port (the JDK's com.sun.net.httpserver). Its store is seeded from data.json beside this
// file and changed by the calls; every answer is computed from the store and the request. It also
// serves the image files that its data names, from files/.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    private static final File DIR = new File("stubs/apiserver");

    private final HttpServer server;
    private final JSONObject store;
    /** Every API call, as "path?query", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ApiServer(int port) throws Exception {
        store = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** Starts a server on the port (0 for any free one). */
    public static ApiServer start(int port) throws Exception {
        return new ApiServer(port);
    }

    /** The base address that the app's api.base setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        if (path.startsWith("files/")) {
            File file = new File(DIR, path);
            if (!file.isFile() || !file.getCanonicalPath().startsWith(new File(DIR, "files").getCanonicalPath())) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            }
            return;
        }
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> params = params(query);
        Object answer;
        synchronized (store) {
            answer = answer(path, params);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such API: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "app_list":
                return appList();
            default:
                return null;
        }
    }

    /** The sections of the apps grid, with each icon's address on this server. */
    private JSONArray appList() throws Exception {
        JSONArray sections = new JSONArray(store.getJSONArray("app_list").toString());
        for (int i = 0; i < sections.length(); i++) {
            JSONArray modules = sections.getJSONObject(i).getJSONArray("module");
            for (int j = 0; j < modules.length(); j++) {
                JSONObject module = modules.getJSONObject(j);
                module.put("icon", fileUrl(module.optString("icon")));
                module.put("icon2", fileUrl(module.optString("icon2")));
            }
        }
        return sections;
    }

    private String fileUrl(String name) {
        return name.isEmpty() ? "" : baseUrl() + "files/" + name;
    }

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
