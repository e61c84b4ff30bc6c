/*
 * Shows a header with a back label and the rl_werun row, and listens for one broadcast action
 * while the fragment exists. init sets the header texts and registers receiver, and onDestroy
 * unregisters it, so the two must stay paired. In onClick the rl_werun row reaches
 * callback.openWerun() only when isProcessing is false, a target_address is stored and
 * support_werun is set, while the back view calls close().
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.main.core.fragment.BaseFragment;
import app.main.core.fragment.GoogleFitStateReceiver;
import com.quadeTec.SensFit.localdata.UserData;

public class ThirdPartyFragment extends BaseFragment {
  public TextView tvTitle;
  public ImageView ivLeft;
  public TextView tvLeft;
  public RelativeLayout rl_background;
  public RelativeLayout rl_werun;

  // while set, clicks on the WeRun row are ignored
  public static boolean isProcessing = false;

  /**
   * The receiver is registered for this single action only.
   */
  public static IntentFilter createIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.yoho.ring.bluetooth.le.ACTION_GOOGLE_FIT_CONNECTION_STATE");
    return intentFilter;
  }

  /**
   * Built with this fragment when the fragment is constructed; registered in init.
   */
  public BroadcastReceiver receiver = new GoogleFitStateReceiver(this);

  public static ThirdPartyFragment newInstance() {
    return new ThirdPartyFragment();
  }

  @Override public int getLayoutId() {
    return 2131427410;
  }

  @Override public void init() {
    ivLeft.setImageResource(R.drawable.back);
    tvTitle.setText(getString(2131624033));
    tvLeft.setText(getString(R.string.back));
    tvLeft.setTextColor(getResources().getColor(R.color.navigation_title));

    initView();
    getContext().registerReceiver(receiver, createIntentFilter());
  }

  /**
   * Returns the stored support_werun flag, which is false when nothing is stored.
   */
  public final boolean isWerunSupported() {
    if ((boolean)UserData.get(getContext(), "support_werun", false)) {
      return true;
    } else return false;
  }

  public final void initView() {
  }

  public void onClick(View v) {
    switch (v.getId()) {
      // Same id as the view the binder stores in rl_werun; each failed check below shows a short
      // toast and returns before openWerun is called.
      case 2131230988:
        if (isProcessing) return;
        String targetAddress =(String) UserData.get(getContext(), "target_address","");
        // An empty stored target_address, which is also the default, counts as missing.
        if (targetAddress.equals("")) {
          Toast.makeText(getContext(), getString(2131623999), Toast.LENGTH_SHORT).show();
          return;
        }
        if (!isWerunSupported()) {
          Toast.makeText(getContext(), getString(2131624140), Toast.LENGTH_SHORT).show();
          return;
        }
        callback.openWerun();
        break;
      case R.id.back:
        close();
        break;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Android throws IllegalArgumentException when unregistering a receiver that was never
    // registered, so this relies on init having run.
    getContext().unregisterReceiver(receiver);
  }

  @Override public void onResume() {
    super.onResume();
  }
}
