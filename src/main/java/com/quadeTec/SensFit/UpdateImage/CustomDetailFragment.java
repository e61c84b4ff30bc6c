/*
 * Lets the user pick a background picture for a chosen cover item, preview it, and send the
 * encoded result to the connected device. init sizes everything from the device's width and
 * height, fills a horizontal list, and shows item 0. showItem then chooses the current item and
 * renders a preview from either the user's picture or the item's default asset. Changing the
 * background runs the album or the camera, then a crop, and the crop result comes back through
 * onActivityResult as pickedBitmap. syncToDevice encodes the picture, checks it against the
 * device's limit and starts the transfer, setting busy so that clicks and item changes are ignored
 * meanwhile.
 */
package com.quadeTec.SensFit.updateimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.service.BluetoothLeService;

import app.main.core.fragment.BaseFragment;
import app.common.core.image.CustomAdapter;
import app.common.core.image.CustomCallback;
import app.common.core.image.DeviceHolder;
import app.common.core.image.SyncCallback;
import app.common.core.image.model.AssetConfig;
import app.common.core.image.model.CoverItem;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomDetailFragment extends BaseFragment {
    public String[] assetPaths;
    public String basePath;
    public ImageView image;
    public List<CoverItem> items;
    public Bitmap pickedBitmap;
    public Bitmap defaultBitmap;
    public RecyclerView list;
    public CoverItem item;
    public CustomAdapter adapter;
    /**
     * Placeholders until init copies the device's width and height. Scaling or cropping before
     * init uses 0 by 1.
     */
    public int width = 0;
    public int height = 1;
    public ProgressBar progress;

    public TextView tvSync;
    public String coverPath;

    public Uri cropOutputUri;
    public File photoFile;
    /**
     * Set by syncToDevice when a transfer starts. While it is true, OnClick and showItem return
     * without doing anything.
     */
    public boolean busy = false;

    public void OnClick(View view) {
        if (busy)
            return;
        switch (view.getId()) {
            case R.id.tv_change_bg:
                showImageSourceDialog();
                break;
            case R.id.tv_sync:
                syncToDevice(view);
                break;
        }
    }

    public final void syncToDevice(final View view) {
        // A device that reports busy gets the same not-connected message as a disconnected one.
        if (!BluetoothLeService.isConnected() || DeviceHolder.instance.isBusy()) {
            Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }

        // The user's picture wins. Otherwise the item's default asset, decoded by showItem, is
        // encoded.
        byte[] binary = encodeBitmap(pickedBitmap == null ? defaultBitmap : pickedBitmap);
        if (binary == null) {
            Log.e("CustomDetailActivity", "encode image failed");
            return;
        }
        // A maximum size of 0 turns the size check off. A null result from encodeBitmap stops the
        // sync before this check.
        if (DeviceHolder.instance.getMaxImageSize() != 0 && binary.length > DeviceHolder.instance.getMaxImageSize()) {
            Toast.makeText(getContext(), "not enough buffer size", Toast.LENGTH_LONG).show();
            Log.e("CustomDetailActivity", "not enough buffer size");
            return;
        }
        // From here the sync is committed: the UI shows the syncing text with progress at 0, and
        // the activity is told a sync is running before the update starts.
        busy = true;
        tvSync.setText(R.string.syning);
        progress.setProgress(0);
        mainActivity.setSyncing(true);

        DeviceHolder.instance.startImageUpdate(binary, (byte) 3);
        // The callback is registered right after the update is started; the broadcast then
        // announces the image update.
        DeviceHolder.instance.setUpdateCallback(new SyncCallback(this));
        try {
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MAX_UPDATE_IMAGE");
            getActivity().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the device image. The source is scaled to the device size and copied pixel by pixel
     * into an RGB_565 bitmap, so each pixel drops to 16-bit color, and that bitmap becomes the
     * item's background. When a theme name is set, the theme's bundled bitmap replaces that
     * background. The item then serializes itself, and the bytes are written to external storage
     * and returned. An exception before toBytes returns leaves the result null.
     */
    public final byte[] encodeBitmap(Bitmap bitmap) {
        byte[] binary = null;
        try {
            // With a null bitmap the item keeps whatever background it already had.
            if (bitmap != null) {
                Bitmap bBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                Bitmap newbBitmap = Bitmap.createBitmap(bBitmap.getWidth(), bBitmap.getHeight(), Bitmap.Config.RGB_565);

                for (int i = 0; i < bBitmap.getWidth(); i++) {
                    for (int j = 0; j < bBitmap.getHeight(); j++) {
                        newbBitmap.setPixel(i, j, bBitmap.getPixel(i, j));
                    }
                }
                item.setBackground(newbBitmap);
            }
            if (AssetConfig.themeName != null) {
                Bitmap bitmap1 = BitmapFactory.decodeStream(getContext().getAssets().open("test/" + AssetConfig.themeName + "/idle_res/背景图片/" + AssetConfig.themeName + ".bmp"));
                item.setBackground(bitmap1);
            }

            binary = item.toBytes();
            saveBinary(binary);
        } catch (Exception e) {
            e.printStackTrace();
        }
      return binary;

    }


    /**
     * Loads the cropped image from cropOutputUri; the intent data is not read.
     */
    public final void onAlbumResult(Intent data){
        Log.d("CustomDetailActivity", "afterAlbum");
        try {
            pickedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), cropOutputUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the crop result for both album and camera picks. The cropped file is scaled to the
     * device size, stored as pickedBitmap and as the item's background, and shown as a preview
     * built with coverPath.
     */
    public final void onCameraResult(Intent data){
        Log.d("CustomDetailActivity", "afterTakePhoto");
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), cropOutputUri);
            pickedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            item.setBackground(pickedBitmap);
            if (item != null)
                image.setImageBitmap(item.createPreview(pickedBitmap, coverPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void openAlbum(){
        Log.d("CustomDetailActivity", "album");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Writes the bytes to /test/ui/out/image<themeName>.bin under external storage, deleting any
     * earlier file of that name first. mkdir creates only the last directory level, and errors are
     * printed, not thrown.
     */
    public final void saveBinary(byte[] binary) {
        try {
            String path = Environment.getExternalStorageDirectory() + "/test/ui/out/";
            File f = new File(path);
            if (!f.exists())
                f.mkdir();
            f = new File(path + "image" + AssetConfig.themeName + ".bin");
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            FileOutputStream fout = new FileOutputStream(f);
            fout.write(binary);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //提示用户选择图片来源
    public final void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(new String[]{getString(R.string.album),getString(R.string.camera)}, (dialog, which) -> {
            if (which == 0) {
                openAlbum();
            } else {
                openCamera();
            }
        });
        builder.create().show();
    }

    @Override
    public void init() {
        try {
            height = DeviceHolder.instance.getHeight();
            width = DeviceHolder.instance.getWidth();
            adapter = new CustomAdapter(getContext(), assetPaths);
            adapter.setBasePath(basePath);
            adapter.setItems(items);
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            list.setLayoutManager(llm);
            list.setAdapter(adapter);
            adapter.setCallback(new CustomCallback(this));
            progress.setProgress(100);
            showItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_detail_fragment;
    }

    public final void openCamera()
    {
        Log.d("CustomDetailActivity", "takePhoto");
        // When permission is missing, the method returns after the request, so the user must
        // choose the camera again once it is granted.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //Manifest.premission.CAMERA为需要用到的权限
            int checkWriteCameraPermission=getActivity().checkSelfPermission( Manifest.permission.CAMERA);
            if (checkWriteCameraPermission!=PackageManager.PERMISSION_GRANTED) {
                //申请相机权限
                requestPermissions( new String[]{Manifest.permission.CAMERA},1335);
                return;
            }
        }else{
            int cameraPermission=ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            if (cameraPermission!=PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                return;
            }
        }
        //设置照片保存的路径，可以设置在内存卡、自定义缓存区

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "SensFit");
        // 如果该文件夹不存在，则进行创建
        if (!mediaStorageDir.exists()) {
            // 创建文件夹
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return;
            }
        }
        // 使用当前时间戳拼接一个唯一的文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_",
                Locale.CHINA).format(new Date());
        //原文件，相机拍照后就存放在这里
        File file = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + "updateimage.jpg");
        if (file.exists()) {
            file.delete();
        }
        // Kept so that onActivityResult can rebuild the content Uri for this file when request 2
        // returns.
        this.photoFile = file;
        //生成Uri路径， 我们通过FileProvider进行创建。第二个参数要和manifest里面provider保持一致
        //FileProvider是ContentProvider一种，它可以将文件生成一个Content类型的uri,并赋予临时访问权限
        Uri photoUri = FileProvider.getUriForFile(getContext(),
                "com.quadeTec.SensFit.fileProvider", file);
        //创建调用系统相机的intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //intent的额外数据，标注照片保存的uri路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        //执行intent
        startActivityForResult(intent, 2);
    }




    public void setData(ArrayList<CoverItem> items, String[] assetPaths, String basePath) {
        this.items = items;
        this.assetPaths = assetPaths;
        this.basePath = basePath;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Codes 1 and 2 are the album and camera picks, and each leads to a crop. Code 5 is the
        // crop started by startCrop, whose output is read by onCameraResult.
        if(requestCode == 1) {
            Uri uri = data.getData();
            //此处调用剪裁图片方法
            startCrop(uri, false);
        } else if(requestCode == 2 && photoFile != null) {
            Uri mUri = FileProvider.getUriForFile(getContext(),
                    "com.quadeTec.SensFit.fileProvider", photoFile);
            //此处调用剪裁图片方法
            startCrop(mUri, true);
        }


        if(requestCode == 5) {
            //此处获取剪裁后的图片数据
            onCameraResult(data);
        } else if(requestCode == 3){

            onAlbumResult(data);
        }



    }

    /**
     * Starts the system crop with an output size tied to the device: width by height, each times
     * one dp in pixels. For example, 80 by 160 at 3 pixels per dp asks for 240 by 480. If the
     * source is smaller in either direction, the target falls back to a 1:2 shape fitted inside
     * it: for a 200 by 300 source, 400 > 300, so the height becomes 300 and the width 150. If the
     * source cannot be loaded, the scaled target is kept.
     */
    public final void startCrop(Uri uri, boolean isTakePhoto) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读写相册的权
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 读写相册的权
        intent.setDataAndType(uri, "image/*");
        //设置宽高比例
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        // aspectX is 1 and aspectY is the height-to-width ratio, so 80 by 160 gives 1 to 2.0.
        intent.putExtra("aspectY", (float)height/width); //需要裁剪的长宽比需要和期望输出的长宽比例一致

        int x =getResources().getDimensionPixelSize(R.dimen.one_dp);
        int targetWidth = width * x;
        int targetHeight = x * height;
        try {
            final Bitmap interBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            if (interBitmap.getWidth() < targetWidth || interBitmap.getHeight() < targetHeight) {
                if (interBitmap.getWidth() * 2 > interBitmap.getHeight()) {
                    targetHeight = interBitmap.getHeight();
                    targetWidth = targetHeight / 2;
                } else {
                    targetWidth = interBitmap.getWidth();
                    targetHeight = targetWidth * 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("outputX", targetWidth);
        intent.putExtra("outputY", targetHeight);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);

        // A camera photo is cropped in place over its own FileProvider Uri. An album pick gets a
        // new timestamped JPEG under take_photo in external storage, passed as a file Uri.
        if (isTakePhoto) {
            cropOutputUri = uri;
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.CHINA).format(new Date());
            String filename = "photo_" + timeStamp;
            File cropfile = new File(Environment.getExternalStorageDirectory() + "/take_photo", filename + ".jpeg");
            // 如果该文件夹不存在，则进行创建
            if (!cropfile.getParentFile().exists()) {
                // 创建文件夹
                cropfile.getParentFile().mkdirs();
            }
            cropOutputUri = Uri.fromFile(cropfile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        startActivityForResult(intent, 5);
    }

    /**
     * Switches the current item unless a sync is running. coverPath comes from the position; for
     * example, position 2 gives basePath + custom/cover/2.png. The preview uses pickedBitmap if
     * one was chosen, otherwise the asset at assetPaths[position], which also becomes
     * defaultBitmap for syncing. Errors, including an out-of-range position, are printed and not
     * rethrown.
     */
    public final void showItem(int position) {
        if (busy)
            return;
        try {
            item = items.get(position);
            tvSync.setText(R.string.sync_band);
            progress.setProgress(100);
            coverPath = basePath + "custom/cover/" + position + ".png";
            if (pickedBitmap != null) {
                item.setBackground(pickedBitmap);
                Bitmap bitmap =item.createPreview(pickedBitmap, coverPath);
                image.setImageBitmap(bitmap);
            } else {
                defaultBitmap = BitmapFactory.decodeStream(getContext().getAssets().open(assetPaths[position]));
                item.setBackground(defaultBitmap);
                Bitmap bitmap = item.createPreview(defaultBitmap, coverPath);
                image.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
