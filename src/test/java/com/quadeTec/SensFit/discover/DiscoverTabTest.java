/*
 * Drives MainActivity's discover tab against local fakes. These are a calendar content provider, a
 * weather server serving page and forecast markup, and a WeChat server; tests that need a band
 * also get a fake band behind BleService with an OSS server. setUp resets shared static state and
 * starts the servers, and tearDown stops whatever the test started. Each test then checks what
 * reaches the screen, the stored settings, the content provider or the band's command log.
 */
package com.quadeTec.SensFit.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.dial.DialTest;
import com.quadeTec.SensFit.localdata.UserData;
import com.velvatra.BleService;

import app.ble.BandTest;
import app.ble.BleManager;
import app.ui.calendar.WxAuthManager;
import app.weather.WeatherManager;
import com.afollestad.materialdialogs.MaterialDialog;
import ui.debounce.DebouncedClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import band.Band;
import server.OssServer;
import server.WeChatServer;
import server.WeatherServer;

// The discover tab of MainActivity: calendar events through the calendar provider, weather from the
// local weather pages and to the band, the unit screen and the WeRun binding.
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    /**
     * Address of the fake band, stored as the target so that BleService connects to it.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";
    /**
     * Events table of the calendar provider registered in setUp; tests query and insert here
     * directly.
     */
    static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");
    Application app;
    /**
     * Set by openDiscover, so a test must open the tab before it uses this field.
     */
    MainActivity main;
    // 72°F sunny today, then four days in the markup assets/weather.json reads; no config (the asset's is used)
    WeatherServer weatherServer = new WeatherServer("<html><head><title>Weather today</title></head><body>"
            + "<span class=\"CurrentConditions--tempValue--MHmYY\">72°</span><div class=\"CurrentConditions--phraseValue--2xXSr\">"
            + "Sunny</div><div>High / Low</div><span data-testid=\"TemperatureValue\">75°</span>/<span data-testid="
            + "\"TemperatureValue\">60°</span><div>Humidity</div><span data-testid=\"PercentageValue\">55%</span></body></html>",
            day("Today", "Sunny", "75°/60°") + day("Wed, Mar 5", "Partly Cloudy", "77°/61°")
            + day("Thu, Mar 6", "Light Rain", "68°/55°") + day("Fri, Mar 7", "Heavy Rain", "64°/52°")
            + day("Sat, Mar 8", "Snow Showers", "40°/28°"), null);
    /**
     * Fake WeChat server handing out an access token, a device id and a ticket. The WeRun test
     * finds each of these in the requests or the QR code, with the binding's number appended to
     * the device id and the ticket.
     */
    WeChatServer weChatServer = new WeChatServer("token-7", "device-7", "ticket-7");
    OssServer oss;
    ServiceController<BleService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserData.saveSetting("privacy_policy_version", "3.0");
        // Registers the calendar provider under the authority the app queries.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // Calendar and location permissions are granted up front, so no test has to request them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // These statics outlive a test in the same JVM. The weather singleton is dropped so each
        // test loads weather afresh, and the WeChat busy flag is cleared in case an earlier
        // binding left it set.
        WeatherManager.instance = null;
        WxAuthManager.busy = false;
        DebouncedClickListener.clickEnabled = true;
        weatherServer.start();
        weChatServer.start();
    }

    @After
    public void tearDown() {
        // service and oss are set only by connectBand, so they are stopped only in tests that
        // connected a band.
        if (service != null) service.destroy();
        if (oss != null) oss.stop();
        // a click whose debounce reset was still queued when the test ended
        DebouncedClickListener.clickEnabled = true;
        // Both servers were started in setUp for every test, so both are stopped here.
        weatherServer.stop();
        weChatServer.stop();
    }

    /**
     * One forecast day in the page markup: a date heading, a weather phrase and a high/low pair.
     */
    static String day(String date, String weather, String temps) {
        return "<div class=\"DailyForecast--day\"><h3>" + date + "</h3><p>" + weather
                + "</p><div class=\"DailyForecast--temp\">" + temps + "</div></div>";
    }

    static void idle() {
        // One second of looper time, enough for the posted work of a click in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    DiscoverFragment openDiscover() {
        // Builds a fresh MainActivity on each call and switches to tab 2, the discover tab, whose
        // fragment is returned.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabs[2].performClick();
        idle();
        return main.discoverFragment;
    }

    // idles the main looper until the condition holds, for work done on other threads
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs up to 100 rounds of a 50 ms sleep plus a looper idle, about 5 s in all, before the
        // final assertion fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // the cell of a day of this month in the grid, below the row of weekday names
    static View dayCell(CalendarFragment calendar, int day) {
        // Grid children 0 to 6 are the weekday names, so child p shows days[p - 7]. The search
        // starts at 7 and skips entries whose monthFlag marks another month. With two leading days
        // of the previous month, for example, day 1 is days[2], which is child 9.
        int position = 7;
        while (calendar.calendarAdapter.days.get(position - 7).monthFlag != 0
                || calendar.calendarAdapter.days.get(position - 7).day != day) position++;
        View cell = calendar.gridView.getChildAt(position);
        assertNotNull("day " + day + " is not on screen", cell);
        // Checks that the found cell really shows that date, so a shifted grid fails here rather
        // than later.
        assertEquals("" + day, ((TextView) cell.findViewById(R.id.tv_calendar_date)).getText().toString());
        return cell;
    }

    @Test
    public void eventAddedOnScreenShowsOnItsDayAndLongPressDeletesIt() {
        CalendarFragment calendar = openDiscover().calendarFragment;
        // The add button puts AddCalendarEventFragment into the activity's container.
        calendar.rootView.findViewById(R.id.iv_add_calendar).performClick();
        idle();
        AddCalendarEventFragment add = (AddCalendarEventFragment) main.containerFragment;
        add.etTitle.setText("Dentist");
        add.ivSave.performClick();
        idle();

        // The saved event is read back straight from the provider, not through the fragment.
        Cursor cursor = app.getContentResolver().query(EVENTS, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Dentist", cursor.getString(cursor.getColumnIndex("title")));
        cursor.close();
        assertEquals(1, calendar.events.size());
        assertEquals("Dentist", calendar.events.get(0).title);

        // another day of the month tapped in the grid has no event; the event's day lists it again
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // today % 28 + 1 is always another day from 1 to 28, which every month has: the 5th gives
        // the 6th, the 28th gives the 1st and the 30th gives the 3rd.
        DialTest.tap(main, dayCell(calendar, today % 28 + 1));
        idle();
        // A day without events hides the list.
        assertEquals(View.GONE, calendar.lvView.getVisibility());
        DialTest.tap(main, dayCell(calendar, today));
        idle();
        assertEquals(View.VISIBLE, calendar.lvView.getVisibility());
        TextView title = calendar.lvView.getChildAt(0).findViewById(R.id.tv_calendar_name);
        assertEquals("Dentist", title.getText().toString());

        // The long-press listener is called directly for the first row, then the confirm dialog's
        // positive button deletes the event.
        calendar.lvView.getOnItemLongClickListener().onItemLongClick(calendar.lvView, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        cursor = app.getContentResolver().query(EVENTS, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
        assertTrue(calendar.events.isEmpty());
    }

    // a fix near the cached point, so the city comes from the weather cache
    void loadWeatherAt(double lat, double lng) throws InterruptedException {
        // The coordinates are stored as strings in the same preferences file that holds the cached
        // city.
        app.getSharedPreferences("weather_sp_name", Context.MODE_PRIVATE).edit().putString("weather_city", "Testville")
                .putString("weather_lat", "" + lat).putString("weather_lon", "" + lng).commit();
        DiscoverFragment discover = openDiscover();
        discover.tvWeather.performClick();
        idle();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // A fix is simulated on every provider, so it arrives whichever provider the weather code
        // listens to.
        for (String provider : locationManager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(location);
        }
        // Weather loads off the main thread, so the test polls until a city is shown.
        waitFor(() -> discover.weatherFragment.tvCity.getText().length() > 0);
    }

    @Test
    public void weatherPagesAreParsedAndShown() throws Exception {
        loadWeatherAt(31.23, 121.47);
        WeatherFragment weather = main.discoverFragment.weatherFragment;
        assertEquals("Testville", weather.tvCity.getText().toString());
        // The screen shows Celsius: 22℃ now and 25℃/16℃ for high and low.
        assertEquals("22℃", weather.tvCurrentTemperatue.getText().toString());
        assertEquals("25℃/16℃", weather.tvHighLow.getText().toString());
        assertEquals("Humidity 55%", weather.tvHummituy.getText().toString());
        // Four forecast rows are listed, and the second one is Thu, Mar 6, shown in lower case.
        assertEquals(4, weather.adapter.items.size());
        assertEquals("thu, mar 6", weather.adapter.items.get(1).get("date"));
    }

    // the saved band connects through the band service, with weather and calendar support
    Band connectBand() throws Exception {
        oss = OssServer.start(Files.createTempDirectory("oss").toFile());
        UserData.saveSetting("target_address", ADDRESS);
        Band band = new Band(ADDRESS, "SF1234", BandTest.firmware(0x06, 0));
        service = Robolectric.buildService(BleService.class).create();
        // Ten seconds of looper time for the service to connect to the band.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(BleManager.isConnected());
        // Drops what the band received while connecting, so the assertions see only the commands
        // that follow.
        band.written.clear();
        return band;
    }

    @Test
    public void loadedWeatherGoesToTheBandDayByDay() throws Exception {
        Band band = connectBand();
        loadWeatherAt(31.23, 121.47);
        // In the first packet, 16 00 is 22 now, 19 00 is 25 high and 10 00 is 16 low, matching the
        // screen. Later days carry FF 7F for the current value, and the last low, FE FF, is -2 in
        // two's complement.
        idle();
        // f1 04, type (1 today), 4 days, day index, month, day, weather code, now, high, low
        // (little-endian, 7fff unknown), Celsius
        assertEquals(List.of("F1 04 01 04 00 03 05 01 16 00 19 00 10 00 00",
                "F1 04 02 04 01 03 06 02 FF 7F 14 00 0C 00 00",
                "F1 04 02 04 02 03 07 04 FF 7F 11 00 0B 00 00",
                "F1 04 02 04 03 03 08 09 FF 7F 04 00 FE FF 00"), band.commands());
    }

    @Test
    public void syncSendsTheEventsToTheBand() throws Exception {
        Band band = connectBand();
        ContentValues event = new ContentValues();
        event.put("title", "Dentist");
        // An hour-long event that starts one hour from now.
        event.put("dtstart", System.currentTimeMillis() + 3600_000L);
        event.put("dtend", System.currentTimeMillis() + 7200_000L);
        event.put("allDay", 0);
        app.getContentResolver().insert(EVENTS, event);
        openDiscover().calendarFragment.rootView.findViewById(R.id.rl_sync_calendar).performClick();
        // Five seconds of looper time cover the sync's exchange with the band.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> commands = band.commands();
        assertEquals("F1 06 01", commands.get(0));
        // the event packet ends with the title's length and its UTF-16LE text
        assertTrue(commands.get(1), commands.get(1).startsWith("F1 06 02 01 00 "));
        // 0E is 14, the byte length of "Dentist" in UTF-16LE: 7 characters of 2 bytes each, not
        // the character count.
        assertTrue(commands.get(1), commands.get(1).endsWith(" 0E 44 00 65 00 6E 00 74 00 69 00 73 00 74 00"));
    }

    @Test
    public void unitChangeIsStoredAndSent() {
        DiscoverFragment discover = openDiscover();
        discover.tvFeature.performClick();
        idle();
        discover.featureFragment.rootView.findViewById(R.id.rl_unit).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UnitSetActivity.class.getName(), next.getComponent().getClassName());
        UnitSetActivity units = Robolectric.buildActivity(UnitSetActivity.class, next).setup().get();
        idle();
        // Clears the broadcasts sent while the screen opened, so the first one left comes from the
        // unit change.
        shadowOf(app).clearBroadcastIntents();
        units.unitML.performClick();
        // Each tap is idled on its own, so the first tap's work has run before the second tap.
        idle();
        units.unitF.performClick();
        idle();
        assertEquals("miles", UserData.getUnit());
        assertEquals(1, UserData.getWeatherUnit());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The new units leave the screen in the set-profile broadcast, the first one sent after
        // the taps.
        assertEquals("com.quadeTec.SensFit.ACTION_SET_PROFILE", sent.get(0).getAction());
    }

    // the text of the QR code in a picture
    static String decodeQr(int[] pixels, int width, int height) throws Exception {
        // Decodes a QR code from packed ARGB ints, one per pixel in row order, which is the form
        // both Bitmap.getPixels and BufferedImage.getRGB return.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weRunBindingShowsTheQrOfTheServersTicket() throws Exception {
        // WeRun support is switched on, and storage write is granted so that the QR picture can be
        // saved.
        UserData.saveSetting("support_werun", true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DiscoverFragment discover = openDiscover();
        discover.tvFeature.performClick();
        idle();
        // Binds two bands in turn to check that a second binding repeats the full exchange for its
        // own address.
        for (int band = 1; band <= 2; band++) {
            UserData.saveSetting("target_address", "C0:11:22:33:44:5" + band);
            discover.featureFragment.rootView.findViewById(R.id.rl_werun).performClick();
            // Each binding makes three requests, for a token, a QR code and the device, so after
            // band n the server has logged 3n requests.
            int requests = 3 * band;
            // The dialog appears only after network work on another thread, so the test waits for
            // both the request count and a shown MaterialDialog.
            waitFor(() -> weChatServer.requests.size() == requests && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(weChatServer.requests.get(requests - 3).startsWith("/cgi-bin/token?"));
            assertTrue(weChatServer.requests.get(requests - 2).startsWith("/device/getqrcode?access_token=token-7&product_id=39010"));
            // The mac is the address without colons, and the device id ends in -1 or -2 for the
            // first or second binding.
            assertTrue(weChatServer.requests.get(requests - 1).contains("\"id\":\"device-7-" + band + "\",\"mac\":\"C0112233445" + band + "\""));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ImageView qr = dialog.findViewById(R.id.imageView_werun_qr);
            Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
            int[] pixels = new int[shown.getWidth() * shown.getHeight()];
            // The drawn bitmap's own pixels are decoded, so the test checks the picture itself,
            // not only that one is set.
            shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
            assertEquals("ticket-7-" + band, decodeQr(pixels, shown.getWidth(), shown.getHeight()));

            // a tap saves the picture shown
            qr.performClick();
            // The saved file is read from the path WxAuthManager reports and decoded again.
            BufferedImage saved = ImageIO.read(WxAuthManager.getOutputMediaFile());
            assertEquals("ticket-7-" + band, decodeQr(saved.getRGB(0, 0, saved.getWidth(), saved.getHeight(), null, 0,
                    saved.getWidth()), saved.getWidth(), saved.getHeight()));
            // Dismissed so that the next round's wait can only match its own dialog.
            dialog.dismiss();
        }
    }
}
