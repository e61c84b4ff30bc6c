/*
 * Shows and edits the user's profile: initView fills in the name, gender, height, age and weight
 * from UserData in the units the user chose, and OnClick opens one picker dialog per row, with the
 * save buttons handled by listener classes that receive this activity. The avatar flow starts in
 * pickHeaderImage, which secures the camera and storage permissions and then shows an album/camera
 * chooser. onActivityResult passes the returned image to cropImage, and the crop result (request
 * code 5) is decoded by handleCameraResult into the private file user_header_file.jpg, which
 * loadSavedHeader reads on the next launch. The imageUri field and the temp_image_path key in the
 * "profile" preferences carry the crop output location between these steps.
 */
package com.quadeTec.SensFit.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.base.BaseActivity;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.mine.listeners.BirthdayPickerListener;
import app.mine.listeners.DismissDialogListener;
import app.mine.listeners.GenderPickerListener;
import app.mine.listeners.GenericDialogDismissListener;
import app.mine.listeners.HeightPickerListener;
import app.mine.listeners.HeightPickerListener2;
import app.mine.listeners.ProfileDialogCloseListener;
import app.mine.listeners.ProfileDialogDismissListener;
import app.mine.listeners.ProfileDismissListener;
import app.mine.listeners.ProfilePhotoPickerListener;
import app.mine.listeners.WeightPickerListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProfileActivity extends BaseActivity {
    /**
     * Camera capture file for request code 4001; when it is null, onActivityResult rebuilds it
     * from temp_image_path and returns without cropping if that key is absent.
     */
    public File tempImageFile;

    //个人信息是否有改动,退出时发送广播
    public boolean profileChanged = false;

    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.et_name)
    public EditText tvName;
    @BindView(R.id.iv_profile_header)
    public HeaderView header;

    /**
     * Expects the views to be bound already, since it writes to the bound fields directly. Height
     * and weight each follow their own unit setting: metric shows the integer from UserData, while
     * imperial shows the stored preference, falling back to 5.51 feet and 121 pounds when it is
     * unset.
     */
    @Override
    public void initView() {
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setLightStatusBar(true);
        //初始化个人信息
        tvName.setText(UserData.getUserName());
        // Puts the cursor after the last character so that typing appends to the loaded name.
        tvName.setSelection(tvName.getText().length());
        // A stored sex of 0 shows male and any other value shows female, the same split the gender
        // dialog uses for its radio buttons.
        tvGender.setText(UserData.getUserSex() == 0 ?
                R.string.male : R.string.female);
        if (UserData.getUnit().equals("kilometers")) {
            tvHeight.setText(UserData.getUserHeight() + getResources().getString(R.string.cm));
        } else {
            // The "#.##" pattern drops trailing zeros, so 5.50 shows as 5.5 and 6.00 shows as 6.
            DecimalFormat df = new DecimalFormat("#.##");
            float userHeightFeet = (float) UserData.getPreference("user_height_foot", 5.51F);
            tvHeight.setText(df.format(userHeightFeet) + getResources().getString(R.string.foot));
        }
        tvBirthday.setText("" + UserData.getAge() + getResources().getString(R.string.years_old));
        if (UserData.getUnitWeight().equals("kg")) {
            tvWeight.setText(UserData.getUserWeight() + getResources().getString(R.string.kg));
        } else {
            int userWeightPound = (int) UserData.getPreference("user_weight_pound", 121);
            tvWeight.setText(userWeightPound + getResources().getString(R.string.pounds));
        }
        //头像
        Bitmap bitmap = loadSavedHeader(this);
        if (bitmap != null)
            header.setBitmap(bitmap);
    }

    /**
     * Reads the avatar that the result handlers write to private storage. Any exception, such as
     * the file not existing yet, is swallowed and null is returned; a stream that cannot be
     * decoded also yields null, so callers must check for it.
     */
    public static Bitmap loadSavedHeader(Context context) {
        Bitmap bitmap = null;
        try {
            FileInputStream inputStream = context.openFileInput("user_header_file.jpg");
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    /**
     * Single handler for every bound click, switching on the clicked view's id; a registered id
     * with no case here, such as et_name or rl_nick, does nothing.
     */
    @OnClick({R.id.et_name, R.id.iv_profile_header, R.id.rl_birthday, R.id.rl_gende, R.id.rl_height, R.id.rl_weight, R.id.rl_nick, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_profile_header:
                //选择头像
                pickHeaderImage();
                break;
            case R.id.rl_birthday:
                //日期
                View alertView1 = LayoutInflater.from(this)
                        .inflate(R.layout.alert_birthday_view, null, false);
                MaterialDialog.Builder builder1 = new MaterialDialog.Builder(this);
                builder1.customView(alertView1, false);
                MaterialDialog dialog1 = builder1.show();
                //取消
                TextView tvNeg1 = dialog1.findViewById(R.id.tv_negative);
                //保存
                TextView tvPosi1 = dialog1.findViewById(R.id.tv_positive);
                TextView tvUnit1 = dialog1.findViewById(R.id.tv_unit);
                tvUnit1.setVisibility(View.GONE);
                // The picker is capped at the current time, so a future birthday cannot be chosen;
                // the same Calendar is then reused to hold the starting date, which is the saved
                // epoch milliseconds or, when 0 is stored, the same day twenty years ago.
                DatePicker datePicker = dialog1.findViewById(R.id.numberPicker);
                Calendar calendar = Calendar.getInstance();
                datePicker.setMaxDate(calendar.getTimeInMillis());
                long date = (long) UserData.getPreference("user_birthday", 0L);
                if (date == 0L) {
                    //默认20岁
                    calendar.add(Calendar.YEAR, -20);
                } else {
                    calendar.setTimeInMillis(date);
                }
                // Calendar.MONTH is zero-based, which is what DatePicker.updateDate expects, so no
                // offset is applied.
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The buttons are found through dialog1, which exists only after builder1.show(),
                // so the show() at the end of this case is called on a dialog that is already
                // showing.
                tvPosi1.setOnClickListener(new BirthdayPickerListener(this, datePicker, dialog1));
                tvNeg1.setOnClickListener(new ProfileDialogDismissListener(dialog1));
                dialog1.show();
                break;
            case R.id.rl_gende:
                //性别
                View alertView = LayoutInflater.from(this)
                        .inflate(R.layout.item_choose_gender, null, false);
                TextView tvPosi = alertView.findViewById(R.id.tv_positive);
                TextView tvNeg = alertView.findViewById(R.id.tv_negative);
                RadioButton rbMan = alertView.findViewById(R.id.rb_man);
                RadioButton rbWoman = alertView.findViewById(R.id.rb_woman);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.P.mView = alertView;
                // Unlike the other rows, this dialog's buttons and radio buttons are taken from
                // alertView before the dialog is built.
                AlertDialog dialog = builder.create();
                dialog.show();
                tvPosi.setOnClickListener(new GenderPickerListener(this, rbMan, dialog));
                tvNeg.setOnClickListener(new GenericDialogDismissListener(dialog));
                //弹窗就回显个人信息
                rbMan.setChecked(UserData.getUserSex() == 0);
                rbWoman.setChecked(UserData.getUserSex() != 0);
                break;
            case R.id.rl_weight:
                //体重
                View alertView2 = LayoutInflater.from(this)
                        .inflate(R.layout.alert_input_weight, null);
                MaterialDialog.Builder builder2 = new MaterialDialog.Builder(this);
                builder2.customView(alertView2, false);
                MaterialDialog dialog2 = builder2.show();
                TextView tvPosi2 = dialog2.findViewById(R.id.tv_alert_save);
                TextView tvNeg2 = dialog2.findViewById(R.id.tv_alert_cancel);
                TextView tvTitle2 = dialog2.findViewById(R.id.tv_alert_title);
                TextView unit = dialog2.findViewById(R.id.tv_alert_unit);
                //隐藏不要单位
                unit.setVisibility(View.GONE);
                tvTitle2.setText(getString(R.string.weight));
                int prefer;
                NumberPicker numberPicker2 = dialog2.findViewById(R.id.numberPicker);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so the value changes by scrolling and the soft keyboard stays down.
                numberPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                String unitWeight = UserData.getUnitWeight();
                // The range depends on the weight unit: 8 to 250 for kg and 17 to 551 for pounds.
                // WeightPickerListener is given the same unit string that chose the range.
                if (unitWeight.equals("kg")) {
                    numberPicker2.setMaxValue(250);
                    numberPicker2.setMinValue(8);
                    numberPicker2.setValue(UserData.getUserWeight());
                } else {
                    numberPicker2.setMaxValue(551);
                    numberPicker2.setMinValue(17);
                    prefer = (int) UserData.getPreference("user_weight_pound", 121);
                    numberPicker2.setValue(prefer);
                }
                tvPosi2.setOnClickListener(new WeightPickerListener(this, unitWeight, numberPicker2, dialog2));
                tvNeg2.setOnClickListener(new ProfileDialogCloseListener(this, dialog2));
                break;
            case R.id.rl_height:
                //身高
                if (UserData.getUnit().equals("kilometers")) {
                    View alertView3 = LayoutInflater.from(this)
                            .inflate(R.layout.alert_input_weight, null);
                    TextView tvUnit = alertView3.findViewById(R.id.tv_alert_unit);
                    tvUnit.setText(R.string.cm);
                    MaterialDialog.Builder builder3 = new MaterialDialog.Builder(this);
                    builder3.customView(alertView3, false);
                    MaterialDialog dialog3 = builder3.show();
                    TextView tvPosi3 = dialog3.findViewById(R.id.tv_alert_save);
                    TextView tvNeg3 = dialog3.findViewById(R.id.tv_alert_cancel);
                    TextView tvTitle3 = dialog3.findViewById(R.id.tv_alert_title);
                    NumberPicker numberPicker3 = dialog3.findViewById(R.id.numberPicker);
                    tvTitle3.setText(getString(R.string.height));
                    numberPicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    numberPicker3.setMaxValue(250);
                    numberPicker3.setMinValue(60);
                    numberPicker3.setValue(UserData.getUserHeight());
                    tvPosi3.setOnClickListener(new HeightPickerListener(this, numberPicker3, dialog3));
                    tvNeg3.setOnClickListener(new ProfileDismissListener(this, dialog3));
                } else {
                    View alertView4 = LayoutInflater.from(this)
                            .inflate(R.layout.item_num_picker_foot, null);
                    MaterialDialog.Builder builder4 = new MaterialDialog.Builder(this);
                    builder4.customView(alertView4, false);
                    MaterialDialog dialog4 = builder4.show();
                    TextView tvPosi4 = dialog4.findViewById(R.id.tv_positive);
                    TextView tvNeg4 = dialog4.findViewById(R.id.tv_negative);
                    TextView tvTitle4 = dialog4.findViewById(R.id.tv_title);
                    NumberPicker numberPicker4 = dialog4.findViewById(R.id.numberPicker_big);
                    NumberPicker numberPicker4s = dialog4.findViewById(R.id.numberPicker_little);
                    tvTitle4.setText(getString(R.string.height));
                    numberPicker4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    numberPicker4s.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    numberPicker4.setMaxValue(8);
                    numberPicker4.setMinValue(1);
                    numberPicker4s.setMaxValue(99);
                    numberPicker4s.setMinValue(0);
                    float userHeightFoot = (float) UserData.getPreference("user_height_foot", 5.51F);
                    // Formatting with Locale.ENGLISH and then mapping the other separator
                    // characters to '.' leaves a single '.' for the split. For example, 5.51
                    // becomes "5.51", giving 5 and 51, and 6.0 becomes "6.00", giving 6 and 0.
                    String res = String.format(Locale.ENGLISH, "%.2f", userHeightFoot).replace(",", ".").replace("\u066b", ".");
                    String[] s = res.split("\\.");
                    numberPicker4.setValue(Integer.parseInt(s[0]));
                    numberPicker4s.setValue(Integer.parseInt(s[1]));
                    // The argument order puts the little (decimal) picker before the big one.
                    tvPosi4.setOnClickListener(new HeightPickerListener2(this, numberPicker4s, numberPicker4, dialog4));
                    tvNeg4.setOnClickListener(new DismissDialogListener(this, dialog4));
                }
                break;
            case R.id.iv_back:
                // Finishing triggers onPause, which saves the name, and onDestroy, which sends the
                // broadcast.
                finish();
                break;
        }
    }

    /**
     * If any one of the camera, read-storage or write-storage permissions is missing, all three
     * are requested under code 3999 and the method returns; onRequestPermissionsResult calls it
     * again once everything is granted. Otherwise it shows a two-item chooser whose selection is
     * handled by ProfilePhotoPickerListener.
     */
    public final void pickHeaderImage() {
        //权限问题
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED ||

                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ||

                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {

            String[] ops = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(this, ops, 3999);
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProfileActivity.this);
        // The item order fixes the index passed to the click callback: 0 for album, 1 for camera.
        dialogBuilder.P.mItems = new String[]{getString(R.string.album), getString(R.string.camera)};
        dialogBuilder.P.mOnClickListener = new ProfilePhotoPickerListener(this);
        dialogBuilder.create().show();
    }

    /**
     * Writes the edited name to user_name only when it differs from the stored value, so leaving
     * or backgrounding the screen keeps the typed change without a save button.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!UserData.getUserName().equals(tvName.getText().toString())) {
            UserData.saveSetting("user_name", tvName.getText().toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 3999, the one pickHeaderImage uses, is handled; an empty result array, which
        // Android delivers when the request is interrupted, is ignored.
        if (requestCode == 3999) {
            // The chooser reopens only when every requested permission was granted.
            if (grantResults.length >= 1) {
                boolean allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    //如果才能得到(获取)权限，就可以去调用相机
                    pickHeaderImage();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // profileChanged is only read here. The broadcast goes through the application instance,
        // so it does not depend on this activity, which is being torn down.
        if (profileChanged) {
            //通知广播刷新
            MyApplication.instance.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_PROFILE"));
        }
    }

    /**
     * Starts the system crop action on an image, and the result returns to onActivityResult under
     * code 5. specialInputUri is true for the camera file, which already has a FileProvider URI,
     * and false for an album URI. Before launching, the method sets imageUri, the location that
     * handleCameraResult later decodes.
     */
    public final void cropImage(Uri inputUri, boolean specialInputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //Android 10 及以上先把原图复制到应用图片目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !specialInputUri) {
            File file = MyApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("MyCameraApp", "failed to create directory");
                    // Without the directory the method returns early and no crop is started.
                    return;
                }
            }
            // Names take the form IMG_yyyyMMdd_HHmmss_user_header.jpg; an existing file from the
            // same second is deleted first.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.CHINA);
            String timeStamp = dateFormat.format(new Date());
            File image = new File(file.getPath() + File.separator +
                    "IMG_" + timeStamp + "user_header" + ".jpg");
            if (image.exists()) {
                image.delete();
            }
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.quadeTec.SensFit.fileProvider",
                    image);
            try {
                FileOutputStream outputStream;
                Bitmap bm = BitmapFactory.decodeStream(MyApplication.instance.getContentResolver().openInputStream(inputUri));
                outputStream = new FileOutputStream(image);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // inputUri and imageUri switch to the copy only after decoding and writing
                // succeed; on any exception the crop proceeds on the original URI.
                inputUri = photoURI;
                //用pictures路径
                imageUri = photoURI;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        getResources().getDimensionPixelSize(R.dimen.one_dp);
        // The output is 200x200 when both sides are at least 200. Otherwise it is a 1:2
        // width-to-height box that fits the image: 150x400 gives 300 ≤ 400, so 150x300, and
        // 300x150 gives 600 > 150, so 75x150. If the bitmap cannot be loaded, 200x200 remains.
        int ww = 200;
        int hh = 200;
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    inputUri);
            if (bitmap.getWidth() >= 200 && bitmap.getHeight() >= 200) {
                ww = 200;
                hh = 200;
            } else {
                if (bitmap.getWidth() * 2 > bitmap.getHeight()) {
                    hh = bitmap.getHeight();
                    ww = hh / 2;
                } else {
                    ww = bitmap.getWidth();
                    hh = ww * 2;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        //设置裁剪图片宽高
        intent.putExtra("outputX", ww);
        intent.putExtra("outputY", hh);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // On Android 10+ the crop writes back to its input URI, which is the copy made above when
        // it succeeded. Earlier versions write album crops to a fixed file whose path is also kept
        // under temp_image_path, so handleCameraResult can rebuild a null imageUri; camera crops
        // are written onto their own URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //用uri
            imageUri = inputUri;
        } else {
            if (!specialInputUri) {
                File file = new File(MyApplication.instance
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        + "/take_photophoto_custom" + "_crop.jpeg");
                //在shared 记录临时图片路径
                saveTempImagePath(file.getAbsolutePath());
                //并且使用file
                imageUri = Uri.fromFile(file);
            } else {
                //使用传入的uri
                imageUri = inputUri;
            }
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        /**
         * 调用内置的剪裁程序
         */
        startActivityForResult(intent, 5);
    }

    /**
     * Writes to the same "profile" preferences that onActivityResult and handleCameraResult read
     * with DEFAULT_FLAG; apply() saves asynchronously.
     */
    public final void saveTempImagePath(String absolutePath) {
        getSharedPreferences("profile", Context.MODE_PRIVATE)
                .edit().putString("temp_image_path", absolutePath).apply();
    }

    /**
     * Crop output location, set by cropImage and read by both result handlers; it is held only in
     * memory, which is why temp_image_path exists as a fallback.
     */
    public Uri imageUri;

    /**
     * Value 0 is the same as Context.MODE_PRIVATE, so the "profile" preferences opened with it are
     * the same file that saveTempImagePath writes.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Only RESULT_OK is acted on, so a cancelled pick or crop changes nothing. Code 4002 passes
     * the picked URI from data to cropImage as an album image, code 4001 crops the camera file,
     * and code 5 is the crop result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ProfileActivity", "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4002:
                    cropImage(data.getData(), false);
                    break;
                case 4001:
                    if (tempImageFile == null) {
                        // When tempImageFile has been lost, its path is recovered from
                        // preferences; with no saved path the method returns without cropping.
                        final SharedPreferences sp = getSharedPreferences("profile", DEFAULT_FLAG);
                        final String fileUri = sp.getString("temp_image_path", null);
                        if (fileUri != null) {
                            tempImageFile = new File(fileUri);
                        } else {
                            return;
                        }
                    }
                    if (tempImageFile != null) {
                        // The camera file is passed as special, so cropImage skips the copy and
                        // crops onto this URI.
                        Uri photoURITemp = FileProvider.getUriForFile(this,
                                "com.quadeTec.SensFit.fileProvider",
                                tempImageFile);
                        cropImage(photoURITemp, true);
                    } else {
                        Toast.makeText(this, "failed", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            // Take Photo
            if (requestCode == 5) {
                handleCameraResult();
                // Album
            } else if (requestCode == 3) {
                handleAlbumResult();
            }
        }
    }

    /**
     * Decodes imageUri, saves it as a full-quality JPEG to user_header_file.jpg for
     * loadSavedHeader, and shows it in the header. A failed save is ignored and the header still
     * updates; a failed decode only prints a stack trace.
     */
    public final void handleAlbumResult() {
        Log.d("ProfileActivity", "afterAlbum");
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            if (bitmap != null) {
                try {
                    FileOutputStream fileOutputStream = openFileOutput("user_header_file.jpg", Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
                header.setBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same decode, save and display as handleAlbumResult, but a null imageUri is first restored as
     * a file URI from temp_image_path, and the method returns silently when no path was saved.
     */
    public final void handleCameraResult() {
        Log.d("ProfileActivity", "afterTakePhoto");
        try {
            if (imageUri == null) {
                final SharedPreferences sp = getSharedPreferences("profile", DEFAULT_FLAG);
                final String fileUri = sp.getString("temp_image_path", null);
                if (fileUri != null) {
                    imageUri = Uri.fromFile(new File(fileUri));
                } else {
                    return;
                }
            }
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            if (bitmap != null) {
                try {
                    FileOutputStream fileOutputStream = openFileOutput("user_header_file.jpg", Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
                header.setBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
