package app.weather;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A source of weather pages. fetchWeather fills current and forecast; either stays null when the
 * pages could not be read or parsed.
 */
public abstract class WeatherProvider {
    public CurrentConditionsParser current;
    public ForecastParser forecast;

    public abstract void fetchWeather(Context context, double lat, double lng);

    /**
     * Reads the page at url as text. It blocks, so it runs on the lookup thread.
     */
    public static String fetchHtml(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response and its body on every path, including the throw
        // below.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status becomes an IOException carrying the code and the url, so callers
            // treat it as a failed read.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            return response.body().string();
        }
    }
}
