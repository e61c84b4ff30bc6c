/*
 * A health-pager page that inflates the temperature layout and binds its one text view, with an
 * empty initView.
 */
package com.quadeTec.SensFit.health;

import android.widget.TextView;

import butterknife.BindView;

import com.quadeTec.SensFit.R;

import app.base.BaseFragment;

public class TemperatureFragment extends BaseFragment {

    @BindView(R.id.tv_temp)
    public TextView tvTemp;

    @Override
    public int getViewID() {
        return R.layout.fragment_temperature;
    }

    @Override
    public void initView() {

    }
}
