/*
 * Click handler that opens the privacy policy screen on top of the main activity and changes
 * nothing else.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.mine.privacypolicy.PrivacyPolicyActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public PrivacyPolicyClickListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    this.activity.startActivity(new Intent(this.activity, PrivacyPolicyActivity.class));
  }
}
