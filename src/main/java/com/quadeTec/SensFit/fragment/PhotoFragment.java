/*
 * Runs a camera screen on the android.hardware.Camera API: it opens a camera into a CameraPreview
 * placed inside the preview frame, switches between back and front, takes pictures, and opens the
 * last photo in a viewer. The lifecycle drives the camera: onResume reopens it through
 * restartPreview and onStop releases it, so camera is null while the fragment is stopped.
 * cameraPosition records which side is live, and flashMode, set by onFlashModeChanged, is applied
 * only when the next camera is opened. onResume and onStop broadcast the selfie flag as true and
 * false.
 */
package com.quadeTec.SensFit.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.ui.fragment.BaseFragment;
import app.base.ui.fragment.CaptureCountdown;
import app.base.ui.fragment.CameraReceiver;
import app.base.ui.fragment.MediaScanListener;
import app.base.ui.fragment.PictureListener;
import app.base.ui.fragment.ShutterListener;
import app.base.ui.widget.CameraPreview;

import com.quadeTec.SensFit.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoFragment extends BaseFragment implements CameraPreview.FlashListener {
    public static final String TAG = "PhotoFragment";

    public FrameLayout preview;
    public ImageView iv_photo;
    public TextView tv_light;
    public ImageView iv_scene;
    public TextView tv_cancel;
    public ImageView iv_take;
    public TextView tvDelay;

    /**
     * Holds 1 while the back camera is in use and 0 while the front one is; toggleCamera flips it
     * and restartPreview reads it.
     */
    public int cameraPosition = 1;
    public int cameraId = -1;
    public Camera camera;
    public CameraPreview cameraPreview;
    /**
     * Set before takePicture so that repeated taps on the shutter view are ignored; onClick never
     * clears it.
     */
    public boolean capturing = false;
    public long captureTime = 0;
    /**
     * onResume treats a path whose file is missing as no photo and clears the thumbnail, and that
     * includes this initial empty path.
     */
    public String photoPath = "";
    public Camera.ShutterCallback callback = new ShutterListener(this);
    public Camera.PictureCallback pictureCallback = new PictureListener(this);
    public int flashMode = 0;  // 0-off, 1-on, 2-auto

    /**
     * Registered in init and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver = new CameraReceiver(this);

    public static PhotoFragment newInstance() {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new photo path under the public DCIM/SensFit folder, creating the folder on first
     * use, and returns null only when the folder is missing and cannot be made. The name is IMG_,
     * then a yyyyMMdd_HHmmss timestamp, then .jpg, so it changes at most once per second. Only the
     * File object is made, not the file.
     */
    public static File createImageFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SensFit");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // The fixed locale makes the formatted name the same whatever the device's default locale
        // is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String photoFile = "IMG_" + timeStamp + ".jpg";
        return new File(mediaStorageDir.getPath() + File.separator + photoFile);
    }

    /**
     * The filter holds the selfie-detected action alone, so the receiver reacts to nothing else.
     */
    public static IntentFilter createIntentFilter() {
        Log.i(TAG, "setIntentFilter()");

        IntentFilter filter = new IntentFilter();
        // 自拍检测(应用手机camera)
        filter.addAction("com.quadeTec.SensFit.ACTION_SELFIE_DETECTED");

        return filter;
    }

    /**
     * Swaps between back and front. It scans camera indices for the first one facing the other
     * way, frees the current camera, opens that index and rebuilds the preview view. The flash
     * button is hidden for the front side and shown for the back. If no camera faces the other
     * way, nothing changes. A NullPointerException, for example from a null camera after a failed
     * open, only stops the scan and leaves cameraPosition already switched.
     */
    public final void toggleCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int total = Camera.getNumberOfCameras();
        for (int i = 0; i < total; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            // Front
            if (cameraPosition == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        tv_light.setVisibility(View.GONE);
                        releaseCamera();
                        cameraPosition = 0;
                        // The loop index is passed as the camera id, so openCamera's 1920-wide
                        // rule applies when this index is 0.
                        camera = openCamera(i);
                        preview.removeAllViews();
                        cameraPreview = null;
                        cameraPreview = new CameraPreview(getContext(), camera, this);
                        preview.addView(cameraPreview);
                        // Display orientation belongs to each Camera object, so it has to be set
                        // again on every newly opened camera.
                        camera.setDisplayOrientation(90);
                        break;
                    } catch (NullPointerException e) {
                        break;
                    }
                }
            }
            // Back
            else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    try {
                        tv_light.setVisibility(View.VISIBLE);
                        releaseCamera();
                        cameraPosition = 1;
                        camera = openCamera(i);
                        preview.removeAllViews();
                        cameraPreview = null;
                        cameraPreview = new CameraPreview(getContext(), camera, this);
                        preview.addView(cameraPreview);
                        camera.setDisplayOrientation(90);
                        break;
                    } catch (NullPointerException e) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Drops the current preview view and camera, then opens a fresh camera for the side in
     * cameraPosition with the shutter sound on. The facing constant is used directly as the camera
     * id: CAMERA_FACING_BACK (0) for position 1 and CAMERA_FACING_FRONT (1) for position 0. Any
     * exception, including a null camera from a failed open, is printed and leaves the frame
     * empty.
     */
    public final void restartPreview() {
        if (cameraPreview != null)
            cameraPreview = null;
        if (preview != null) {
            preview.removeAllViews();
        }
        try {
            int cameraFacing;
            if (cameraPosition == 1)
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            else
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            releaseCamera();
            camera = openCamera(cameraFacing);
            camera.enableShutterSound(true);
            cameraPreview = new CameraPreview(getContext(), camera, this);
            preview.addView(cameraPreview);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no camera is open, so onStop, onDestroy and both switch paths can all call
     * it in any order.
     */
    public final void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the media scanner to index one file, with no MIME type given, and reports completion to
     * a MediaScanListener.
     */
    public final void scanMediaFile(String filePath) {
        MediaScannerConnection.scanFile(getContext(), new String[]{filePath}, null, new MediaScanListener(this));
    }

    public final boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public int getLayoutId() {
        return 2131427400;
    }

    @Override
    public void init() {
        // Registration happens before the feature check, so it takes place even when the fragment
        // goes back at once, and onDestroy's unregister pairs with it.
        getContext().registerReceiver(receiver, createIntentFilter());

        if (!hasCameraFeature(getContext())) {
            Toast.makeText(getContext(), getString(2131624007), Toast.LENGTH_SHORT).show();
            this.goBack();
        }
    }

    /**
     * Opens the camera with the given id and sets continuous-picture focus and a picture size;
     * only for id CAMERA_FACING_BACK (0) does it also set the flash from flashMode. Errors are
     * printed, not thrown. The result is null if the open fails, or an open camera with default
     * parameters if a later step fails. The parameter hides the field of the same name.
     */
    public Camera openCamera(int cameraPosition) {
        Camera camera = null;

        try {
            camera = Camera.open(cameraPosition);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

            // Scan from the end of the list for the first size that is wide enough:
            // 1920 for camera 0, 1080 for the others
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            // Example: sizes listed as 4000x3000, 1920x1080, 1280x720 are scanned from the last
            // entry. For id 0 the 1280 entry fails, so 1920x1080 is chosen; for any other id
            // 1280x720 is chosen. If no entry is wide enough, the first entry is kept; an empty
            // list throws here and is caught below.
            Camera.Size size = pictureSizes.get(0);
            for (int i = pictureSizes.size() - 1; i >= 0; i--) {
                if (cameraPosition == 0) {
                    if (pictureSizes.get(i).width >= 1920) {
                        size = pictureSizes.get(i);
                        break;
                    }
                } else {
                    if (pictureSizes.get(i).width >= 1080) {
                        size = pictureSizes.get(i);
                        break;
                    }
                }
            }

            parameters.setPictureSize(size.width, size.height);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

            // Flash is set only for id 0, and a flashMode outside 0 to 2 leaves the camera's flash
            // setting as it was.
            if (cameraPosition == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (flashMode == 0)
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                else if (flashMode == 1)
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                else if (flashMode == 2)
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }

            // None of the settings above take effect until the parameters are written back here.
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Dispatches clicks for the five views wired by the view binder, choosing the action by view
     * id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.goBack();
                break;
            case R.id.iv_photo:
                // A null camera throws inside the try and is swallowed, and capturing stays true.
                if (!capturing) {
                    try {
                        capturing = true;
                        camera.takePicture(callback, null, pictureCallback);
                    } catch (NullPointerException e) {
                    }
                }
                break;
            case R.id.tv_light:
                try {
                    // Hands the current camera to the preview; a null preview is ignored.
                    cameraPreview.setCamera(camera);
                } catch (NullPointerException e) {
                }
                break;
            case R.id.iv_scene:
                toggleCamera();
                break;
            case R.id.iv_take:
                // The tag holds the path of the photo to show; with no tag, the tap does nothing.
                if (iv_take.getTag() != null) {
                    File file = new File((String) iv_take.getTag());

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(getContext(), "com.quadeTec.SensFit.fileProvider", file);
                        intent.setDataAndType(uri, "image/*");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                    }
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in init; any camera still held is released as well.
        getContext().unregisterReceiver(receiver);
        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop released the camera, so it is reopened each time the fragment resumes.
        restartPreview();

        File file = new File(photoPath);
        // 判断文件是否存在
        if (!file.exists()) {
            iv_take.setImageBitmap(null);
            iv_take.setTag(null);
        }

        // 返回selfie状态
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_SELFIE");
        intent.putExtra("selfie", true);
        getContext().sendBroadcast(intent);

        // When SettingFragment reports a pending photo, a CaptureCountdown is started with
        // arguments 1000 and 100.
        if (SettingFragment.photoPending)
            new CaptureCountdown(this, 1000L, 100L).start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // 返回selfie状态
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_SELFIE");
        intent.putExtra("selfie", false);
        getContext().sendBroadcast(intent);

        // Releasing here leaves the camera free for restartPreview to open again in onResume.
        releaseCamera();
    }

    @Override
    public void onFlashModeChanged(int flashType) {
        switch (flashType) {
            case 2:
                tv_light.setText("");
                tv_light.setBackgroundResource(2131165366);
                flashMode = 0;
                break;
            case 3:
                tv_light.setText("");
                tv_light.setBackgroundResource(2131165367);
                flashMode = 1;
                break;
            case 4:
                tv_light.setText(getString(2131623993));
                tv_light.setBackgroundResource(0);
                flashMode = 2;
                break;
            default:
                break;
        }
    }
}
