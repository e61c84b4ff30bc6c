/*
 * Step history screen built on LoopHistoryActivity. It supplies a factory that creates a day, week
 * or month fragment for a tab mode and page position, and it sets the status bar. On resume it
 * calls the show method that matches the current tabMode.
 */
package com.quadeTec.SensFit.sport.step;

import androidx.fragment.app.Fragment;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.LoopHistoryActivity;

import sport.charts.FaceModelPagerAdapter;

public class StepHistoryActivity extends LoopHistoryActivity {

//不同的历史界面会重写父类的这个函数
    @Override
    public FaceModelPagerAdapter.PageFragmentFactory createPagerFactory() {
        // The same factory instance is returned on every call.
        return fragmentFactory;
    }


    /**
     * Tab modes 0, 1 and 2 map to the day, week and month fragments, and each receives the page
     * position. Any other mode returns null.
     */
    public FaceModelPagerAdapter.PageFragmentFactory fragmentFactory = new FaceModelPagerAdapter.PageFragmentFactory() {
        @Override
        public Fragment createFragment(int tabMode, int pos) {

            switch (tabMode) {
                case 0:
                    return new StepDayFragment(pos);
                case 1:
                    return new StepWeekFragment(pos);
                case 2:
                    return new StepMonthFragment(pos);
            }
            return null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_loop_history;
    }

    @Override
    public void initView() {
        super.initView();
        // The status bar takes the step_history_end colour, with setLightStatusBar called with
        // false.
        setStatusBarColor(getResources().getColor(R.color.step_history_end));
        setLightStatusBar(false);
    }

/**
 * 根据当前tab显示 天/周/月 历史
 */
    @Override
    public void onResume() {
        super.onResume();
        // Only tab modes 0 to 2 trigger a show call, and other values do nothing here.
        if(tabMode == 0){
            showDayHistory();
        }else if(tabMode == 1){
            showWeekHistory();
        }else if(tabMode == 2){
            showMonthHistory();
        }

    }
}
