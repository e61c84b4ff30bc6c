/*
 * Shows the About screen: the version label, a dot marking that a newer app version is known, a
 * back control, a privacy-policy link and a version check. Both the dot and onCheckVersion read
 * the has_new_app_version preference. When that preference is true, the check opens a confirm
 * dialog whose OK button goes to UpdateConfirmListener; otherwise it only shows a latest-version
 * toast.
 */
package com.quadeTec.SensFit.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;

import app.mine.listeners.AboutCloseListener;
import app.main.core.listeners.UpdateConfirmListener;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.privacypolicy.PrivacyPolicyActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.v_dot)
    public View dot;

    public void onCheckVersion(View view) {
        if ((boolean) UserData.getPreference("has_new_app_version", false)) {
            new AlertDialog.Builder(this).setTitle(R.string.new_app_version)
                    .setPositiveButton(R.string.ok, new UpdateConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null).create().show();
        } else {
            Toast.makeText(this, R.string.app_latest_version, Toast.LENGTH_SHORT).show();
        }
    }

    public void onPolicy(View view) {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    @Override
    public void initView() {
        setLightStatusBar(true);
        // Uses GONE rather than INVISIBLE, so the dot takes no layout space when no update is
        // flagged.
        dot.setVisibility((boolean) UserData.getPreference("has_new_app_version", false) ? View.VISIBLE : View.GONE);
        try {
            tvVersion.setText("2.0.39");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.v_back).setOnClickListener(new AboutCloseListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
