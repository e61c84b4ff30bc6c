/*
 * Runs the band password screen. At start, the stored has_init_pwd flag decides whether the user
 * enters an existing PIN (action 4) or creates one (action 0); either way a freshly built
 * PasswordView is shown and a receiver for password reports is registered. sendPasswordCommand
 * sends each request as an in-app broadcast carrying the new password, the stored password and the
 * action code. Replies arrive at passwordReceiver, which saves the pending password on success and
 * updates the keypad and init flag for each action. initView must run before onDestroy, which
 * unregisters the receiver.
 */
package com.quadeTec.SensFit.mine.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import app.ble.BleManager;
import app.base.BaseActivity;
import app.mine.listeners.password.BandPasswordResetConfirmListener;
import app.mine.listeners.password.PasswordCancelListener;
import app.mine.listeners.password.PasswordHandler;
import app.mine.listeners.password.PasswordKeypadItemClickListener;
import app.mine.listeners.password.PasswordSubmitListener;
import app.mine.listeners.password.PasswordTextWatcher;
import app.mine.listeners.password.PasswordViewClickListener;
import app.mine.listeners.password.ResetPasswordClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.HashMap;

public class BandPasswordActivity extends BaseActivity {
    /**
     * Holds the current PasswordView. addPasswordView swaps the child, and the receiver hides the
     * container once an entered PIN is accepted.
     */
    @BindView(R.id.rl_pwd)
    public RelativeLayout rlPwdContainer;

