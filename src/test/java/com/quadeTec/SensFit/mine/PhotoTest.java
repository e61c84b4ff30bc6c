/*
 * Drives the camera screen under Robolectric with a shadowed camera whose takePicture hands a
 * generated red JPEG to the JPEG callback, so a capture yields bytes without real hardware. The
 * test declares a camera feature and registers one back-facing camera. It then starts
 * PhotoActivity, broadcasts the selfie-detected action and advances the main looper three seconds.
 * Finally it checks that the thumbnail's tag equals the saved Uri, that the thumbnail has a
 * drawable, and that the stored stream opens with the JPEG start marker.
 */
package com.quadeTec.SensFit.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;

// The band is shaken while the camera screen is open: 3 s later a picture is taken and saved.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoTest.JpegCamera.class)
public class PhotoTest {

    /** Robolectric's camera, handing a small JPEG to the picture callback. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The shutter and raw callbacks are ignored; the jpeg callback is called synchronously
         * inside takePicture, with a null Camera argument.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Only the first two bytes of the stored result are checked later, so the quality
            // level does not affect the assertions.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    public void bandsShakeTakesAndSavesAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Declares the camera feature and registers camera 0 as back-facing, so the activity has a
        // camera to look up.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        app.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SELFIE_DETECTED"));
        // The capture delay runs on the paused main looper; idleFor runs everything posted within
        // the next 3 s of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the thumbnail shows the saved picture, a JPEG in the media store
        assertEquals(photo.savedUri, photo.thumbView.getTag());
        assertNotNull(photo.thumbView.getDrawable());
        InputStream in = app.getContentResolver().openInputStream(photo.savedUri);
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the saved content is the
        // compressed JPEG itself.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
    }
}
