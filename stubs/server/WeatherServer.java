// Stand-in for the weather pages (today and ten-day) and the app's weather config server on 127.0.0.1, serving the bodies a run gives it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the run's today page, ten-day page and config body (the {"code":0,"data":...} envelope);
 * a body left null answers 404. start() points the app's weather URLs here; stop() puts them back.
 */
public class WeatherServer {
    public static final String[] URLS = {"weather_today_url", "weather_tenday_url", "weather_config_url"};
    public String today;
    public String tenday;
    public String config;
    public HttpServer server;
    public List<String> requests = new ArrayList<>();
    // the settings before start(), put back by stop()
    public String[] oldUrls = new String[URLS.length];

    public WeatherServer(String today, String tenday, String config) {
        this.today = today;
        this.tenday = tenday;
        this.config = config;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (int i = 0; i < URLS.length; i++) oldUrls[i] = System.getProperty(URLS[i]);
        System.setProperty("weather_today_url", base + "/en-US/weather/today/l/");
        System.setProperty("weather_tenday_url", base + "/en-US/weather/tenday/l/");
        System.setProperty("weather_config_url", base + "/app/config/weather?platform=android");
    }

    public void stop() {
        server.stop(0);
        for (int i = 0; i < URLS.length; i++) {
            if (oldUrls[i] == null) System.clearProperty(URLS[i]);
            else System.setProperty(URLS[i], oldUrls[i]);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(path);
        }
        String body;
        // Any location after /l/ gets the same page; the real site answers per location.
        if (path.startsWith("/en-US/weather/today/l/")) body = today;
        else if (path.startsWith("/en-US/weather/tenday/l/")) body = tenday;
        else if (path.equals("/app/config/weather")) body = config;
        else body = null;
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
