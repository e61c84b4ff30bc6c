/*
 * Click handler that closes the privacy policy screen by calling finish on the activity it was
 * constructed with; it holds no other state.
 */
package privacy.policy;

import android.view.View;

import com.quadeTec.SensFit.mine.privacypolicy.PrivacyPolicyActivity;

public final class PrivacyPolicyCloseListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public PrivacyPolicyCloseListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }
}