    /**
     * Action code, -1 until initView picks 4 or 0. The click handler sets 1 for change and 2 for
     * close, and the receiver handles codes 0 to 4.
     */
    public int pwdAction = -1;
    /**
     * Set by addPasswordView. The receiver sets it back to null after a successful action 4.
     */
    public PasswordView passwordView;
    /**
     * Assigned to every PasswordView that addPasswordView builds, so all keypads share one
     * handler.
     */
    public PasswordHandler passwordListener = new BandPasswordActivityHandler(this);
    /**
     * Holds the password from the last sent request, so the stored band_password changes only when
     * a success report arrives.
     */
    private String pendingPassword;
    public BroadcastReceiver passwordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1 for the action and 0 for success, so a report without
            // extras saves nothing and matches no branch.
            int pwd_action_type = intent.getIntExtra("pwd_action_type", -1);
            int success = intent.getIntExtra("success", 0);
            if (success != 0 && pwd_action_type != -1 && pendingPassword != null) {
                UserData.saveSetting("band_password", pendingPassword);//保存用户输入的密码
            }
            // Action 4 checks an entered PIN. Failure keeps the keypad up with an error toast;
            // success hides the container and drops the view.
            if (pwd_action_type == 4) {
                if (success == 0) {
                    Toast.makeText(BandPasswordActivity.this, R.string.error_password, Toast.LENGTH_LONG).show();
                } else {
                    rlPwdContainer.setVisibility(View.GONE);
                    rlPwdContainer.removeView(passwordView);
                    passwordView = null;
                }
            } else if (pwd_action_type == 0) {
                // Action 0 creates the PIN, so the init flag follows the result: true on success,
                // false on failure.
                UserData.setHasInitPwd(success != 0);
                Toast.makeText(BandPasswordActivity.this, success!=0?R.string.set_success:R.string.error_password,Toast.LENGTH_LONG).show();

            } else if (pwd_action_type == 1) {// 更改账户密码
                Toast.makeText(BandPasswordActivity.this, success==0?R.string.modify_failed:R.string.set_success,Toast.LENGTH_LONG).show();

            } else if (pwd_action_type == 2 || pwd_action_type == 3) {
                if(success!=0){
                    UserData.setHasInitPwd(false);
                }
                Toast.makeText(BandPasswordActivity.this, success!=0?R.string.set_success:R.string.error_password,Toast.LENGTH_LONG).show();

            }
        }
    };


    @Override
    public void initView() {
        this.setLightStatusBar(true);
        // The preference defaults to false, so a first run goes to PIN creation.
        boolean hasSetPassword = (Boolean) UserData.getPreference("has_init_pwd", Boolean.FALSE);
        if (hasSetPassword) {
            this.pwdAction = 4;// 输入密码
            this.rlPwdContainer.setVisibility(View.VISIBLE);
            // addPasswordView creates passwordView, so it must run before the view is configured.
            addPasswordView();
            // Entering an existing PIN takes one entry, and the forgot-password link is shown only
            // in this mode and in change mode.
            passwordView.setNeedConfir(false);
            passwordView.findViewById(R.id.tv_forget_pwd).setVisibility(View.VISIBLE);

        } else {
            this.pwdAction = 0;// 初始化密码
            this.rlPwdContainer.setVisibility(View.VISIBLE);
            addPasswordView();
            // Creating a PIN asks for it twice through needConfirm.
            passwordView.setNeedConfir(true);
        }
        IntentFilter mFilter = new IntentFilter("com.quadeTec.SensFit.ACTION_PASSWORD_REPORT");
        // Registered as not exported, so only this app's broadcasts reach passwordReceiver. It
        // stays registered until onDestroy.
        ContextCompat.registerReceiver(this, passwordReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_band_password;
    }

    @OnClick({R.id.rl_close_pwd, R.id.rl_change_pwd, R.id.v_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.rl_change_pwd:
                // Change mode only sets the code here. The shared block after the switch builds
                // the keypad.
                pwdAction = 1;// 修改密码
                break;
            case R.id.rl_close_pwd:
                pwdAction = 2;// 关闭密码
                // Close mode asks first, and only the positive button goes on to the reset
                // listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.close_password);
                builder.setPositiveButton(R.string.ok, new BandPasswordResetConfirmListener(this));
                // 取消按钮：仅设置文字，不带监听
                AlertController.AlertParams params = builder.P;
                // The negative button gets a label but no listener, so pressing it only dismisses
                // the dialog and pwdAction stays 2.
                params.mNegativeButtonText = params.mContext.getText(R.string.cancel);
                builder.P.mNegativeButtonListener = null;
                builder.create().show();
                break;
        }
        // Runs after the switch so change mode gets a fresh keypad with the forgot link visible,
        // replacing any view already shown.
        if(view.getId()==R.id.rl_change_pwd){
            rlPwdContainer.setVisibility(View.VISIBLE);
            addPasswordView();
            passwordView.findViewById(R.id.tv_forget_pwd).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh keypad and adds it to the container, first removing any previous one, so at
     * most one PasswordView is attached. The view is inflated without attaching and added only at
     * the end, after its four PIN boxes, grid, keys and listeners are set.
     */
    public final void addPasswordView() {
        PasswordView oldView = this.passwordView;
        if (oldView != null) {
            this.rlPwdContainer.removeView(oldView);
        }

        PasswordView view = (PasswordView) LayoutInflater.from(this).inflate(R.layout.view_password, this.rlPwdContainer, false);
        this.passwordView = view;
        view.passwordListener = passwordListener;
        view.pinTextViews[0] = (TextView) view.findViewById(R.id.tv_pass1);
        view.pinTextViews[1] = (TextView) view.findViewById(R.id.tv_pass2);
        view.pinTextViews[2] = (TextView) view.findViewById(R.id.tv_pass3);
        view.pinTextViews[3] = (TextView) view.findViewById(R.id.tv_pass4);
        view.keyboardGrid = (GridView) view.findViewById(R.id.gv_keybord);
        // Only the fourth box is watched, so the watcher reacts when the last digit's text
        // changes.
        view.pinTextViews[3].addTextChangedListener(new PasswordTextWatcher(view));
        // 键盘：1-9，空白键，0，删除键
        for (int i = 1; i < 13; i++) {
            HashMap<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 12) {
                map.put("name", "<<-");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            view.keyList.add(map);
        }
        view.keyboardGrid.setAdapter(view.keyAdapter);
        view.keyboardGrid.setOnItemClickListener(new PasswordKeypadItemClickListener(view));
        for (int i = 0; i < view.pinTextViews.length; i++) {
            view.pinTextViews[i].setOnClickListener(new PasswordViewClickListener(view));
        }
        view.findViewById(R.id.tv_negative).setOnClickListener(new PasswordCancelListener(view));
        view.findViewById(R.id.tv_positive).setOnClickListener(new PasswordSubmitListener(view));
        view.findViewById(R.id.tv_forget_pwd).setOnClickListener(new ResetPasswordClickListener(view));
        this.rlPwdContainer.addView(this.passwordView);
    }

    /**
     * Sends a password request for the given action over an in-app broadcast, once the band is
     * connected. Every action except 3 needs a password of at least four characters; action 3 may
     * pass null. A failed check shows a toast, sends nothing and leaves pendingPassword unchanged.
     */
    public final void sendPasswordCommand(String password, int action) {
        if (!BleManager.isConnected()) {
            Toast.makeText(this, R.string.device_not_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (action != 3) {
            if (password == null || password.length() < 4) {
                Toast.makeText(this, R.string.password_lenght_error, Toast.LENGTH_LONG).show();
                return;
            }
        }
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_PASSWORD");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("password", password);
        // The previously stored password is sent with the new one. The new value is saved only
        // once the band reports success.
        String oldPassword = (String) UserData.getPreference("band_password", "");
        intent.putExtra("old_password", oldPassword);
        intent.putExtra("pwd_action_type", action);// 操作类型
        sendBroadcast(intent);
        // Set after sending; the receiver saves it only when a success report arrives.
        pendingPassword = password;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(this.passwordReceiver);
    }
}
