// Stand-in for the firmware log server (reboot logs posted as a form to /log/fw) on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each form posted to /log/fw (app, fw_version, mac, log, date, token) and answers "ok";
 * other paths get 404. start() points the app's "log_upload_url" setting here.
 */
public class LogServer {
    public HttpServer server;
    public List<Map<String, String>> logs = new ArrayList<>();

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("log_upload_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/log/fw");
    }

    public void stop() {
        System.clearProperty("log_upload_url");
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        boolean found = exchange.getRequestURI().getPath().equals("/log/fw") && exchange.getRequestMethod().equals("POST");
        if (found) {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream stream = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = stream.read(buffer)) > 0; ) in.write(buffer, 0, n);
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : in.toString("UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            synchronized (logs) {
                logs.add(form);
            }
        }
        byte[] bytes = (found ? "ok" : "not found").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
