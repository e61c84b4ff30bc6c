/*
 * A store page server is started with version 99.0.0 and the main screen is built. The test then
 * polls up to 100 times, 50 ms apart (about 5 s), for the saved flag has_new_app_version, idling
 * the main looper each time. It then checks that the latest alert dialog has the new-version
 * title. The server is stopped in finally, even when an assertion fails.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import store.StorePageServer;

// The main screen reads the store page once; a newer version there asks to update.
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() throws Exception {
        StorePageServer store = new StorePageServer("99.0.0").start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 100 && !(boolean) UserData.getPreference("has_new_app_version", false); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One last idle runs main-thread work posted after the flag was set, before the dialog
            // is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.new_app_version), shadowOf(dialog).getTitle().toString());
        } finally {
            store.stop();
        }
    }
}
