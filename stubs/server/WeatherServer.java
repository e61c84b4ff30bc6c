// Stand-in for the weather pages (today and ten-day) and the app's weather config server: fixed pages on 127.0.0.1.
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
 * Serves a today page (72°, Sunny, 75°/60°, 55 % humidity) and a forecast page (Today, then four
 * days from Wed, Mar 5) in the markup that assets/weather.json describes, and the config in the
 * {"code":0,"data":...} envelope. start() points the app's weather URLs here.
 */
public class WeatherServer {
    public static final String TODAY = "<html><head><title>Weather today</title></head><body>\n"
            + "<span data-testid=\"TemperatureValue\" class=\"CurrentConditions--tempValue--MHmYY\">72°</span>\n"
            + "<div class=\"CurrentConditions--phraseValue--2xXSr\">Sunny</div>\n"
            + "<div>High / Low</div><span data-testid=\"TemperatureValue\">75°</span>/<span data-testid=\"TemperatureValue\">60°</span>\n"
            + "<div>Humidity</div><span data-testid=\"PercentageValue\">55%</span>\n"
            + "</body></html>\n";
    public static final String TENDAY = "<html><head><title>Ten days</title></head><body>\n"
            + day("Today", "Sunny", "75°/60°")
            + day("Wed, Mar 5", "Partly Cloudy", "77°/61°")
            + day("Thu, Mar 6", "Light Rain", "68°/55°")
            + day("Fri, Mar 7", "Heavy Rain", "64°/52°")
            + day("Sat, Mar 8", "Snow Showers", "40°/28°")
            + "</body></html>\n";
    public static final String CONFIG_DATA = "{\"today\":{"
            + "\"temperature\":{\"start_word\":\"CurrentConditions--tempValue\",\"offset\":8,\"break\":\">\",\"end_word\":\"<\"},"
            + "\"weather\":{\"start_word\":\"CurrentConditions--phraseValue\",\"offset\":8,\"break\":\">\",\"end_word\":\"<\"},"
            + "\"high_low\":{\"start_word\":\"High / Low<\",\"temp_offset\":2,\"temp_end\":\"<\","
            + "\"hummity_word\":\"PercentageValue\",\"hummity_offset\":2,\"hummity_end\":\"<\"}},"
            + "\"fivedays\":{\"start_word\":\"DailyForecast--day\",\"start_date\":\"<h3>\",\"end_date\":\"</h3>\","
            + "\"start_weather\":\"<p>\",\"end_weather\":\"</p>\",\"start_temp\":\"DailyForecast--temp\\\">\","
            + "\"end_temp\":\"</div>\",\"offset\":0,\"split\":\"/\"}}";

    public HttpServer server;
    public List<String> requests = new ArrayList<>();

    public static String day(String date, String weather, String temps) {
        return "<div class=\"DailyForecast--day\"><h3>" + date + "</h3><p>" + weather
                + "</p><div class=\"DailyForecast--temp\">" + temps + "</div></div>\n";
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("weather_today_url", base + "/en-US/weather/today/l/");
        System.setProperty("weather_tenday_url", base + "/en-US/weather/tenday/l/");
        System.setProperty("weather_config_url", base + "/app/config/weather?platform=android");
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(path);
        }
        String body;
        if (path.startsWith("/en-US/weather/today/l/")) body = TODAY;
        else if (path.startsWith("/en-US/weather/tenday/l/")) body = TENDAY;
        else if (path.equals("/app/config/weather")) body = "{\"code\":0,\"data\":" + org.json.JSONObject.quote(CONFIG_DATA) + "}";
        else body = null;
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
