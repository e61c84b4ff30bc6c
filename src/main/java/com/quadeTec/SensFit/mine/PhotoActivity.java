/*
 * Runs a portrait camera screen on the legacy android.hardware.Camera API: a SurfaceView shows the
 * preview, a shutter button or a broadcast-triggered countdown takes a JPEG, and the result is
 * rotated, saved to the shared DCIM collection and shown as a thumbnail that opens in an image
 * viewer. The camera field is the single shared handle; openCameraWithId releases it before
 * opening, onPause releases it and onResume reopens it for the current facing. The capturing flag
 * holds back manual shots until pictureCallback restarts the preview and clears it. onResume and
 * onDestroy broadcast ACTION_SET_SELFIE with true and false around the screen's life, while
 * selfieReceiver listens for ACTION_SELFIE_DETECTED.
 */
package com.quadeTec.SensFit.mine;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.OnClick;

import app.base.BaseActivity;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;

import app.common.text.util.StringUtils;

import app.core.ui.widget.calendar.CalendarState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoActivity extends BaseActivity {
    /**
     * The one open camera, or null when released or when opening failed; code that uses it checks
     * for null or catches NullPointerException.
     */
    public Camera camera;
    public SurfaceView surfaceView;
    public TextView flashLabel;
    public TextView delayLabel;
    public ImageView thumbView;

    // Facing of the camera to open; starts with the rear one
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set when a shot is requested, by the shutter button or the selfie trigger, and cleared in
     * pictureCallback's finally block; the shutter button ignores clicks while it is set.
     */
    public boolean capturing = false;
    /**
     * Wall-clock millis of the last accepted selfie trigger, used to drop triggers that arrive
     * within six seconds of it.
     */
    public long lastSelfieTime = 0;

    private static final int DEFAULT_FACING = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Absolute path of the latest saved photo before Android Q, written by saveBitmap.
     */
    public String savedPath = "";
    /**
     * MediaStore Uri of the latest saved photo on Android Q and later; null until the first save.
     */
    public Uri savedUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initView() {
        surfaceView = findViewById(R.id.sv_surface);
        flashLabel = findViewById(R.id.tv_light);
        delayLabel = findViewById(R.id.tvDelay);
        thumbView = findViewById(R.id.iv_take);

        setStatusBarColor(getResources().getColor(R.color.black));
        setLightStatusBar(false);
        // The camera is opened once the surface exists, because setPreviewDisplay needs a live
        // holder; surfaceChanged and surfaceDestroyed do nothing, so releasing is left to onPause
        // and onDestroy.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Each new surface resets facing to rear and passes that value directly as the
                // camera index to open.
                facing = DEFAULT_FACING;
                openCameraWithId(surfaceHolder, facing);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
        // Devices without a camera leave right away; returning here also skips registering
        // selfieReceiver, which is why onDestroy ignores an unregister failure.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(this, getString(R.string.camera_not_available), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // On Android 13 and later, runtime receivers take an export flag; RECEIVER_NOT_EXPORTED
        // keeps other apps' broadcasts from reaching this receiver.
        IntentFilter filter = new IntentFilter("com.quadeTec.SensFit.ACTION_SELFIE_DETECTED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(selfieReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(selfieReceiver, filter);
        }

        // The pre-Q path of saveBitmap writes into the public DCIM directory, which needs this
        // permission; it is requested at runtime only from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }
    }

    /**
     * Walks every camera and opens each one whose facing matches the facing field; since
     * openCameraWithId releases the previous one each time, with several matches the last index
     * stays open, and with none the camera field is left as it was.
     */
    public final void openCameraByFacing(SurfaceHolder surfaceHolder) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (facing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                openCameraWithId(surfaceHolder, camIdx);
            } else if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                openCameraWithId(surfaceHolder, camIdx);
            }
        }
    }

    /**
     * Picks the supported preview size whose shape best fits the surface, treating each size as
     * turned by 90 degrees for the portrait display: a size's height is compared with the surface
     * width and its width with the surface height.
     */
    public final Camera.Size chooseBestPreviewSize(Camera camera) {
        List<Camera.Size> previewSizeList = camera.getParameters().getSupportedPreviewSizes();
        int surfaceviewWidth = surfaceView.getWidth();
        int surfaceviewHeight = surfaceView.getHeight();
        Log.d("PhotoActivity", "surfaceview width: " + surfaceviewWidth + " height: " + surfaceviewHeight);

        float surfaceRatio = ((float) surfaceviewWidth) / surfaceviewHeight;
        float bestRatio = 1000;
        int bestIndex = -1;
        // find equal ratio preview size
        int i;
        for (i = 0; i < previewSizeList.size(); i++) {
            Log.d("PhotoActivity", StringUtils.builderOf("width: ").append(previewSizeList.get(i).width).append(" height: ").append(previewSizeList.get(i).height).toString());
            // An exact width match whose height fits wins at once; for a 1080x1920 surface, a
            // 1920x1080 size returns here because 1080 equals the surface width and 1920 is not
            // above its height.
            if ((surfaceviewWidth == previewSizeList.get(i).height) && (surfaceviewHeight >= previewSizeList.get(i).width)) {
                return previewSizeList.get(i);
            }

            // Otherwise each size is scored by how far its turned aspect, height over width, is
            // from the surface ratio; for a 1080x2000 surface (0.54), 1280x720 scores 0.0225 and
            // 640x480 scores 0.21, so 1280x720 becomes best.
            float curRatio = Math.abs((float) previewSizeList.get(i).height / (float) previewSizeList.get(i).width - surfaceRatio);
            if (curRatio == 0) {
                bestIndex = i;
                bestRatio = curRatio;
                break;
            } else {
                if (curRatio < bestRatio) {
                    Log.d("PhotoActivity", "best size: width " + (float) previewSizeList.get(i).height + " height: " + (float) previewSizeList.get(i).width);
                    bestIndex = i;
                    bestRatio = curRatio;
                }
            }
        }

        // when not found, fall back to the first size
        if (bestIndex == -1) {
            // bestIndex stays -1 when no size scored below the starting value; with an empty size
            // list the loop never runs and get(0) throws IndexOutOfBoundsException.
            return previewSizeList.get(0);
        }
        // prefer the first size with the best ratio that fits the surface
        if (bestRatio != 0) {
            // Among sizes sharing the best score, takes the first that is not larger than the
            // surface in both directions; if all are larger, the first loop's pick stays. In the
            // 1080x2000 example, 720 is not above 1080, so 1280x720 is kept.
            for (int j = 0; j < previewSizeList.size(); j++) {
                float curRatio = Math.abs((float) previewSizeList.get(j).height / (float) previewSizeList.get(j).width - surfaceRatio);
                if (curRatio == bestRatio) {
                    if ((previewSizeList.get(j).height > surfaceviewWidth) && (previewSizeList.get(j).width > surfaceviewHeight)) {
                        continue;
                    }
                    bestIndex = j;
                    break;
                }
            }
        }

        return previewSizeList.get(bestIndex);
    }

    /**
     * Opens the camera at the given index, sizes preview, picture and view to the chosen size and
     * starts the preview, falling back through three simpler setups when a step throws.
     */
    public final void openCameraWithId(SurfaceHolder surfaceHolder, int id) {
        // Releasing first keeps at most one camera open in this activity, since Camera.open fails
        // while the same device is still held.
        releaseCamera();
        try {
            camera = Camera.open(id);
            if (camera == null) {
                Log.e("PhotoActivity", "init camera error");
                return;
            }
            // Turns the preview 90 degrees for the portrait screen, which is why the view's layout
            // height gets the size's width and its width the size's height.
            camera.setDisplayOrientation(90);
            Camera.Parameters cameraParams = camera.getParameters();
            Camera.Size bestSize = chooseBestPreviewSize(camera);
            cameraParams.setPreviewSize(bestSize.width, bestSize.height);
            cameraParams.setPictureSize(bestSize.width, bestSize.height);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.height = bestSize.width;
            layoutParams.width = bestSize.height;
            surfaceView.setLayoutParams(layoutParams);

            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.setKeepScreenOn(true);

            camera.setPreviewDisplay(surfaceView.getHolder());
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(cameraParams);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A null camera means Camera.open itself threw, so there is nothing to retry with.
            if (camera == null) {
                Log.e("PhotoActivity", "camera error");
                return;
            }

            // set picture size with surfaceview dimensions
            try {
                Camera.Parameters cameraParams = camera.getParameters();
                Camera.Size bestSize = chooseBestPreviewSize(camera);
                cameraParams.setPreviewSize(bestSize.width, bestSize.height);
                // The second attempt differs only in the picture size, which now comes from the
                // view's current pixel width and height instead of the preview size.
                cameraParams.setPictureSize(surfaceView.getWidth(), surfaceView.getHeight());

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)surfaceView.getLayoutParams();
                layoutParams.height = bestSize.width;
                layoutParams.width = bestSize.height;
                surfaceView.setLayoutParams(layoutParams);
                camera.setParameters(cameraParams);
                camera.startPreview();
            } catch (Exception e1) {
                // set preview only
                try {
                    // The third attempt sets only the preview size and leaves the picture size and
                    // the view's dimensions as they are; the layout params are reassigned
                    // unchanged.
                    Camera.Parameters cameraParams = camera.getParameters();
                    Camera.Size bestSize = chooseBestPreviewSize(camera);
                    cameraParams.setPreviewSize(bestSize.width, bestSize.height);

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)surfaceView.getLayoutParams();
                    surfaceView.setLayoutParams(layoutParams);
                    camera.setParameters(cameraParams);
                    camera.startPreview();
                } catch (Exception e2) {
                    // last use the first element in previewSizes
                    e2.printStackTrace();
                    // The last attempt uses the first supported size; any exception here is not
                    // caught in this method and propagates to the caller.
                    Camera.Parameters cameraParams = camera.getParameters();
                    List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
                    cameraParams.setPreviewSize(previewSizes.get(0).width, previewSizes.get(0).height);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
                    layoutParams.height = previewSizes.get(0).width;
                    layoutParams.width = previewSizes.get(0).height;
                    surfaceView.setLayoutParams(layoutParams);
                    camera.setParameters(cameraParams);
                    camera.startPreview();
                }
            }
        }
    }

    /**
     * Can be called when nothing is open; the field ends null either way, which the later null
     * checks on camera rely on.
     */
    public final void releaseCamera() {
        if (camera != null) {
            camera.release();
        }
        camera = null;
    }

    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    /**
     * Receives the JPEG bytes after takePicture; decodes them, rotates to portrait, saves,
     * refreshes the thumbnail, and finally restarts the preview and clears capturing.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                Bitmap originBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Matrix matrix = new Matrix();
                // Note: android devices will save bitmap in sensor direction, manual rotate is needed
                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Front and rear sensors need opposite turns, -90 degrees for front and 90 for
                    // back, chosen from the facing field at the time the shot returns.
                    matrix.preRotate(-90);
                } else {
                    matrix.preRotate(90);
                }
                try {
                    // Building the rotated full-size copy can exhaust memory; that error is
                    // swallowed, so nothing is saved for this shot while the thumbnail steps below
                    // still run.
                    Bitmap bmp = Bitmap.createBitmap(originBmp, 0, 0, originBmp.getWidth(), originBmp.getHeight(), matrix, true);
                    saveBitmap(bmp);
                } catch (OutOfMemoryError ignore) {
                } catch (Throwable th) {
                    throw th;
                }

                // The thumbnail is decoded from what saveBitmap recorded, a Uri from Q on or a
                // file path before it, and the same value is stored as the view's tag for the
                // viewer click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    thumbView.setImageBitmap(CalendarState.decodeBitmap(MyApplication.myApp, savedUri, 200, 200));
                    thumbView.setTag(savedUri);
                } else {
                    thumbView.setImageBitmap(CalendarState.decodeBitmapFile(savedPath, 200, 200));
                    thumbView.setTag(savedPath);
                }

            } catch (Exception e) {
                Log.d("PhotoActivity", "File not found: " + e.getMessage());
            } finally {
                // takePicture stops the preview, so it must be restarted for the next shot, and
                // clearing capturing re-enables the shutter button; the outer field is named
                // explicitly because the callback parameter is also called camera.
                PhotoActivity.this.camera.startPreview();
                capturing = false;
            }
        }
    };

    /**
     * Writes the bitmap as a quality-100 JPEG into the shared DCIM collection and records the
     * location in savedUri or savedPath; returns true only when an output stream was opened and
     * written without an exception.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        OutputStream fOut = null;
        Uri outputFileUri = null;
        File path = null;

        // The name is the capture time to the second in the pattern yyyyMMdd_HHmmss, so two saves
        // within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        Date date = new Date();
        String fileName = dateFormat.format(date);

        try {
            // From Android Q, the image goes through MediaStore with a relative path under DCIM,
            // so no direct file path is involved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                Uri uriTarget = MyApplication.myApp.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                fOut = MyApplication.myApp.getContentResolver().openOutputStream(uriTarget);
                outputFileUri = uriTarget;
                savedUri = uriTarget;
            } else {
                // Before Q, files go to a SensFit folder under the public DCIM directory, created
                // on demand; a failed mkdirs is only logged, and opening the FileOutputStream
                // below then throws.
                path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SensFit");
                if (!path.exists()) {
                    if (!path.mkdirs()) {
                        Log.d("MyCameraApp", "failed to create directory");
                    }
                }
                File file = new File(path.getPath() + File.separator + "IMG_" + fileName + ".jpg");
                fOut = new FileOutputStream(file);
                outputFileUri = Uri.fromFile(file);
                savedPath = file.getAbsolutePath();
            }
            if (fOut != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();

                if (outputFileUri != null) {
                    // Asks the media scanner to index the new image so gallery apps list it.
                    MyApplication.myApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps 0, 1 and 2 to the off icon, the on icon and an "auto" text with no background; any
     * other value leaves the label as it is.
     */
    public void updateFlashIcon(int flashMode) {
        switch (flashMode) {
            case 0: // off
                flashLabel.setText("");
                flashLabel.setBackgroundResource(R.mipmap.light_off);
                break;
            case 2: // auto
                flashLabel.setText(getString(R.string.auto));
                flashLabel.setBackgroundResource(0);
                break;
            case 1: // on
                flashLabel.setText("");
                flashLabel.setBackgroundResource(R.mipmap.light_open);
                break;
        }
    }

    /**
     * Cycles the flash off, on, auto, off, going straight from on to off when auto is unsupported;
     * a current mode outside this cycle, or a target the device lacks, changes nothing. For
     * example, a camera offering only off and on goes off, on, off.
     */
    public void toggleFlashMode(Camera camera) {
        if (camera == null || camera.getParameters() == null
                || camera.getParameters().getSupportedFlashModes() == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        String flashMode = camera.getParameters().getFlashMode();
        List<String> supportedModes = camera.getParameters().getSupportedFlashModes();

        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)
                && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);

            updateFlashIcon(1);

        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(parameters);

                updateFlashIcon(2);

            } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                updateFlashIcon(0);

                camera.setParameters(parameters);
            }

        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)
                && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);

            // The two icon updates run back to back and the second wins, so the label ends showing
            // the off icon.
            updateFlashIcon(1);
            updateFlashIcon(0);
        }
    }

    @OnClick({R.id.iv_scene, R.id.iv_photo, R.id.tv_light, R.id.tv_cancel, R.id.iv_take})
    public void OnClick(View view) {
        // All five bound views arrive here through the debounced listeners, so the handler
        // branches on the view id.
        int id = view.getId();
        if (id == R.id.iv_scene) {
            // Flips facing between rear and front and reopens through openCameraByFacing, which
            // looks up the index for that facing.
            facing = (facing == Camera.CameraInfo.CAMERA_FACING_BACK ?
                    Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            openCameraByFacing(surfaceView.getHolder());
        } else if (id == R.id.iv_photo) {
            // capturing holds back a second takePicture until pictureCallback finishes; a null
            // camera makes takePicture throw NullPointerException, which is swallowed.
            if (!capturing) {
                try {
                    capturing = true;
                    camera.takePicture(shutterCallback, null, pictureCallback);
                } catch (NullPointerException ignored) {
                }
            }
        } else if (id == R.id.tv_light) {
            try {
                toggleFlashMode(camera);
            } catch (NullPointerException ignored) {
            }
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_take) {//查看照片
            // The tag is null until a photo is saved; its type follows the API level, a Uri from Q
            // on and a path string before.
            if (thumbView.getTag() != null) {
                Intent v = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    v.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    v.setDataAndType((Uri) thumbView.getTag(), "image/*");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = new File((String) thumbView.getTag());
                    v.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(this, "com.quadeTec.SensFit.fileProvider", file);
                    v.setDataAndType(uri, "image/*");
                } else {
                    v.setDataAndType(Uri.fromFile(new File((String) thumbView.getTag())), "image/*");
                }
                startActivity(v);
            }
        }
    }

    /**
     * Handles the auto-trigger broadcast: after an on-screen countdown it takes a picture,
     * ignoring triggers within six seconds of the last accepted one.
     */
    public BroadcastReceiver selfieReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("PhotoActivity", "action = " + action);
            if (action.equals("com.quadeTec.SensFit.ACTION_SELFIE_DETECTED")) {
                // The first trigger always passes because lastSelfieTime starts at 0; any later
                // one needs more than 6000 ms since the last accepted trigger.
                if (Math.abs(System.currentTimeMillis() - lastSelfieTime) > 6 * 1000) {
                    capturing = true;
                    lastSelfieTime = System.currentTimeMillis();
                    // Shows 3, 2 and 1 in delayLabel and hides it when the animated value reaches
                    // 0; the animation spans 4000 ms while the shot below fires after 3000 ms.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(3, 2, 1, 0);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (delayLabel != null) {
                                int value = (int) animation.getAnimatedValue();
                                if (value > 0) {
                                    delayLabel.setVisibility(View.VISIBLE);
                                    delayLabel.setText(String.valueOf(value));
                                } else {
                                    delayLabel.setText("");
                                    delayLabel.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    valueAnimator.setRepeatCount(0);
                    valueAnimator.setDuration(4000);
                    valueAnimator.start();

                    // The Handler binds to the thread running onReceive, the main thread for a
                    // receiver registered without a handler, so takePicture runs there; the null
                    // check covers a camera released during the delay.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (camera != null) {
                                camera.takePicture(shutterCallback, null, pictureCallback);
                            }
                        }
                    }, 3000);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws IllegalArgumentException when initView returned before
            // registering, and that is ignored.
            unregisterReceiver(selfieReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        // Announces that selfie detection should stop, pairing with the true sent from onResume.
        Intent stopIntent = new Intent("com.quadeTec.SensFit.ACTION_SET_SELFIE");
        stopIntent.putExtra("selfie", false);
        sendBroadcast(stopIntent);

        // Releasing again after onPause does nothing extra, since releaseCamera checks for null.
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera whenever the screen leaves the foreground so other clients can open it;
        // onResume reopens it.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopens the camera for the current facing; on a first start surfaceCreated also opens it
        // once the surface exists.
        openCameraByFacing(surfaceView.getHolder());
        // Clears the thumbnail when its photo is gone: from Q on only when nothing was saved in
        // this instance, before Q when no file exists at savedPath.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (savedUri == null) {
                thumbView.setImageBitmap(null);
                thumbView.setTag(null);
            }
        } else {
            if (!(new File(savedPath)).exists()) {
                thumbView.setImageBitmap(null);
                thumbView.setTag(null);
            }
        }
        // Announces that selfie detection should start while this screen is in front; onDestroy
        // sends the matching false.
        Intent startIntent = new Intent("com.quadeTec.SensFit.ACTION_SET_SELFIE");
        startIntent.putExtra("selfie", true);
        sendBroadcast(startIntent);
    }
}
