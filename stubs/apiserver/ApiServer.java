// Stand-in for the app's API server, which is not part of this project: a small HTTP server on a
// loopback port (the JDK's com.sun.net.httpserver). Its store is seeded from the JSON files in
// data/ beside this file (each adds its top-level members) and changed by the calls; every answer
// is computed from the store and the request by the API registered for its path (one class an
// area, such as AppsApi). It also serves the files that its data names, from files/.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    private static final File DIR = new File("stubs/apiserver");

    /** One API path's answer to a request's params; null for a 404. */
    public interface Api {
        Object answer(Map<String, String> params) throws Exception;
    }

    /** Thrown by an API to answer with an HTTP error status; the answer goes with it. */
    public static class Refusal extends Exception {
        final int status;

        public Refusal(int status, Object answer) {
            super(String.valueOf(answer));
            this.status = status;
        }
    }

    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    /** The data; APIs read and change it while holding its lock. */
    public final JSONObject store = new JSONObject();
    /** Every API call, as "path?query", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ApiServer(int port) throws Exception {
        File[] files = new File(DIR, "data").listFiles();
        for (File file : files) {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                store.put(key, data.get(key));
            }
        }
        AppsApi.install(this);
        DetailApi.install(this);
        LoginApi.install(this);
        LaunchAdApi.install(this);
        MixListApi.install(this);
        UserCenterApi.install(this);
        ContributeApi.install(this);
        ReportApi.install(this);
        BbsApi.install(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Refusal e) {
                send(exchange, e.status, "application/json; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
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

    public void on(String path, Api api) {
        apis.put(path, api);
    }

    /** The address of a file in files/. */
    public String fileUrl(String name) {
        return name.isEmpty() ? "" : baseUrl() + "files/" + name;
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        if (path.startsWith("files/")) {
            File file = new File(DIR, path);
            if (!file.isFile() || !file.getCanonicalPath().startsWith(new File(DIR, "files").getCanonicalPath())) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                String type = Files.probeContentType(file.toPath());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
            }
            return;
        }
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> params = params(query);
        // A form-encoded body adds its fields to the query's.
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (!body.isEmpty()) {
            params.putAll(params(body));
        }
        Api api = apis.get(path);
        Object answer;
        synchronized (store) {
            answer = api == null ? null : api.answer(params);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such API: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
