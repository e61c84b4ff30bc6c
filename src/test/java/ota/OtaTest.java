package ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.MineFragment;
import com.velvatra.BleService;

import app.ble.BleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import band.Band;
import server.OssServer;

// Me -> firmware update: the versions in the firmware store are listed; under 50 % battery the
// update is refused, else the newer file is downloaded and, once confirmed, streamed to the band.
@RunWith(RobolectricTestRunner.class)
public class OtaTest {

    /** The band with the MXD update service: it keeps what the app writes to FD01 and the last FD02 command. */
    public static class OtaBand extends Band {
        /**
         * Every FD01 write is appended in order, while command keeps only the latest FD02 write.
         */
        public ByteArrayOutputStream data = new ByteArrayOutputStream();
        public byte[] command;

        public OtaBand(byte[] firmwareInfo) {
            super("C0:11:22:33:44:55", "SF1234", firmwareInfo);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
            // A copy, so the stored bytes do not share the characteristic's array.
            byte[] value = written.getValue().clone();
            if (written.getUuid().equals(FD01)) data.write(value, 0, value.length);
            if (written.getUuid().equals(FD02)) command = value;
            super.onCharacteristicWrite(g, written, status);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the store's answers (on OkHttp's threads) reach the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. It returns without failing, so the assertion
        // after it is what reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean sent(String action) {
        // Searches every broadcast sent so far in the test, not just the latest.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) if (action.equals(intent.getAction())) return true;
        return false;
    }

    static int progress() {
        int total = 0;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            // Sums the sizes of all progress broadcasts; one without the extra adds 0.
            if ("com.quadeTec.SensFit.ACTION_MXD_OTA_PROGRESS".equals(intent.getAction())) total += intent.getIntExtra("mxd_progress_size", 0);
        }
        return total;
    }

    static void clickRow(MineFragment mine, String method) {
        for (int i = 0; i < mine.adapter.items.size(); i++) {
            // Child i is taken as row i, which holds while all rows are laid out from the top.
            // Every matching row is clicked.
            if (method.equals(mine.adapter.items.get(i).get("method"))) mine.recyclerView.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View view, String text) {
        // Searches depth first, so the first match in child order wins; null means no view has the
        // text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void updateIsRefusedUnderHalfBatteryThenDownloadedAndConfirmed() throws Exception {
        // the store holds one firmware, 11 after the band's 10
        File root = Files.createTempDirectory("oss").toFile();
        new File(root, "mcube-ota").mkdirs();
        // A 16-byte header, then a 300-byte body.
        byte[] firmware = new byte[16 + 300];
        // header: build 1 at 4 (the band's own, see below), the size of what follows, little-endian,
        // at 8, and the key the app sends at the end at 12
        firmware[4] = 1;
        // 300 = 0x012C, stored low byte first: 0x2C at 8 and 0x01 at 9.
        firmware[8] = (byte) 300;
        firmware[9] = (byte) (300 >> 8);
        firmware[12] = 0x5A;
        // Each body byte is its index mod 256, so a dropped or shifted byte fails the compare.
        for (int i = 16; i < firmware.length; i++) firmware[i] = (byte) i;
        // The name carries version 11, newer than the MS.10.00.A1 set on the band below.
        Files.write(new File(root, "mcube-ota/fw_MS_11_00_A1.bin").toPath(), firmware);
        OssServer store = OssServer.start(root);
        try {
            UserData.saveSetting("privacy_policy_version", "3.0");
            // the band is connected and offers the MXD update service (FD00)
            UserData.saveSetting("target_address", "C0:11:22:33:44:55");
            byte[] info = new byte[20];
            info[11] = 1;
            info[12] = 0x60;
            info[13] = 0x50;
            OtaBand band = new OtaBand(info);
            Robolectric.buildService(BleService.class).create();
            // Runs what the service posts within 10 s of looper time before the check below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(2, BleManager.packetIndex);
            UserData.saveSetting("firmware_version", "MS.10.00.A1");
            // 30 is under the 50 % limit.
            UserData.saveSetting("batt_percent", 30);
            UserData.saveSetting("batt_status", 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.tabs[3].performClick();
            MineFragment mine = main.mineFragment;

            clickRow(mine, "onShowOTA");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog lowBattery = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app().getString(R.string.low_battery_for_ota), shadowOf(lowBattery).getMessage().toString());
            assertNull(BleManager.lastPayload);
            lowBattery.dismiss();
            shadowOf(Looper.getMainLooper()).idle();

            // 80 clears the limit, so the same row now downloads.
            UserData.saveSetting("batt_percent", 80);
            clickRow(mine, "onShowOTA");
            waitFor(() -> mine.showOTA != null);
            // The whole file is downloaded, header included.
            assertArrayEquals(firmware, BleManager.lastPayload);
            withText(mine.showOTA.getWindow().getDecorView(), app().getString(R.string.update)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sent("com.quadeTec.SensFit.ACTION_OTA_CONFIRMED"));

            // FD02 notifications are on: the band tells its firmware header (payload length, command,
            // minor, build 1, flags, checksum at 2..9), the app answers and streams the file on FD01
            band.send(Band.FD02, new byte[]{0, 1, 0, 0, 0, 0, 1, 0, 0, 0});
            shadowOf(Looper.getMainLooper()).idle();
            // Only the body after the 16-byte header goes out on FD01.
            assertArrayEquals(Arrays.copyOfRange(firmware, 16, firmware.length), band.data.toByteArray());
            // The progress sizes add up to the 300-byte body.
            assertEquals(300, progress());
            // the band's 55 acknowledgement: the app sends the key
            band.send(Band.FD02, new byte[]{0, 2, 0x55});
            shadowOf(Looper.getMainLooper()).idle();
            // Command 3, then the key 0x5A from header byte 12.
            assertArrayEquals(new byte[]{3, 0x5A, 0, 0, 0}, band.command);
        } finally {
            // Stops the store even when an assertion fails.
            store.stop();
        }
    }
}
