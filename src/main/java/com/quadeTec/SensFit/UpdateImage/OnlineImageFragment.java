/*
 * Shows a three-column grid of prebuilt effect images and sends a selected prebuilt binary from
 * the app's assets to the connected device. setData supplies the maps and base path before init.
 * init asks for storage permissions, builds the grid from the number of effects, and hands the
 * adapter an EffectCallback created with this fragment. startUpdate reads the file named by
 * selectedFile, checks it against the device limit, starts the transfer with an
 * OnlineSyncCallback, and its boolean result tells whether it started.
 */
package com.quadeTec.SensFit.updateimage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.service.BluetoothLeService;

import app.main.core.fragment.BaseFragment;
import app.common.core.image.DeviceHolder;
import app.common.core.image.EffectAdapter;
import app.common.core.image.EffectCallback;
import app.common.core.image.EffectListener;
import app.common.core.image.OnlineSyncCallback;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

public class OnlineImageFragment extends BaseFragment {

    public static final String TAG = OnlineImageFragment.class.getSimpleName();
    public RecyclerView listView;
    public int columnCount;
    public EffectAdapter adapter;
    public TextView tv_percent;
    public AlertDialog dialog;
    public int page = 0;
    public ProgressBar progressBar;
    public String basePath;
    public HashMap<Integer, String>items = new HashMap<Integer, String>();

    public String selectedFile;
    public HashMap<Integer, String>effectPaths = new HashMap<Integer, String>();

    /**
     * Returns false without starting anything when an update is already running, the device is
     * disconnected, the asset cannot be read, or the asset is larger than a nonzero device limit.
     * Only the disconnected case makes the dialog cancelable.
     */
    public boolean startUpdate(View v) {
        if (DeviceHolder.instance.isUpdating())
            return false;

        if (!BluetoothLeService.isConnected()) {
            Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
            tv_percent.setText(R.string.device_not_connect);
            if (dialog != null)
                dialog.setCancelable(true);
            return false;
        }

        byte[] bytes = readAsset(selectedFile);
        // readAsset returns null when it fails.
        if (bytes == null)
            return false;
        // A limit of 0 means no size check, as in CustomDetailFragment.
        if (DeviceHolder.instance.getMaxImageSize() != 0 && bytes.length > DeviceHolder.instance.getMaxImageSize()) {
            tv_percent.setText("flash size error");
            Log.e(TAG, "flash size error");
            return false;
        }
        DecimalFormat df = new DecimalFormat("##");
        DeviceHolder.instance.startImageUpdate(bytes, (byte) 3);
        DeviceHolder.instance.setUpdateCallback(new OnlineSyncCallback(this));

        try {
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MAX_UPDATE_IMAGE");
            getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reads basePath + online/bin/ + the given name in one go, sizing the buffer from available().
     * It returns null if opening fails, or an allocated buffer if the read itself throws.
     */
    public final byte[] readAsset(String selectedFile) {
        byte[] buffer = null;
        try {
            InputStream fin = getContext().getAssets().open(basePath + "online/bin/" + selectedFile);
            int fileSize = fin.available();
            buffer = new byte[fileSize];
            fin.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    @Override
    public void init() {
        // Storage permission is requested with code 8 when either permission is missing; init
        // continues without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
            }
        }
        columnCount = 3;
        try {
            listView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            String[] effectImagePaths = new String[effectPaths.size()];

            // Effect images are numbered from 1, so index 0 maps to basePath +
            // online/effect/1.png. Only the map's size is used, not its values.
            for (int i = 0; i < effectPaths.size(); i++) {
                effectImagePaths[i] = basePath + "online/effect/" + (i+1) + ".png";
            }
            adapter = new EffectAdapter(getContext(), effectImagePaths);
            listView.setAdapter(adapter);
            adapter.setCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created during construction, so the callback exists before init hands it to the adapter.
     */
    public EffectListener callback = new EffectCallback(this);

    public void setData(HashMap<Integer, String> effectPaths, HashMap<Integer, String> items,String basePath) {
        this.items = items;
        this.effectPaths = effectPaths;
        this.basePath = basePath;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image_actvity;
    }

}
