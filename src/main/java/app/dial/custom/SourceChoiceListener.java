/*
 * Acts on the background-source dialog: index 0 launches the system image picker with request 1,
 * and any other index launches the camera with request 2 after checking camera permission. For the
 * camera, a timestamped file in the app's pictures directory is prepared and stored in the
 * fragment state, because the capture intent writes there and the fragment reads that file when
 * request 2 returns.
 */
package app.dial.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quadeTec.SensFit.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SourceChoiceListener implements DialogInterface.OnClickListener {
    public final CustomDetailFragment fragment;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // 从相册选择
            Log.d("CustomDetailActivity", "album");
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            fragment.startActivityForResult(intent, 1);
        } else {
            // 拍照
            Log.d("CustomDetailActivity", "takePhoto");
            // From Android 6 on, a missing camera permission triggers a request with code 123 and
            // stops here, so the user must choose the camera again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fragment.getActivity().checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    fragment.getActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, 123);
                    return;
                }
            } else if (ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.CAMERA");
                return;
            }
            File dir = MyApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // If the directory is missing and cannot be created, nothing is launched and photoFile
            // keeps its old value.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
            } else {
                // Names look like IMG_date_time_updateimage.jpg with second resolution, and an
                // existing file with that name is removed so the capture starts empty.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.CHINA).format(new Date());
                File photoFile = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + "updateimage.jpg");
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                fragment.state.photoFile = photoFile;
                // The camera receives a FileProvider content URI and writes the photo into
                // photoFile through it.
                Uri photoUri = FileProvider.getUriForFile(fragment.getContext(), "com.quadeTec.SensFit.fileProvider", photoFile);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", photoUri);
                fragment.startActivityForResult(intent, 2);
            }
        }
    }

    public SourceChoiceListener(CustomDetailFragment fragment) {
        this.fragment = fragment;
    }
}
