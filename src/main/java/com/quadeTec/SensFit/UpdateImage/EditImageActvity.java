/*
 * Lets the user choose a background image, preview it, and send it to a connected BLE device. init
 * copies the bundled ui assets into /test/ui on external storage and shows a default background,
 * and tv_right opens a dialog leading to the gallery (request 1) or the camera (request 2). Both
 * paths go through the system crop activity (request 5), whose output Uri is kept in cropUri and
 * decoded into the shared bitmap field. onSend scales that bitmap to 80x160, hands it to a
 * UiImageBuilder made with the copied asset folder, and passes the resulting bytes to ImageSender.
 */
package com.quadeTec.SensFit.UpdateImage;

import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.core.activity.BaseActivity;
import app.common.core.image.ImageSender;
import app.common.core.image.UiImageBuilder;
import com.quadeTec.SensFit.localdata.UserData;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.service.BluetoothLeService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EditImageActvity extends BaseActivity {
    public static final String TAG = "EditImageActvity";

    /**
     * tv_right opens the pick dialog, and test shows the current bitmap after each activity
     * result.
     */
    public TextView tv_right;
    public ImageView test;
    /**
     * Set by takePhoto and read back when the camera result (request 2) arrives.
     */
    public File photoFile;
    public int page = 0;
    @Override
    public int getLayoutId() {
        return 2131427360;
    }

    @Override
    public void init() {

        tv_right.setText("选择图片");
        tv_right.setOnClickListener(view -> showPickDialog());
         /*
            * 请求读写权限
            */
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 8 is matched in onRequestPermissionsResult, which reruns
            // prepareDirectories after a grant.
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
            }, 8);
        }
        // Runs without waiting for the permission answer, and the callback for request 8 repeats
        // it after a grant.
        prepareDirectories();
        ImageView imageView = (ImageView) findViewById(R.id.iv_bg);
         // Starts with a default drawable in both the preview and bitmap, so onSend has an image
         // to send before any pick.
         bitmap = BitmapFactory.decodeResource(getResources(), 2131165491);
        imageView.setImageBitmap(bitmap);
        pickMode = 3;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the write permission in the order of the
        // request.
        if (requestCode == 8 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prepareDirectories();
        }
    }

    /**
     * Copies one asset to fileSystemPath with a single read and write. An IOException is only
     * logged, so the caller carries on without knowing the copy failed.
     */
    public static void copyFileFromAssets(Context context, String fileAssetPath, String fileSystemPath) {
        Log.d(TAG, "copyFileFromAssets ");
        try {
            InputStream is = context.getAssets().open(fileAssetPath);
            FileOutputStream fos = new FileOutputStream(fileSystemPath);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            fos.write(buffer);

            fos.flush();
            fos.close();

            is.close();
        } catch (IOException e) {
            Log.d(TAG, "copyFileFromAssets IOException-" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Recursively mirrors an asset directory. A name with a dot is copied as a file, and any other
     * name is created as a directory under targetDirFullPath and walked in turn. For example,
     * ui/bg.png becomes target/bg.png, while ui/icons becomes the folder target/icons.
     */
    public static void copyFolderFromAssets(Context context, String rootDirFullPath, String targetDirFullPath) {
        Log.d(TAG, "copyFolderFromAssets rootDirFullPath-" + rootDirFullPath + " targetDirFullPath-" + targetDirFullPath);
        try {
            String assetsNames[] = context.getAssets().list(rootDirFullPath);

            for (String name : assetsNames) {
                Log.d(TAG, "name-" + rootDirFullPath + "/" + name);

                if (isFileName(name)) {

                    copyFileFromAssets(context, rootDirFullPath + "/" + name, targetDirFullPath + "/" + name);
                } else {
                    String nextRootDirFullPath = rootDirFullPath + "/" + name;
                    String nextTargetDirFullPath = targetDirFullPath + "/" + name;
                    // The subdirectory must exist before the recursive call writes files into it.
                    new File(nextTargetDirFullPath).mkdirs();
                    copyFolderFromAssets(context, nextRootDirFullPath, nextTargetDirFullPath);
                }
            }

        } catch (IOException e) {
            Log.d(TAG, "copyFolderFromAssets IOException-" + e.getMessage());
            Log.d(TAG, "copyFolderFromAssets IOException-" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Classifies purely by a dot in the name, so a directory named v1.0 counts as a file and a
     * dotless file counts as a directory.
     */
    public static boolean isFileName(String name) {
        if (name.contains(".")) {
            return true;
        }
        return false;
    }


    /**
     * The image that will be sent. It is replaced by init, onBG, afterAlbum and afterTakePhoto,
     * and checked by onSend and onActivityResult.
     */
    public Bitmap bitmap;

    /**
     * Click handler for the three background buttons. Each button maps to its own drawable, which
     * becomes both the preview and the bitmap to send, and an unmatched view leaves btId at 0.
     */
    public void onBG(View view) {
        int btId = 0;
        if (view.getId() == R.id.bt_bg1) btId = 2131165292;
        else if (view.getId() == R.id.bt_bg2) btId = 2131165293;
        else if (view.getId() == R.id.bt_bg3) btId = 2131165294;
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), btId);
        ImageView imageView = (ImageView) findViewById(R.id.iv_bg);
        imageView.setImageBitmap(bitmap1);
        bitmap = bitmap1;
    }

    /**
     * Uri of the last .bin file accepted by handleBinFile.
     */
    public Uri binUri;

    public int pickMode;


    /**
     * 发送
     */
    public void onSend(View view){
        // The checks run in order: a disconnected device stops the send before any conversion, and
        // then a missing bitmap does.
        if (!BluetoothLeService.isConnected()) {
            Toast.makeText(this, "设备未连接", Toast.LENGTH_LONG).show();
            return;
        }
        if (bitmap==null){
            Toast.makeText(this, "请选择图片", Toast.LENGTH_LONG).show();
            return;
        }
        // ImageSender is reached through a static instance, so it is given this activity as
        // context before each send.
        ImageSender.instance.setContext(this);
            // convertBitmap returns null on any failure; nothing is sent then.
            byte[] imageData = convertBitmap(bitmap);
            if (imageData == null) {
                Toast.makeText(this, "图片生成失败", Toast.LENGTH_LONG).show();
                return;
            }
            ImageSender.instance.send(imageData, (byte) 3);
        try {

            // Only this broadcast is inside the try, so an exception thrown by send or
            // convertBitmap's caller path is not caught here.
            sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_MAX_UPDATE_IMAGE"));
        } catch (Exception e) {
            Toast.makeText(this, "错误: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Accepts the result only if the Uri path ends in .bin, storing it under lastBinPath in
     * UserData and in binUri. For example, /docs/fw.bin passes, while /docs/fw.txt shows a toast
     * and is ignored.
     */
    public final void handleBinFile(Intent data) {
        Uri uri = data.getData();
        String path = uri.getPath();
        if (!path.endsWith(".bin")) {
            Toast.makeText(this, "请选择bin 文件", Toast.LENGTH_LONG).show();
            return;
        }

            path.lastIndexOf("/");


        UserData.putString(this, "lastBinPath", uri.getPath());
        binUri = uri;

        Log.d(TAG,binUri.getPath());

    }

    /**
     * Scales the image to 80x160, the same size the crop asks for, and copies it pixel by pixel
     * into an RGB_565 bitmap. UiImageBuilder then turns it into bytes, built with the /test/ui/
     * folder that prepareDirectories fills.
     */
    public final byte[] convertBitmap(Bitmap sourcebitmap) {
        try {

            Bitmap b80160 = Bitmap.createScaledBitmap(sourcebitmap, 80, 160, true);


            // Copying pixels into this RGB_565 bitmap reduces each colour to 16 bits, and no grey
            // conversion takes place.
            Bitmap grayBitmap = Bitmap.createBitmap(b80160.getWidth(), b80160.getHeight(), Bitmap.Config.RGB_565);

            for (int i = 0; i < b80160.getWidth(); i++)
                for (int j = 0; j < b80160.getHeight(); j++) {
                    int color = b80160.getPixel(i, j);
                    grayBitmap.setPixel(i, j, color);
                }


            UiImageBuilder mMyBitmap = new UiImageBuilder(Environment.getExternalStorageDirectory() + "/test/ui/");
            mMyBitmap.setBackground(grayBitmap);
            return mMyBitmap.build();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: the picked image is cropped into a new file. A null intent skips the
        // crop, and resultCode is not checked here.
        if (requestCode == 1) {
            if (data != null) {
                cropImage(data.getData(), false);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && photoFile != null) {
            // photoFile is set by takePhoto; if this activity was recreated after the camera
            // started, it is null here and the crop is skipped.
            cropImage(FileProvider.getUriForFile(this, "com.quadeTec.SensFit.fileProvider", photoFile), true);
        }
        // Request 5 is the crop result from cropImage. Decoding reads cropUri, not the returned
        // intent.
        if (requestCode == 5) {
            afterTakePhoto(data);
        } else if (requestCode == 3) {
            afterAlbum(data);
        } else if (requestCode == 4) handleBinFile(data);
        // Runs after every result, including cancelled ones, and refreshes the preview with
        // whatever bitmap is current.
        if (bitmap != null)
            runOnUiThread(() -> {
                test.setImageBitmap(EditImageActvity.this.bitmap);
            });
    }

    /**
     * Where the crop writes its output. It is set by cropImage and read by afterAlbum and
     * afterTakePhoto.
     */
    public Uri cropUri;

    /**
     * 裁剪图片
     *
     * @param inputUri
     * @param takePhoto 是否从摄像头拍摄
     */
    public final void cropImage(Uri inputUri, boolean takePhoto) {
        //调用系统自带的裁剪图片intent
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop activity needs both grants because, for camera photos, it reads and then
        // overwrites the same FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(inputUri, "image/*");
        //构建参数列表
        intent.putExtra("scale", true);
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        // The 1:2 aspect and the 80x160 output match the size convertBitmap scales to.
        intent.putExtra("aspectY", 2);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 160);
        intent.putExtra("noFaceDetection", true); //去除人脸检测
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //返回裁剪数据
        intent.putExtra("return-data", false);
        // Gallery picks are written to a new take_photo/photo_yyyyMMddHHmmss.jpeg on external
        // storage, while camera photos are cropped in place over photoFile.
        if (!takePhoto) {
            //裁剪后保存到文件中
            String fileName = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                    .format(new Date());
            File cropFile = new File(Environment.getExternalStorageDirectory()
                    + "/take_photo", fileName + ".jpeg");
            if (!cropFile.getParentFile().exists())
                cropFile.getParentFile().mkdirs();
            cropUri = Uri.fromFile(cropFile);
        } else cropUri = inputUri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

        Toast.makeText(this, "剪裁图片", Toast.LENGTH_SHORT).show();
        // The result arrives as request 5 and is decoded by afterTakePhoto.
        startActivityForResult(intent, 5);
    }


    public final void showPickDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Item 0 opens the gallery, and any other item opens the camera.
        dialog.setItems(new String[]{"相册", "拍照"}, (di, i) -> {
            if (i == 0) pickAlbum();
            else takePhoto();
        });
        dialog.create().show();
    }

    public final void pickAlbum() {
        Log.d(TAG, "album");

        Intent innerIntent = new Intent(Intent.ACTION_PICK);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");


        // The result comes back as request 1 and goes on to cropImage.
        startActivityForResult(innerIntent, 1);
    }

    /**
     * Removes the /test/ui and /test entries if present, recreates /test/ui, and copies the ui
     * asset tree into it. This is the folder convertBitmap gives to UiImageBuilder.
     */
    public final void prepareDirectories() {
        String taskString = Environment.getExternalStorageDirectory() + "/test/ui";
        File f = new File(taskString);
        if (f.exists()) {
            f.delete();
        }
        f = new File(Environment.getExternalStorageDirectory() + "/test");
        if (f.exists()) {
            f.delete();
        }

        taskString = Environment.getExternalStorageDirectory() + "/test/ui";
        new File(taskString).mkdirs();

        copyFolderFromAssets(this, "ui", taskString);

    }

    public final void takePhoto() {
        Log.d(TAG, "takePhoto");
        // The timestamp keeps photo names distinct per second, giving a name such as
        // IMG_yyyyMMdd_HHmmss_updateimage.jpg.jpg under the DCIM subfolder.
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.CHINA).format(new Date());
        File SDCardRoot = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "SensFit");
        // If the folder neither exists nor can be created, no photo is taken and photoFile keeps
        // its old value.
        if (!SDCardRoot.exists() && !SDCardRoot.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
            return;
        }

        photoFile = new File(SDCardRoot.getPath() + File.separator + "IMG_" + title + "updateimage.jpg" + ".jpg");
        if (photoFile.exists()) photoFile.delete();
        // The FileProvider authority must match the one used again in onActivityResult for request
        // 2.
        Uri imageUri = FileProvider.getUriForFile(this, "com.quadeTec.SensFit.fileProvider", photoFile);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result comes back as request 2, where the same file is turned into a Uri again for
        // cropping.
        startActivityForResult(takePictureIntent, 2);
    }

    /**
     * Decodes from cropUri and ignores data. On failure the exception is only logged, and bitmap
     * keeps its previous image.
     */
    public final void afterAlbum(Intent data) {
        Log.d(TAG, "afterAlbum");
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles request 5 for both gallery and camera crops, and a failed decode leaves the previous
     * bitmap in place.
     */
    public final void afterTakePhoto(Intent data) {
        Log.d(TAG, "afterTakePhoto");
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropUri);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
