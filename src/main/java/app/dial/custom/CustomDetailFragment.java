/*
 * Lets the user build a custom dial face: pick a cover, optionally replace its background with a
 * cropped album or camera photo, preview the result and send it to the connected device. Lasting
 * choices live in the shared CustomDetailState instance, and two flags guard the sync cycle:
 * startSync sets syncing, SyncProgressCallback clears it and sets synced, and consumeSynced
 * restores the ready label on the next user action. A chosen photo goes from onActivityResult
 * through startCrop and returns as request 5 to onTakePhotoResult, which scales it and refreshes
 * the preview. onCreateView must run first, because it binds the views and state that everything
 * else uses.
 */
package app.dial.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.BleManager;
import app.common.CalendarState;
import app.dfu.ImageUpdater;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomDetailFragment extends Fragment {
    public View rootView;

    public View roundMask;
    public RecyclerView coverList;
    public ImageView previewView;
    public ProgressBar syncBar;
    public TextView syncText;
    public CoverAdapter adapter;
    public String coverPath;
    /**
     * True from the start of a transfer until SyncProgressCallback reports finish; while it is
     * true, cover switching, new syncs and the background chooser are blocked.
     */
    public boolean syncing = false;
    public CustomDetailState state;
    public static final int DEFAULT_MODE = 0;

    /**
     * Set when a transfer completes; the next sync tap, cover switch or preview only consumes it
     * to restore the sync label.
     */
    public boolean synced = false;

    /**
     * User-chosen background after cropping; while it is null, defaultBitmap is used instead.
     */
    public Bitmap sourceBitmap;
    /**
     * Asset image of the current cover, loaded by selectCover when no user background exists.
     */
    public Bitmap defaultBitmap;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CustomDetailActivity", "onActivityResult()");
        // 选图片回应
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 is the album pick; its URI goes to startCrop as not coming from the
            // camera, so on Android 10 and later it is first copied into an app file.
            if (requestCode == 1) {
                state.photoUri = data.getData();
                startCrop(state.photoUri, false);
            } else if (requestCode == 2) {
                if (getContext() == null) {
                    Log.d("CustomDetailActivity", "getContext() == null");
                    return;
                }

                // 拿照片后裁剪
                if (state.photoFile == null) {
                    Log.d("CustomDetailActivity", "file Path == null");
                    return;
                }

                Uri imageUri = FileProvider.getUriForFile(getContext(), "com.quadeTec.SensFit.fileProvider",
                        state.photoFile);

                startCrop(imageUri, true);
            }
            // Request 5 is the crop launched by startCrop, whose output URI was stored in
            // state.photoUri before launch.
            if (requestCode == 5) {
                onTakePhotoResult();
            } else if (requestCode == 3) {
                // Request 3 reads the image at state.photoUri as the background, without scaling
                // or previewing it.
                onAlbumPicked();
            }
        }
    }

    /**
     * Loads the image at state.photoUri into sourceBitmap unscaled; if decoding throws,
     * sourceBitmap keeps its previous value.
     */
    public final void onAlbumPicked() {
        Log.d("CustomDetailActivity", "afterAlbum");
        try {
            sourceBitmap = MediaStore.Images.Media.getBitmap(
                    getActivity().getContentResolver(), state.photoUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the crop output at state.photoUri, scales it to exactly cropWidth by cropHeight, sets
     * it as the selected cover's background and shows the overlaid preview; errors are only
     * logged.
     */
    public final void onTakePhotoResult()  {
        Log.d("CustomDetailActivity", "afterTakePhoto");
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    getActivity().getContentResolver(), state.photoUri);
            sourceBitmap = Bitmap.createScaledBitmap(bitmap, state.cropWidth, state.cropHeight, true);
            state.selectedCover.setBackground(sourceBitmap);
            if (state.selectedCover != null) {
                showPreview(state.selectedCover.drawOverlayFile(sourceBitmap, coverPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 裁剪图片
    public final void startCrop(Uri uri, boolean fromTakingPhoto) {
        // Builds a system crop intent for uri and launches it with request 5, recording the URI
        // the crop writes to in state.photoUri so onTakePhotoResult can read it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Android 10 及以上的时候
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, a picked image is decoded and re-encoded as JPEG into an
            // app-owned file, so the crop works on a FileProvider URI that the flags below grant
            // access to; camera shots already have such a URI.
            if (!fromTakingPhoto) {
                File photoFile = null;
                Uri photoUri = null;

                File dir = MyApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (!dir.exists() && !dir.mkdirs()) {
                    Log.d("MyCameraApp", "failed to create directory");
                    return;
                } else {
                    // The file name carries a timestamp down to seconds, and any existing file
                    // with that name is deleted first.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.CHINA);
                    String imageName = dir.getPath() + File.separator + "IMG_" + simpleDateFormat.format(new Date()) + "updateimage.jpg";
                    File imgFile = new File(imageName);
                    if(imgFile.exists())
                        imgFile.delete();
                    photoFile = imgFile;
                    photoUri = FileProvider.getUriForFile(getContext(), "com.quadeTec.SensFit.fileProvider", photoFile);
                    try {
                        Bitmap originalBitMap = BitmapFactory.decodeStream(MyApplication.instance.getContentResolver().openInputStream(uri));
                        FileOutputStream fos = new FileOutputStream(photoFile);
                        originalBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        uri = photoUri;
                        state.photoUri = photoUri;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");

        // 设置裁剪图片的宽高比例
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // For a 240 by 480 crop this is 0.5, sent as aspectY with aspectX fixed at 1.
        float aspectRatio = (float) state.cropWidth / state.cropHeight;
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", aspectRatio);
        // 设置图片的输出大小
        int multiple = getResources().getDimensionPixelSize(R.dimen.one_dp);
        int outputX = state.cropWidth * multiple, outputY = state.cropHeight * multiple;
        try {
            Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

            // If the source is smaller than the requested output in either dimension, the output
            // shrinks to a 1:2 width-to-height box that fits inside it: a 600x1000 image gives
            // 500x1000, and a 600x1400 image gives 600x1200.
            if (bm.getWidth() < outputX || bm.getHeight() < outputY) {
                if (bm.getWidth() * 2 > bm.getHeight()) {
                    outputX = bm.getHeight() / 2;
                    outputY = bm.getHeight();
                } else {
                    outputX = bm.getWidth();
                    outputY = bm.getWidth() * 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);

        intent.putExtra("noFaceDetection", true);    //取消人脸识别
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 注意这里设置为false
        intent.putExtra("return-data", false);
        // 裁剪结果的输出位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            state.photoUri = uri;
        } else {
            // Before Android 10, an album pick is cropped into one fixed file in the pictures
            // directory that is overwritten each time, while a camera shot is cropped onto itself.
            if (!fromTakingPhoto) {
                File destination = new File(MyApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "take_photo" + "photo" +
                        "_custom_" + "crop" + ".jpeg");
                state.photoUri = Uri.fromFile(destination);
            } else {
                state.photoUri = uri;
            }
        }
        intent.putExtra("output", state.photoUri);
        startActivityForResult(intent, 5);
    }

    public CustomDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Renders the selected cover with the current background into bytes, checks their size against
     * the device buffer and starts the transfer through ImageUpdater with type 0x03, attaching
     * SyncProgressCallback for progress.
     */
    public final void startSync() {
        // The first tap after a finished transfer only clears synced and restores the label; the
        // next tap syncs again.
        if (consumeSynced()) return;

        // Needs a connected device and no pending update in ImageUpdater; otherwise the
        // not-connected toast is shown and nothing is sent.
        if (!BleManager.isConnected() || ImageUpdater.instance.pending) {
            Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }

        if (syncing) return;
        // 转为 RGB_565 格式的背景图
        Bitmap background = sourceBitmap != null ? sourceBitmap : defaultBitmap;
        boolean is24 = DateFormat.is24HourFormat(getContext());
        byte[] imageData = null;
        try {
            if (background != null) {
                // The background is scaled to the crop size and copied pixel by pixel into an
                // RGB_565 bitmap, so the cover receives 16-bit color; 240x480 means 115,200
                // setPixel calls.
                background = Bitmap.createScaledBitmap(background, state.cropWidth, state.cropHeight, true);
                Bitmap grayBg = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.RGB_565);
                for (int i = 0; i < background.getWidth(); i ++)
                    for (int j = 0; j < background.getHeight(); j++)
                        grayBg.setPixel(i, j, background.getPixel(i, j));
                state.selectedCover.setBackground(grayBg);
            }
            String target = UserData.getTargetName();
            boolean halfColor = target.equals("MSM3") || target.equals("MSM4");
            imageData = state.selectedCover.buildData(is24, halfColor, ImageUpdater.instance.extraParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A build failure leaves imageData null and aborts without changing the sync state.
        if (imageData == null) return;
        // 判断背景图是否太大
        int maxSize = ImageUpdater.instance.param;
        // A param of 0 turns the size check off; otherwise data larger than param bytes is
        // refused, for example 70,000 bytes against a 65,536 limit.
        if (maxSize != 0 && imageData.length > maxSize) {
            Toast.makeText(getContext(), "not enough buffer size", Toast.LENGTH_LONG).show();
            Log.e("CustomDetailActivity", "not enough buffer size");
            return;
        }

        // syncing is set before the transfer starts, so further taps, cover switches and the
        // background chooser stay blocked until reportFinish clears it.
        syncing = true;
        syncText.setText(R.string.syning);
        syncBar.setProgress(0);
        ImageUpdater.instance.startUpdate(imageData, (byte) 0x03);
        ImageUpdater.instance.listener = new SyncProgressCallback(this);
        // 发送更新图片广播
        try {
            Intent sync = new Intent("com.quadeTec.SensFit.ACTION_UPDATE_IMAGE");
            getActivity().sendBroadcast(sync);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes cover i current, resets the status to the ready label with a full bar, and redraws the
     * preview over the user's background or, if there is none, over the cover's own asset image
     * loaded into defaultBitmap.
     */
    public final void selectCover(int i) {
        // 同步的时候不能切换
        if (syncing) return;
        consumeSynced();

        // 切换表盘预览图片
        try {
            state.selectedCover = state.covers.get(i);
            syncText.setText(R.string.sync_band);
            syncBar.setProgress(100);
            // Overlay path for cover i; i = 1 gives dataRoot plus "custom/cover/1.png". It is kept
            // so that onTakePhotoResult overlays the same cover.
            coverPath = state.dataRoot + "custom/cover/" + i + ".png";
            if (sourceBitmap != null) {
                // 设置背景图
                state.selectedCover.setBackground(sourceBitmap);
                Bitmap displayImage = state.selectedCover.drawOverlayFile(sourceBitmap, coverPath);
                showPreview(displayImage);
            } else {
                 InputStream is = getContext().getAssets().open(state.coverPaths[i]);
                 defaultBitmap = BitmapFactory.decodeStream(is);
                state.selectedCover.setBackground(defaultBitmap);
                Bitmap displayImage = state.selectedCover.drawOverlayFile(defaultBitmap, coverPath);
                showPreview(displayImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enlarges the image by the same rule as CoverAdapter, doubling it when it is under 240 px
     * wide and scaling it by 1.5 otherwise, so 240x480 becomes 360x720; it then shows the result
     * and consumes any synced flag.
     */
    public final void showPreview(Bitmap bm) {
        // 调整为合理大小
        Bitmap scaledImage;
        if (bm.getWidth() < 240) {
            scaledImage = Bitmap.createScaledBitmap(bm, bm.getWidth() * 2, bm.getHeight() * 2, false);
        } else {
            scaledImage = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * 1.5f), (int) (bm.getHeight() * 1.5f), false);
        }
        previewView.setImageBitmap(scaledImage);
        consumeSynced();
    }

    // 返回是否成功消费
    public final boolean consumeSynced() {
        // Only a set flag restores the ready label, and startSync uses the true result to swallow
        // one tap.
        if (synced) {
            syncText.setText(R.string.sync_band);
            synced = false;
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated.
        if (null == rootView)
            rootView = inflater.inflate(R.layout.dial_custom_view, container, false);

        // The state outlives the fragment, so a recreated fragment keeps the chosen cover, crop
        // size and photo URI.
        if (CustomDetailState.instance == null) {
            CustomDetailState.instance = new CustomDetailState();
        }
        state = CustomDetailState.instance;
        if (savedInstanceState != null) {
            CalendarState.setState(getContext(), 1);
        } else {
            CalendarState.setState(getContext(), 0);
        }

        try {
            roundMask = rootView.findViewById(R.id.v_round);
            coverList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            syncText = (TextView) rootView.findViewById(R.id.tv_sync);
            View changeBg = rootView.findViewById(R.id.tv_change_bg);
            changeBg.setOnClickListener(new ChangeBackgroundClickListener(this));
            View syncView = rootView.findViewById(R.id.tv_sync);
            syncView.setOnClickListener(new SyncClickListener(this));
            previewView = (ImageView) rootView.findViewById(R.id.iv_image);
            syncBar = (ProgressBar) rootView.findViewById(R.id.pb_sync_bar);
            // 生成列表适配器，并设置
            adapter = new CoverAdapter(getContext(), state.coverPaths);
            adapter.coverPathPrefix = state.dataRoot;
            adapter.covers = state.covers;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            coverList.setLayoutManager(layoutManager);
            coverList.setAdapter(adapter);
            // 如果已经有蒙板状态，设置为有蒙板的状态
            if (ImageUpdater.instance.mode == 1) {
                roundMask.setVisibility(View.VISIBLE);
                adapter.maskVisible = true;
            }
            adapter.selectionListener = new CoverSelectionCallback(this);
            // 同步进度条到100%
            syncBar.setProgress(100);
            // Selecting cover 0 loads the first preview; with an empty cover list, the preview
            // stays blank.
            if (state.covers.size() != 0) {
                selectCover(DEFAULT_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
