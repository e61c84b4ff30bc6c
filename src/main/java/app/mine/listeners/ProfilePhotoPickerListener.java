/*
 * Handles the avatar-source choice in ProfileActivity's dialog. Item 0 opens the gallery picker
 * with request code 4002, and any other item starts a camera capture with request code 4001. The
 * camera path first needs the CAMERA permission and returns early when it is missing. It then
 * creates a timestamped file in the app's external Pictures directory, records it on the activity,
 * and passes a FileProvider URI as the capture target.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.mine.ProfileActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ProfilePhotoPickerListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public ProfilePhotoPickerListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Log.d("ProfileActivity", "album");
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 4002);
        } else {
            Log.d("ProfileActivity", "takePhoto");
            // On API 23 and above, a missing grant starts the runtime request with code 123 and
            // returns without opening the camera; the outcome arrives in the activity's
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 23) {
                if (activity.checkSelfPermission("android.permission.CAMERA") != 0) {
                    activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 123);
                    return;
                }
            } else if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA");
                return;
            }
            // getExternalFilesDir is an app-specific directory that needs no storage permission.
            File externalFilesDir = MyApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The pattern yyyyMMdd_HHmmss_ gives a per-second stamp, so the file name becomes IMG_
            // + stamp + user_header.jpg.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.CHINA).format(new Date());
            File file = new File(externalFilesDir.getPath() + File.separator + "IMG_" + timestamp + "user_header.jpg");
            // A leftover file with the same per-second name is deleted so the capture writes to an
            // empty target.
            if (file.exists()) {
                file.delete();
            }
            // The path is kept both on the activity and through saveTempImagePath, because when an
            // output URI is given the camera app writes the image to that file rather than
            // returning it in the result intent.
            activity.tempImageFile = file;
            activity.saveTempImagePath(file.getAbsolutePath());
            // getUriForFile throws IllegalArgumentException unless a FileProvider with this exact
            // authority is declared and its paths cover the file.
            Uri uri = FileProvider.getUriForFile(activity, "com.quadeTec.SensFit.fileProvider", file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the MediaStore.EXTRA_OUTPUT key.
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, 4001);
        }
    }
}
