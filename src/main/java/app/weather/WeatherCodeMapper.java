/*
 * Maps a weather text to one of the integer condition codes below by case-insensitive substring
 * tests in a fixed order, so the first phrase found decides the code and more specific phrases
 * must come before the general ones that contain them.
 */
package app.weather;

public class WeatherCodeMapper
{
    public static int mapCondition(String sourceCode)
    {
        final int WEATHER_CODE_SUNNY = 0;
        final int WEATHER_CODE_CLOUDY = 1;
        final int WEATHER_CODE_TINCLOUDY = 15;
        final int WEATHER_CODE_RAIN1 = 2;
        final int WEATHER_CODE_RAIN3 = 3;
        final int WEATHER_CODE_RAIN4 = 4;
        final int WEATHER_CODE_RAIN5 = 5;
        final int WEATHER_CODE_RAIN6 = 6;
        final int WEATHER_CODE_RAIN7 = 7;
        final int WEATHER_CODE_SNOW1 = 8;
        final int WEATHER_CODE_SNOW2 = 9;
        final int WEATHER_CODE_SNOW3 = 10;
        final int WEATHER_CODE_FOG = 11;
        final int WEATHER_CODE_SANDSTORM = 12;
        final int WEATHER_CODE_WIND = 13;

        // Lowercasing makes the tests case-insensitive; a null input throws NullPointerException
        // here.
        sourceCode = sourceCode.toLowerCase();
        if(sourceCode.contains("sunny"))
        {
            // Any text naming sunny wins outright, so "Mostly Sunny" gives 0.
            return WEATHER_CODE_SUNNY;
        }
        else if(sourceCode.contains("mostly cloudy"))
        {
            // Tested before "cloudy" only for readability of intent; both phrases give
            // WEATHER_CODE_CLOUDY, so "Partly Cloudy" also gives 1.
            return WEATHER_CODE_CLOUDY;
        }
        else if(sourceCode.contains("fair"))
        {
            return WEATHER_CODE_SUNNY;
        }
        else if(sourceCode.contains("cloudy"))
        {
            return WEATHER_CODE_CLOUDY;
        }
        else if(sourceCode.contains("overcast"))
        {
            return WEATHER_CODE_TINCLOUDY;
        }
        else if(sourceCode.contains("light rain"))
        {
            // Placed before the plain "rain" test, which would otherwise claim "Light Rain" as
            // WEATHER_CODE_RAIN3.
            return WEATHER_CODE_RAIN1;
        }
        else if(sourceCode.contains("heavy rainstorm"))
        {
            return WEATHER_CODE_RAIN4;
        }
        else if(sourceCode.contains("heavy rain"))
        {
            return WEATHER_CODE_RAIN4;
        }
        else if(sourceCode.contains("freezing rain"))
        {
            return WEATHER_CODE_RAIN3;
        }
        else if(sourceCode.contains("thunder shower"))
        {
            return WEATHER_CODE_RAIN3;
        }
        else if(sourceCode.contains("rain"))
        {
            // Catches every remaining rain text, so "Rain Showers" and "Rain and Snow" both give 3
            // before the shower and snow tests are reached.
            return WEATHER_CODE_RAIN3;
        }
        else if(sourceCode.contains("sleet"))
        {
            return WEATHER_CODE_RAIN6;
        }
        else if(sourceCode.contains("hail"))
        {
            return WEATHER_CODE_RAIN7;
        }
        else if(sourceCode.contains("light snow"))
        {
            // The graded snow phrases come before "snow shower" and plain "snow": "Light Snow"
            // gives 8, "Snow Showers" gives 9.
            return WEATHER_CODE_SNOW1;
        }
        else if(sourceCode.contains("medium snow"))
        {
            return WEATHER_CODE_SNOW2;
        }
        else if(sourceCode.contains("heavy snow"))
        {
            return WEATHER_CODE_SNOW3;
        }
        else if(sourceCode.contains("snow shower"))
        {
            return WEATHER_CODE_SNOW2;
        }
        else if(sourceCode.contains("fog"))
        {
            return WEATHER_CODE_FOG;
        }
        else if(sourceCode.contains("haze"))
        {
            return WEATHER_CODE_FOG;
        }
        else if(sourceCode.contains("sandstorm"))
        {
            return WEATHER_CODE_SANDSTORM;
        }
        else if(sourceCode.contains("torrential rainstorm"))
        {
            return WEATHER_CODE_RAIN5;
        }
        else if(sourceCode.contains("shower"))
        {
            return WEATHER_CODE_RAIN3;
        }
        else if(sourceCode.contains("wind"))
        {
            return WEATHER_CODE_WIND;
        }
        else if(sourceCode.contains("thunderstorm"))
        {
            return WEATHER_CODE_RAIN5;
        }
        else if(sourceCode.contains("snow"))
        {
            return WEATHER_CODE_SNOW2;
        }
        // Text matching none of the phrases, including an empty string, falls back to
        // WEATHER_CODE_SUNNY.
        return WEATHER_CODE_SUNNY;
    }
}
