/*
 * Shows a restore screen with a back header and two rows, each of which asks for confirmation in a
 * dialog before clearing data. clearAppData2 wipes three LitePal tables and announces it with a
 * broadcast. A broadcast receiver is registered in init and unregistered in onDestroy.
 */
package com.quadeTec.SensFit.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.ui.fragment.AppCancelListener;
import app.base.ui.fragment.AppConfirmListener;
import app.main.core.fragment.BaseFragment;
import app.base.ui.fragment.ClearReceiver;
import app.base.ui.fragment.WristbandConfirmListener;

import com.quadeTec.SensFit.R;

import org.litepal.crud.DataSupport;

public class RestoreFragment extends BaseFragment {
    public static final String TAG = "RestoreFragment";

    public TextView tvTitle;
    public ImageView ivLeft;
    public TextView tvLeft;
    public RelativeLayout rl_background;
    public RelativeLayout rl_clearWristband;
    public RelativeLayout rl_clearApp;

    public BroadcastReceiver receiver = new ClearReceiver(this);

    public static RestoreFragment newInstance() {
        return new RestoreFragment();
    }

    public static IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    /**
     * deleteAll returns how many rows it removed from each table, and the broadcast goes out only
     * if at least one row was deleted. Example: counts of 0, 12 and 0 send it, while 0, 0 and 0
     * send nothing.
     */
    public final void clearAppData2() {
        int stateCnt = DataSupport.deleteAll("StateModel");
        int hrCnt = DataSupport.deleteAll("HeartRateModel");
        int bpCnt = DataSupport.deleteAll("BloodPressureModel");

        Log.d(TAG, "clearAppData() - " + stateCnt + ", " + hrCnt + ", " + bpCnt);

        // 发送广播
        if (stateCnt != 0 || hrCnt != 0 || bpCnt != 0) {
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_CLEAR_DATA");
            mContext.sendBroadcast(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_restore;
    }

    @Override
    public void init() {
        // Sets up the shared header as a back icon, the restore title and a back label in the
        // navigation title colour.
        ivLeft.setImageResource(R.drawable.back);
        tvTitle.setText(getString(R.string.restore));
        tvLeft.setText(getString(R.string.back));
        tvLeft.setTextColor(getResources().getColor(R.color.navigation_title));

        initView();

        // 注册广播接收器
        getContext().registerReceiver(receiver, createIntentFilter());
    }

    /**
     * Both clear rows show the same confirmation message and differ only in the positive-button
     * listener; cancelling uses AppCancelListener either way.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clearWristband:
                new AlertDialog.Builder(getContext()).setMessage(R.string.clear_tip)
                        .setPositiveButton(R.string.yes, new WristbandConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new AppCancelListener(this))
                        .show();
                break;
            case R.id.rl_clearApp:
                new AlertDialog.Builder(getContext()).setMessage(R.string.clear_tip)
                        .setPositiveButton(R.string.yes, new AppConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new AppCancelListener(this))
                        .show();
                break;
            case R.id.ll_back:
                this.goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in init; unregistering a receiver that was never registered
        // throws, so this depends on init having run.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initView() {
    }
}
