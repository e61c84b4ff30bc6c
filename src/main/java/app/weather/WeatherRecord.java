/*
 * Converts one forecast map into a compact record of month, day, weather code and high and low
 * temperatures, with 32767 marking an unknown temperature. The date text is either "MM-dd" or a
 * weekday, month abbreviation and day, which is turned into numbers before parsing. A parsing
 * failure is caught and only resets highTemp, so fields set before the failure keep their values.
 */
package app.weather;

import java.util.Calendar;
import java.util.HashMap;

public class WeatherRecord {
    public short temperature = 32767;
    public short highTemp = 32767;
    public short lowTemp = 32767;
    public byte weatherCode = 0;
    public byte flags = 0;
    public byte type = 1, month =1, day = 1;

    public WeatherRecord(HashMap<String, String> forecast, byte type) {
        String dateStr = forecast.get("date");
        String[] dateFormat;
        // An "MM-dd" date splits on the hyphen; e.g. "03-30" gives month 3 and day 30 after
        // integer parsing.
        if(dateStr.contains("-")) {
            dateFormat = dateStr.split("-");
        } else {
            // Example: "Sat, Mar 30" is uppercased to "SAT, MAR 30", and the month replacement
            // gives "SAT, 3 30". Dropping the weekday prefix gives "3 30", and splitting on the
            // space gives month 3 and day 30.
            dateStr = forecast.get("date").toUpperCase();
            if(dateStr.contains("JAN")) {
                dateStr = dateStr.replace("JAN", "1");
            }

            if(dateStr.contains("FEB")) {
                dateStr = dateStr.replace("FEB", "2");
            }

            if(dateStr.contains("MAR")) {
                dateStr = dateStr.replace("MAR", "3");
            }
            if(dateStr.contains("APR")) {
                dateStr = dateStr.replace("APR", "4");
            }
            if(dateStr.contains("MAY")) {
                dateStr = dateStr.replace("MAY", "5");
            }
            if(dateStr.contains("JUN")) {
                dateStr = dateStr.replace("JUN", "6");
            }
            if(dateStr.contains("JUL")) {
                dateStr = dateStr.replace("JUL", "7");
            }
            if(dateStr.contains("AUG")) {
                dateStr = dateStr.replace("AUG", "8");
            }
            if(dateStr.contains("SEP")) {
                dateStr = dateStr.replace("SEP", "9");
            }
            if(dateStr.contains("OCT")) {
                dateStr = dateStr.replace("OCT", "10");
            }
            if(dateStr.contains("NOV")) {
                dateStr = dateStr.replace("NOV", "11");
            }
            if(dateStr.contains("DEC")) {
                dateStr = dateStr.replace("DEC", "12");
            }

            if(dateStr.contains("WED, ")) {
                dateStr = dateStr.replace("WED, ", "");
            }

            if(dateStr.contains("SUN, ")) {
                dateStr = dateStr.replace("SUN, ", "");
            }

            if(dateStr.contains("SAT, ")) {
                dateStr = dateStr.replace("SAT, ", "");
            }

            if(dateStr.contains("FRI, ")) {
                dateStr = dateStr.replace("FRI, ", "");
            }

            if(dateStr.contains("THU, ")) {
                dateStr = dateStr.replace("THU, ", "");
            }

            if(dateStr.contains("TUE, ")) {
                dateStr = dateStr.replace("TUE, ", "");
            }

            if(dateStr.contains("MON, ")) {
                dateStr = dateStr.replace("MON, ", "");
            }

            dateFormat = dateStr.split(" ");
        }
        try{
            Calendar calendar = Calendar.getInstance();
            this.type = type;
            calendar.get(Calendar.YEAR); // 当前年份
            this.month = (byte) Integer.parseInt(dateFormat[0]);
            this.day = (byte) Integer.parseInt(dateFormat[1]);


            this.weatherCode = (byte) WeatherCodeMapper.mapCondition(forecast.get("weather"));

            String lowTemp = forecast.get("low_temp");
            // A missing or "--" temperature is stored as 32767 instead of being parsed.
            if(lowTemp != null && !lowTemp.equals("--")) {
                this.lowTemp = (short) Integer.parseInt(lowTemp);
            } else {
                this.lowTemp = 32767;
            }
            String highTemp = forecast.get("hig_temp");
            if(highTemp != null && !highTemp.equals("--")) {
                this.highTemp = (short) Integer.parseInt(highTemp);
            } else {
                this.highTemp = 32767;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.highTemp = 32767;
        }
    }
}
