// Stand-in for the WeChat device API (access token, device QR ticket, device authorization) on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers the three WeRun binding requests with a token, a device id and ticket, and errcode 0.
 * Each request is kept as "path?query body". start() points the app's WeChat URL here.
 */
public class WeChatServer {
    public HttpServer server;
    public List<String> requests = new ArrayList<>();

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("wx_api_url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        try (InputStream stream = exchange.getRequestBody()) {
            byte[] buffer = new byte[1024];
            for (int n; (n = stream.read(buffer)) > 0; ) in.write(buffer, 0, n);
        }
        synchronized (requests) {
            requests.add(path + "?" + exchange.getRequestURI().getQuery() + " " + in.toString("UTF-8"));
        }
        String body;
        if (path.equals("/cgi-bin/token")) body = "{\"access_token\":\"local-token\",\"expires_in\":7200}";
        else if (path.equals("/device/getqrcode")) body = "{\"base_resp\":{\"errcode\":0},\"deviceid\":\"local-device-1\",\"qrticket\":\"local-ticket\"}";
        else if (path.equals("/device/authorize_device")) body = "{\"resp\":[{\"errcode\":0,\"errmsg\":\"ok\"}]}";
        else body = null;
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
