/*
 * Live heart-rate screen that shows a camera preview in a SurfaceView, pulses a heart view and
 * receives readings as the RealTimeReporter heart-rate listener. It posts each accepted reading to
 * the main thread through HeartRateUpdater. The camera opens once the surface is created, is
 * released in onPause and reopens in onResume. Camera facing and the chosen preview size are saved
 * in activity preferences so later opens can reuse them. BLE reads and writes stay suspended from
 * onCreate to onDestroy, and leaving sends a broadcast that turns the heart-rate test off.
 */
package com.soltatro;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ble.BleManager;
import app.ble.HeartRateListener;
import app.ble.RealTimeReporter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;

import com.quadeTec.SensFit.R;

import app.heartrate.HeartRateUpdater;

import java.util.List;

public class RealHRActivity extends AppCompatActivity implements HeartRateListener {
    private static final String TAG = "RealHRActivity";

    public Camera camera;
    public SurfaceView surfaceView;
    public HRDiogramView waveView;

    public View heartView;
    public TextView heartRateText;
    /**
     * Together with lastUpdateTime, drives the one-second filter for repeated values in
     * onHeartRateChanged.
     */
    public int lastHeartRate;
    public long lastUpdateTime;

    public int cameraPosition = CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Zero means no size is saved yet, which makes chooseBestPreviewSize match by aspect ratio
     * instead of by exact size.
     */
    public int cameraWidth = 0, cameraHeight = 0;
    /**
     * Becomes true only in surfaceCreated, so onResume does not try to open the camera before a
     * surface exists.
     */
    public boolean previewReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_hractivity);

        waveView = findViewById(R.id.cl_header);
        surfaceView = findViewById(R.id.sv_surface);
        heartView = findViewById(R.id.v_heart);
        heartRateText = findViewById(R.id.tv_heart);
        // Hides the action bar by setting its hidden-by-app flag and refreshing visibility, and
        // does this only when the flag is not already set.
        if (this.getSupportActionBar() != null) {
            WindowDecorActionBar actionBar = getSupportActionBar();
            if (!actionBar.mHiddenByApp) {
                actionBar.mHiddenByApp = true;
                actionBar.updateVisibility(false);
            }
        }

        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // These values are written by openCamera after a successful preview start.
        cameraHeight = preferences.getInt("camera_size_height", 0);
        cameraWidth = preferences.getInt("camera_size_width", 0);
        cameraPosition = preferences.getInt("camera_position", CameraInfo.CAMERA_FACING_FRONT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    8988);
        }

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                cameraPosition = preferences.getInt("camera_position", CameraInfo.CAMERA_FACING_FRONT);
                previewReady = true;
                // The first open after the surface exists searches by the saved facing.
                openCameraForHolder(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder arg0) {
            }
        });
        // The surface callback is already registered at this point, but the early return skips the
        // animation, BLE suspension, reporter listener and receiver registration; onDestroy
        // mirrors this check.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(this, getString(R.string.camera_not_available), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The pivot values are absolute pixels in this constructor. With a 500 ms duration and
        // REVERSE repeat, the heart grows to 1.2x and shrinks back once per second, without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, 50f, 50f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        heartView.startAnimation(scaleAnimation);

        // 阻塞BLE读写
        BleManager.suspended = true;
        // 获取实时健康数据上报手环监听
        if (RealTimeReporter.instance == null) {
            // Lazily creates the shared reporter so the listener can be attached even before any
            // other code has made one.
            RealTimeReporter.instance = new RealTimeReporter();
        }
        RealTimeReporter.instance.heartRateListener = this;
        IntentFilter intentFilter = new IntentFilter("com.quadeTec.SensFit.ACTION_START_SYNCING");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_HEART_RATE_CHANGED");
        // Both actions are delivered, but only the start-syncing action triggers a reply; the
        // heart-rate-changed action is only logged.
        registerReceiver(syncReceiver, intentFilter);
    }

    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When syncing starts, the heart-rate test flag is sent again so the band keeps
            // reporting in real time.
            if (action.equals("com.quadeTec.SensFit.ACTION_START_SYNCING")) {
                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
                intent1.putExtra("heart_rate_test", true);
                sendBroadcast(intent1);
            }
            Log.d("RealHRActivity", "action = " + action);
        }
    };

    @Override
    public void onDestroy() {
        // onCreate finishes early for a missing camera, before the reporter and receiver setup.
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        // Clears the listener so the reporter stops calling back into a destroyed activity.
        if (hasCamera && RealTimeReporter.instance != null) {
            RealTimeReporter.instance.heartRateListener = null;
        }

        // 解除阻塞BLE读写
        BleManager.suspended = false;
        if (hasCamera) {
            unregisterReceiver(syncReceiver);
        }

        // 退出关闭实时测试包
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
        intent.putExtra("heart_rate_test", false);
        sendBroadcast(intent);
        // Runs whether or not onCreate finished; releaseCamera does nothing when no camera is
        // held.
        releaseCamera();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera for other apps while this one is in the background; onResume reopens
        // it.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first launch previewReady is still false, so the open happens in surfaceCreated
        // instead.
        if (previewReady) {
            openCameraForHolder(surfaceView.getHolder());
        }
    }

    /**
     * Opens every camera whose facing matches cameraPosition. Since openCamera releases the
     * current camera first, the last matching index stays open. If no camera matches, nothing is
     * opened.
     */
    public final void openCameraForHolder(SurfaceHolder holder) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraPosition == CameraInfo.CAMERA_FACING_BACK && cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                openCamera(holder, i);
            } else if (cameraPosition == CameraInfo.CAMERA_FACING_FRONT && cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                openCamera(holder, i);
            }
        }
    }

    /**
     * Saved dimensions switch the method to exact-match mode: it returns the supported size equal
     * to the saved one, or else falls through to the first supported size. Without saved
     * dimensions, it compares each size's height/width with the view's width/height, because the
     * preview is shown rotated by 90 degrees.
     */
    public final Camera.Size chooseBestPreviewSize(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        int screen_width = surfaceView.getWidth();
        int screen_height = surfaceView.getHeight();
        Log.d(TAG, "surfaceview width: " + screen_width + " height: " + screen_height);
        // For example, a 720x1200 view gives a target of 0.6; a 1280x720 size gives 720/1280 =
        // 0.5625, a difference of 0.0375.
        float targetRatio = (float) screen_width / screen_height;
        // Starts larger than any real ratio difference, so the first size checked always becomes
        // the current best.
        float diffMin = 1000;
        int bestSize = -1;
        int bestDiffSize = -1;
        for (int i = 0; i < sizeList.size(); ++i) {
            if (cameraWidth != 0 && cameraHeight != 0) {
                if (cameraHeight == sizeList.get(i).height && cameraWidth == sizeList.get(i).width) {
                    return sizeList.get(i);
                }
            } else {
                Log.d(TAG, "width: " + sizeList.get(i).width + " height: " + sizeList.get(i).height);
                // Returns at once when a size's rotated width equals the view width and its
                // rotated height fits the view height; for example, 1920x1080 in a 1080x1920 view.
                if ((screen_width == sizeList.get(i).height) && (screen_height >= sizeList.get(i).width)) {
                    return sizeList.get(i);
                }
                float currentRatio = Math.abs(((float) (sizeList.get(i).height) / sizeList.get(i).width) - targetRatio);
                // An exact ratio match ends the search, and the second pass below is skipped
                // because diffMin is 0.
                if (currentRatio == 0) {
                    diffMin = currentRatio;
                    bestDiffSize = i;
                    break;
                }
                if (currentRatio < diffMin) {
                    Log.d(TAG, "best size: width " + (float) sizeList.get(i).height  + " height: " + (float) sizeList.get(i).width);
                    diffMin = currentRatio;
                    bestDiffSize = i;
                }
            }
        }
        // The second pass picks the first size in list order that has the same minimal difference
        // and fits the view in at least one dimension; if none fits, the first-pass choice is
        // kept.
        if (bestDiffSize != -1) {
            if (diffMin != 0) {
                for (int i = 0; i < sizeList.size(); ++i) {
                    float currentRatio = Math.abs(((float) (sizeList.get(i).height) / sizeList.get(i).width) - targetRatio);
                    if (currentRatio == diffMin && ((sizeList.get(i).height <= screen_width) || (sizeList.get(i).width <= screen_height))) {
                        bestDiffSize = i;
                        break;
                    }
                }
            }
            bestSize = bestDiffSize;
        }
        if (bestSize != -1) {
            return sizeList.get(bestSize);
        } else {
            // Reached only in exact-match mode when no saved size is supported any more.
            return sizeList.get(0);
        }
    }

    /**
     * The cameraPosition parameter is the camera index passed by openCameraForHolder and shadows
     * the field of the same name.
     */
    public final void openCamera(SurfaceHolder surfaceHolder, int cameraPosition) {
        Log.e(TAG, "openCamera");
        releaseCamera();
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        preferences.edit().putInt("camera_position", cameraPosition).apply();
        try {
            camera = Camera.open(cameraPosition);
            if (camera == null) {
                Log.e(TAG, "init camera error");
                return;
            }
            // Rotates the preview to portrait, which is why the layout below swaps the size's
            // width and height.
            camera.setDisplayOrientation(90);
            Camera.Parameters p = camera.getParameters();
            Camera.Size size = chooseBestPreviewSize(camera);
            p.setPreviewSize(size.width, size.height);

            // The surface is resized to the rotated preview size; for a 1280x720 preview it
            // becomes 720 wide and 1280 high.
            ConstraintLayout.LayoutParams layoutparams=(ConstraintLayout.LayoutParams)surfaceView.getLayoutParams();
            layoutparams.height = size.width;
            layoutparams.width = size.height;
            surfaceView.setLayoutParams(layoutparams);

            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // 保持屏幕常亮
            surfaceHolder.setKeepScreenOn(true);
            camera.setPreviewDisplay(surfaceView.getHolder());
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(p);
            camera.startPreview();

            // Saving the size makes the next chooseBestPreviewSize call return this exact size.
            preferences.edit().putInt("camera_size_height", size.height).apply();
            preferences.edit().putInt("camera_size_width", size.width).apply();
        } catch (Exception e) {
            e.printStackTrace();
            if (camera == null) {
                Log.e(TAG, "camera error");
                return;
            }
            try {
                Camera.Parameters p = camera.getParameters();
                Camera.Size size = chooseBestPreviewSize(camera);
                p.setPreviewSize(size.width, size.height);

                ConstraintLayout.LayoutParams layoutparams =(ConstraintLayout.LayoutParams)surfaceView.getLayoutParams();
                layoutparams.height = size.width;
                layoutparams.width = size.height;
                surfaceView.setLayoutParams(layoutparams);
                camera.setParameters(p);
                camera.startPreview();

                preferences.edit().putInt("camera_size_height", size.height).apply();
                preferences.edit().putInt("camera_size_width", size.width).apply();
            } catch (Exception e2) {
                try {
                    Camera.Parameters p = camera.getParameters();
                    Camera.Size size = chooseBestPreviewSize(camera);
                    p.setPreviewSize(size.width, size.height);

                    ConstraintLayout.LayoutParams layoutparams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
                    surfaceView.setLayoutParams(layoutparams);
                    camera.setParameters(p);
                    camera.startPreview();

                    preferences.edit().putInt("camera_size_height", size.height).apply();
                    preferences.edit().putInt("camera_size_width", size.width).apply();
                } catch (Exception e3) {
                    // Unlike the earlier attempts, this one reads the supported sizes directly and
                    // ignores chooseBestPreviewSize.
                    e3.printStackTrace();
                    Camera.Parameters p = camera.getParameters();
                    List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
                    p.setPreviewSize(sizes.get(0).width, sizes.get(0).height);
                    RelativeLayout.LayoutParams layoutparams =
                            (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                    layoutparams.height = sizes.get(0).width;
                    layoutparams.width = sizes.get(0).height;
                    surfaceView.setLayoutParams(layoutparams);
                    camera.setParameters(p);
                    camera.startPreview();

                    preferences.edit().putInt("camera_size_height", sizes.get(0).height).apply();
                    preferences.edit().putInt("camera_size_width", sizes.get(0).width).apply();
                }
            }
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.release();
        }
        // Nulled unconditionally so later calls see no camera held, even after a release.
        camera = null;
    }

    public void onCameraChange(View v) {
        // Flips between front and back facing and reopens with the new facing.
        cameraPosition = (cameraPosition == CameraInfo.CAMERA_FACING_BACK) ?
                CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
        openCameraForHolder(surfaceView.getHolder());
    }

    public void onTestHR(View v) {
    }

    @Override
    public void onHeartRateChanged(int value) {
        long time = System.currentTimeMillis();
        // Repeated values are dropped for one second after lastUpdateTime; for example, with
        // lastHeartRate 72 and lastUpdateTime 5000, another 72 at 5800 returns because 6000 >
        // 5800. This method never writes lastUpdateTime.
        if (lastHeartRate == value) {
            if (lastUpdateTime + 1000 > time) {
                return;
            }
        }
        lastHeartRate = value;
        // The callback may come off the main thread, so the UI update is posted to the main looper
        // with the reading's timestamp.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new HeartRateUpdater(this, time, value));
    }
}
