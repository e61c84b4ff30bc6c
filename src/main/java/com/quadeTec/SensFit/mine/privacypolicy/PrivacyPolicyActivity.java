/*
 * Shows the privacy policy text from PrivacyPolicyLoader and wires the back view to a close
 * listener. It shows the user agreement section only when the language_code string resource parses
 * to 1; any other number hides both agreement views.
 */
package com.quadeTec.SensFit.mine.privacypolicy;

import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import privacy.policy.PrivacyPolicyCloseListener;
import privacy.policy.PrivacyPolicyLoader;

import com.quadeTec.SensFit.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public void initView() {
        setLightStatusBar(true);
        PrivacyPolicyLoader info = new PrivacyPolicyLoader(this);
        TextView tv_user=(TextView)findViewById(R.id.tv_text);
        tv_user.setText(info.policyText);

        findViewById(R.id.v_back).setOnClickListener(new PrivacyPolicyCloseListener(this));

        try {
            // A non-numeric language_code throws here. The empty catch then leaves both agreement
            // views in their layout state with no text set.
            int languageCode = Integer.parseInt(getString(R.string.language_code));
            if (languageCode != 1) {
                findViewById(R.id.tv_user_agreement).setVisibility(View.GONE);
                findViewById(R.id.tv_user_agreement_title).setVisibility(View.GONE);
            } else {
                ((TextView)findViewById(R.id.tv_user_agreement)).setText(info.userAgreementText);
            }
        } catch (Exception e) {

        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }
}
