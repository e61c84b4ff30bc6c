/*
 * Shows the privacy policy screen: init sets the header's back arrow and title, fills the body
 * text view with the text from PolicyTextLoader, and lets the arrow close the screen.
 */
package com.quadeTec.SensFit.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.quadeTec.SensFit.R;

import app.shared.core.base.BaseActivity;
import app.shared.core.util.PolicyTextLoader;

public class PrivacyPolicyActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void init() {
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setImageResource(R.drawable.arrow_left_white);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.privacy_policy);
        // The loader is built with this activity as its context, and its text is set on the body
        // view once, with no later refresh.
        PolicyTextLoader loader = new PolicyTextLoader(this);
        TextView tv_text = (TextView) findViewById(R.id.tv_text);
        tv_text.setText(loader.getText());
        // Tapping the arrow only finishes this activity, which returns to whatever screen started
        // it.
        iv_left.setOnClickListener(v -> finish());
    }


}
