/*
 * A WxAuthManager supplies the context, the activity used for permission requests and the qrTicket
 * text to encode. The image is rendered once when the dialog is built. Saving happens only on
 * click, after the storage permission check, and goes through getOutputMediaFile, scanFile and
 * MediaStore before a confirmation toast.
 */
package app.ui.calendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Runs on the UI thread and shows the QR dialog of the server's ticket; tapping the image saves it
 * to the gallery.
 */
public class ShowQrDialogRunnable implements Runnable {
    public final WxAuthManager manager;

    public ShowQrDialogRunnable(WxAuthManager wxAuthManager) {
        this.manager = wxAuthManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        MaterialDialog.Builder customDialogBuilder = new MaterialDialog.Builder(this.manager.context);
        customDialogBuilder.customView(LayoutInflater.from(this.manager.context).inflate(R.layout.custom_werun, null), true);
        customDialogBuilder.positiveText = this.manager.context.getString(R.string.ok);
        // The positive button's callback does nothing of its own.
        customDialogBuilder.callback = (dialog, which) -> { };
        MaterialDialog customDialog = new MaterialDialog(customDialogBuilder);
        // The view comes from the custom layout set above; the click listener below captures it,
        // hence final.
        final ImageView imageView = customDialog.builder.customView.findViewById(R.id.imageView_werun_qr);
        // On WriterException the trace is printed and the image view gets no QR bitmap, but the
        // click listener is still attached.
        try {
            BitMatrix matrix = new QRCodeWriter().encode(this.manager.qrTicket, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // Pixels are row-major: with width 400, index 401 reads module (1, 1); a set
                // module becomes black and an unset one white.
                pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Without the write permission the click only logs and requests it, so the user
                // must tap again after granting to save.
                if (Build.VERSION.SDK_INT >= 23 && ShowQrDialogRunnable.this.manager.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    Log.i(WxAuthManager.TAG, "showTipsDialog() - Permission Denied");
                    WxAuthManager wxAuthManager = ShowQrDialogRunnable.this.manager;
                    if (Build.VERSION.SDK_INT >= 23 && wxAuthManager.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        // Both the read and write storage permissions are requested under code
                        // 111.
                        wxAuthManager.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 111);
                    }
                    return;
                }
                // The view's drawing cache is what gets saved, so the JPEG has the view's
                // on-screen size, not the 400 by 400 matrix size.
                imageView.buildDrawingCache();
                Bitmap drawingCache = imageView.getDrawingCache();
                try {
                    // getOutputMediaFile returns null if the folder cannot be made; the stream
                    // constructor then throws and the last catch logs it.
                    File outputFile = WxAuthManager.getOutputMediaFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    // Quality 100 is the highest JPEG setting; the stream is flushed and closed
                    // before the scanner and MediaStore read the file.
                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    WxAuthManager.scanFile(ShowQrDialogRunnable.this.manager, outputFile.getAbsolutePath());
                    try {
                        // A FileNotFoundException here is caught on its own, so the broadcast and
                        // toast below still run.
                        MediaStore.Images.Media.insertImage(MyApplication.instance.getContentResolver(), outputFile.getAbsolutePath(), "sensfit_qr.jpg", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    MyApplication.instance.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://")));
                    Toast.makeText(ShowQrDialogRunnable.this.manager.context, ShowQrDialogRunnable.this.manager.context.getString(R.string.pic_saved), 0).show();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        });
        customDialog.show();
    }
}
