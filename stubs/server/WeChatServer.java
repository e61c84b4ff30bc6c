// Stand-in for the WeChat device API (access token, device QR ticket, device authorization) on 127.0.0.1, handing out the token a run gives it and a new device id and ticket for each QR request.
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Answers the three WeRun binding requests: the token, then a device id and ticket numbered for each
 * request (the run's names with "-1", "-2", ...), then errcode 0.
 * The /device/ requests are answered only with access_token=the token handed out, else errcode 40001.
 * Each request is kept as "path?query body". start() points the app's WeChat URL here; stop() puts it back.
 */
public class WeChatServer {
    public HttpServer server;
    public List<String> requests = new ArrayList<>();
    public String token;
    public String deviceId;
    public String ticket;
    // the devices registered so far, each by a QR request
    public int devices;
    // the setting before start(), put back by stop()
    public String oldUrl;

    public WeChatServer(String token, String deviceId, String ticket) {
        this.token = token;
        this.deviceId = deviceId;
        this.ticket = ticket;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        oldUrl = System.getProperty("wx_api_url");
        System.setProperty("wx_api_url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
        if (oldUrl == null) System.clearProperty("wx_api_url");
        else System.setProperty("wx_api_url", oldUrl);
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
        String query = exchange.getRequestURI().getQuery();
        boolean tokenOk = query != null && Arrays.asList(query.split("&")).contains("access_token=" + token);
        String body;
        // This hands out the token for any appid and secret; WeChat checks both and answers with
        // an errcode when they are wrong.
        if (path.equals("/cgi-bin/token")) body = "{\"access_token\":" + JSONObject.quote(token) + ",\"expires_in\":7200}";
        else if (path.startsWith("/device/") && !tokenOk) body = "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
        else if (path.equals("/device/getqrcode")) body = "{\"base_resp\":{\"errcode\":0},\"deviceid\":" + JSONObject.quote(deviceId + "-" + ++devices)
                + ",\"qrticket\":" + JSONObject.quote(ticket + "-" + devices) + "}";
        else if (path.equals("/device/authorize_device")) body = "{\"resp\":[{\"errcode\":0,\"errmsg\":\"ok\"}]}";
        else body = null;
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
