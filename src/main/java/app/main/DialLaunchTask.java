/*
 * Loads the saved dial width, height and type from the "dial_info" preferences and passes them to
 * DialAssets.load, then opens DialActivity from the main activity.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.dial.DialActivity;

import d.d.b.q.a.DialAssets;

public final class DialLaunchTask implements Runnable {
  public final MainActivity activity;
  public DialLaunchTask(MainActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void run() {
    Context context = MyApplication.instance;
    SharedPreferences sharedPreferences = context.getSharedPreferences("dial_info", 0);
    // restore the stored dial size and type before opening the dial screen
    DialAssets.load(context, sharedPreferences.getInt("dial_width", 0),
        sharedPreferences.getInt("dial_height", 0), sharedPreferences.getInt("dial_type", 0));
    activity.startActivity(new Intent(activity, DialActivity.class));
  }
}
