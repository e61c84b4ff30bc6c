package com.quadeTec.SensFit.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.MineFragment;
import com.velvatra.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import band.Band;
import server.OssServer;

// Me -> dial setting with the band connected: a preset face from the assets and a face built on the
// custom page are each written to the band's image service. Native graphics: the faces are drawn
// and read back as RGB 565.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialTest {

    /**
     * The band with its image service at work: it answers the MTU read and the image header on
     * FD02, asks for the image window by window and keeps what the app writes to FD01, and the size
     * of each write. Given a result, it answers the whole image with it.
     */
    public static class ImageBand extends Band {
        /**
         * Bytes the band asks for at a time; the app must pause at each multiple of it.
         */
        public int window = 2048;
        public byte[] header;
        public ByteArrayOutputStream image = new ByteArrayOutputStream();
        public List<Integer> chunks = new ArrayList<>();
        public byte[] result;
        public boolean ended;

        public ImageBand(byte[] firmwareInfo) {
            super("C0:11:22:33:44:55", "SF1234", firmwareInfo);
        }

        public void window(int offset) {
            // F6 01, then the offset in four bytes and the window in two, high byte first. Offset
            // 2048 with window 2048 gives 00 00 08 00 08 00.
            send(FD02, new byte[]{(byte) 0xF6, 1, (byte) (offset >> 24), (byte) (offset >> 16), (byte) (offset >> 8),
                    (byte) offset, (byte) (window >> 8), (byte) window});
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
            // The bytes written are copied before the superclass call. The copy is what the image,
            // the chunk sizes and the header keep.
            byte[] value = written.getValue().clone();
            super.onCharacteristicWrite(g, written, status);
            if (written.getUuid().equals(FD01)) {
                image.write(value, 0, value.length);
                chunks.add(value.length);
                // The image size from header bytes 7 to 10, high byte first.
                int size = (header[7] & 0xFF) << 24 | (header[8] & 0xFF) << 16 | (header[9] & 0xFF) << 8 | header[10] & 0xFF;
                // The next window is asked for only once a whole window has arrived and bytes
                // remain. After the last byte, the result is sent only if one is set, so with no
                // result the band stays silent.
                if (image.size() < size && image.size() % window == 0) window(image.size());
                else if (image.size() == size && result != null) send(FD02, result);
            } else if (written.getUuid().equals(FD02) && (value[0] & 0xFF) == 0xF3) {
                // MTU 150
                send(FD02, new byte[]{(byte) 0xF3, (byte) 150});
            } else if (written.getUuid().equals(FD02) && (value[0] & 0xFF) == 0xF6) {
                // A new header starts a new image, so each sync is checked on its own bytes.
                header = value;
                image.reset();
                chunks.clear();
                ended = false;
                window(0);
            } else if (written.getUuid().equals(FD02) && (value[0] & 0xFF) == 0xF7) {
                // The app's F7 write closes the transfer.
                ended = true;
            }
        }
    }

    /**
     * Idles the main looper for the given number of seconds of clock time.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Clicks each row whose method matches, then idles. Child i is item i only while the list
     * shows from its first row.
     */
    static void clickRow(MineFragment mine, String method) {
        for (int i = 0; i < mine.adapter.items.size(); i++) {
            if (method.equals(mine.adapter.items.get(i).get("method"))) mine.recyclerView.getChildAt(i).performClick();
        }
        idle(1);
    }

    // a finger on the middle of the view, through the activity's window: a view below the window is missed
    public static void tap(Activity activity, View view) {
        // Window coordinates, so the touch reaches the view through the activity like a finger.
        // The view must already be laid out.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it goes down, at the same point.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // a phone's density (xhdpi): the covers, twice the band's pixels, leave room for the preview and the button
    @Test
    @Config(qualifiers = "xhdpi")
    public void presetAndCustomFacesAreWrittenToTheBand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OssServer oss = OssServer.start(Files.createTempDirectory("oss").toFile());
        UserData.saveSetting("privacy_policy_version", "3.0");
        UserData.saveSetting("target_address", "C0:11:22:33:44:55");
        // firmware info: byte 15 bit 7, the band takes images
        byte[] info = new byte[20];
        info[11] = 1;
        info[12] = 0x60;
        info[13] = 0x50;
        info[14] = 1;
        info[15] = (byte) 0x80;
        ImageBand band = new ImageBand(info);
        // its screen: 64 KiB for images, 80 x 160, 16 bits a pixel
        band.answer(new byte[]{(byte) 0xF1, 0x0A}, new byte[]{(byte) 0xF1, 0x0A, 0, 0, 1, 0, 0, 0, 80, 0, (byte) 160, 16, 0});
        Robolectric.buildService(BleService.class).create();
        // Ten seconds for the band service to connect.
        idle(10);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabs[3].performClick();
        // the first tap asks the band for its screen, the second opens the dial screen
        clickRow(main.mineFragment, "onShowDial");
        // The first tap only asks the band for its screen and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        clickRow(main.mineFragment, "onShowDial");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialActivity.class.getName(), started.getComponent().getClassName());
        DialActivity dial = Robolectric.buildActivity(DialActivity.class, started).setup().get();
        idle(1);

        // the first preset
        dial.firstFragment.recyclerView.getChildAt(0).findViewById(R.id.iv_item).performClick();
        dial.firstFragment.dialog.findViewById(R.id.tv_sync).performClick();
        // Time enough for the whole image to be asked for window by window.
        idle(25);
        assertTrue(band.ended);
        assertEquals(3, band.header[1]);
        InputStream preset = app.getAssets().open("80x160/online/bin/1.bin");
        byte[] expected = new byte[preset.available()];
        preset.read(expected);
        assertArrayEquals(expected, band.image.toByteArray());

        // the first cover on the custom page, with its own background
        dial.findViewById(R.id.tv_user_define).performClick();
        idle(1);
        // The preview must be laid out, or the tap on the sync button lands on nothing.
        assertTrue(dial.secondFragment.previewView.getHeight() > 0);
        tap(dial, dial.secondFragment.rootView.findViewById(R.id.tv_sync));
        idle(25);
        assertTrue(band.ended);
        byte[] pack = band.image.toByteArray();
        // a face pack: its data from 0x20, its tag at 20
        assertArrayEquals(new byte[]{0, 0, 0, 0x20}, Arrays.copyOfRange(pack, 0, 4));
        assertArrayEquals(new byte[]{0x55, (byte) 0xEE, (byte) 0xDD, (byte) 0xAA}, Arrays.copyOfRange(pack, 20, 24));
        assertEquals(app.getString(R.string.sync_success), dial.secondFragment.syncText.getText().toString());

        // the second preset, to a band that asks for 512 bytes at a time and answers the whole
        // image with its result, F7 01: the 79 bytes left at 441 into the last window but one are cut
        // to the 71 it has room for, and the result closes the sync dialog and frees the screen
        band.window = 512;
        // The band answers F7 01 once the whole image has arrived.
        band.result = new byte[]{(byte) 0xF7, 1};
        dial.findViewById(R.id.tv_online).performClick();
        dial.firstFragment.recyclerView.getChildAt(1).findViewById(R.id.iv_item).performClick();
        dial.firstFragment.dialog.findViewById(R.id.tv_sync).performClick();
        idle(25);
        preset = app.getAssets().open("80x160/online/bin/2.bin");
        expected = new byte[preset.available()];
        preset.read(expected);
        assertArrayEquals(expected, band.image.toByteArray());
        // Writes carry at most 147 bytes, the MTU of 150 less 3. Three of them reach 441, 71 more
        // fill the 512-byte window, and the last window holds the final 8 bytes.
        assertEquals(Arrays.asList(147, 147, 147, 71, 8), band.chunks.subList(band.chunks.size() - 5, band.chunks.size()));
        // The result has closed and cleared the sync dialog.
        assertNull(dial.firstFragment.dialog);
        dial.onBackPressed();
        assertTrue(dial.isFinishing());
        oss.stop();
    }
}
