/*
 * Click handler for accepting the privacy policy. It stores the accepted version, closes the
 * dialog, and starts crash reporting with the application context. Only after that does it ask for
 * storage permissions.
 */
package app.main;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.localdata.UserData;
import com.tencent.bugly.CrashModule;

public final class PrivacyAcceptListener implements View.OnClickListener {
  public final MainActivity activity;
  public final AlertDialog dialog;
  public PrivacyAcceptListener(MainActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  @Override
  public final void onClick(View view) {
    // The accepted version is stored as the string "3.0", not as a number.
    UserData.saveSetting("privacy_policy_version", "3.0");
    this.dialog.dismiss();
    Context applicationContext = this.activity.getApplicationContext();
    if (applicationContext != null) {
      // start crash reporting once the privacy policy has been accepted
      com.tencent.bugly.b_2.a(CrashModule.getInstance());
      com.tencent.bugly.b_2.a(applicationContext, "YOUR_BUGLY_APP_ID", false, null);
    }
    // Request code 20 is how the activity's permission-result callback recognises this request.
    androidx.core.app.ActivityCompat.requestPermissions(this.activity,
        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
        20);
  }
}
