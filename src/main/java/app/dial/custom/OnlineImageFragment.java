/*
 * Shows the effect previews held in OnlineEffectStore as a grid and sends the chosen effect's bin
 * file to the device. onCreateView builds asset paths from basePath and hands them to
 * EffectImageAdapter, whose clicks reach syncListener. syncListener checks the BLE link and
 * ImageUpdater's device values, records the selected bin name in the store and opens a dialog with
 * a preview sized from those values. flashEffect then reads that bin from assets and starts
 * ImageUpdater with a FlashProgressCallback, which later closes the dialog kept in the dialog
 * field. It relies on binName and percentText, which the dialog step sets.
 */
package app.dial.custom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeTec.SensFit.R;

import app.ble.BleManager;
import app.dfu.ImageUpdater;

import java.io.InputStream;
import java.text.DecimalFormat;

public class OnlineImageFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public EffectImageAdapter adapter;
    public AlertDialog dialog;
    public OnlineEffectStore model;
    public TextView percentText;
    public ProgressBar progressBar;

    /**
     * The clicked effect's key arrives as data and is used directly as the map key. Only an
     * Integer matching a stored key finds a bin or image name; anything else gives null.
     */
    public SelectionCallback syncListener = new SyncStartOwner(this) {
        @Override
        public void onSelect(Object data) {
            if (!BleManager.isConnected()) {
                Toast.makeText(getContext(), R.string.device_not_connect,
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Zero in either value is refused with the same message, since both values size the
            // preview below.
            if (ImageUpdater.instance.deviceType == 0 || ImageUpdater.instance.imageKind == 0) {
                Toast.makeText(getContext(), R.string.device_not_connect,
                        Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialStyles);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dial_sync_view, null, false);

            TextView tv = view.findViewById(R.id.tv_sync);
            progressBar = view.findViewById(R.id.pb_sync_bar);
            progressBar.setProgress(100);
            // Same id as tv, so syncButton and tv refer to one view.
            View syncButton = view.findViewById(R.id.tv_sync);
            percentText = view.findViewById(R.id.tv_percent);

            syncButton.setOnClickListener(new SyncStartClickListener(this, syncButton, tv));

            try{
                // Set before the image work so the chosen bin stays recorded even if loading the
                // preview fails.
                model.binName = model.binFiles.get(data);

                RelativeLayout.LayoutParams lp;
                int w, h;
                ImageView previewImage = view.findViewById(R.id.iv_preview);
                Log.d("OnlineImageFragment", model.effectFiles.get(data));
                Bitmap bitmap = BitmapFactory.decodeStream(getContext().getAssets().open(model.basePath + "online/effect/" + model.effectFiles.get(data)));
                // Preview size is one_dp in pixels times each device value. With one_dp at 3 px,
                // deviceType 240 and imageKind 240 give 720×720 px.
                int st = getResources().getDimensionPixelSize(R.dimen.one_dp);
                lp = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                w = st * ImageUpdater.instance.deviceType;
                h = st * ImageUpdater.instance.imageKind;
                lp.width = w;
                lp.height = h;
                previewImage.setLayoutParams(lp);
                previewImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The local dialog shadows the field, hence the qualified name. FlashProgressCallback
            // dismisses and clears this field.
            OnlineImageFragment.this.dialog = dialog;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused on later calls, while the list setup below runs
        // again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dial_online_view, container, false);
        }
        // Created on first use and shared, so every fragment instance reads the same names and
        // base path.
        if (OnlineEffectStore.instance == null) {
            OnlineEffectStore.instance = new OnlineEffectStore();
        }
        model = OnlineEffectStore.instance;


        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Uses request code 8, and setup continues without waiting for the answer.
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
            }
        }


        try {
            recyclerView = rootView.findViewById(R.id.rv_list);
            // deviceType 240 gets a two-column grid; any other value gets three columns.
            if (ImageUpdater.instance.deviceType == 240) {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                recyclerView.setLayoutManager(layoutManager);
            }

            // Paths come from the count, not the stored names. With three entries the items are
            // 1.png, 2.png and 3.png under basePath + online/effect/, so item position p shows
            // file p + 1.
            String[] paths = new String[model.effectFiles.size()];
            for (int i = 0; i < model.effectFiles.size(); ++i) {
                paths[i] = model.basePath + "online/effect/" + (i + 1) + ".png";
            }
            adapter = new EffectImageAdapter(getContext(), paths);
            recyclerView.setAdapter(adapter);
            adapter.listener = syncListener;
        } catch (Exception e) {
            // A failure here can leave the list without an adapter, while the view is still
            // returned.
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns false when the bin can't be read or is too large, and true once the update has been
     * started. binName must be chosen first through syncListener, and percentText is only touched
     * on the size error.
     */
    public boolean flashEffect() {
        String binName = model.binName;
        byte[] data = null;
        try {
            InputStream in =getContext().getAssets().open(model.basePath + "online/bin/" + binName);
            // The buffer is sized from available() and filled by one read call.
            data = new byte[in.available()];
            in.read(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // data stays null only if opening the asset or calling available() threw.
        if (data == null)
            return false;

        // A param of 0 disables the size check. Otherwise, with param 65536, a 70000-byte file is
        // rejected and the message is shown in the dialog.
        if (ImageUpdater.instance.param != 0 && data.length > ImageUpdater.instance.param) {
            String s = "flash size error";
            percentText.setText(s);
            Log.e("OnlineImageFragment", s);
            return false;
        }

        DecimalFormat format = new DecimalFormat("##");
        ImageUpdater.instance.startUpdate(data, (byte) 3);
        // From here on, progress and completion go to FlashProgressCallback, which posts progress
        // to the UI thread and closes the dialog at the end.
        ImageUpdater.instance.listener = new FlashProgressCallback(this);

        try {
            // A broadcast failure is only printed, and the method still reports true.
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_UPDATE_IMAGE");
            getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}
