/*
 * Hosts the sleep history pager in the shared loop history layout. createPagerFactory hands the
 * parent class a factory that turns page position 0, 1 or 2 into a day, week or month fragment,
 * each given the pager's offset. initView builds on the parent's setup to set the status bar, the
 * title and the offscreen page limit.
 */
package com.quadeTec.SensFit.sport.sleep;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.LoopHistoryActivity;

import sport.charts.FaceModelPagerAdapter;

/**********************************************
 * 類別敘述 : 睡眠圖表Activity
 **********************************************/
public class SleepHistoryActivity extends LoopHistoryActivity {
    @BindView
    public ViewPager pager;

    @Override
    public FaceModelPagerAdapter.PageFragmentFactory createPagerFactory() {
        return fragmentFactory;
    }

    /**
     * Any position outside 0 to 2 falls through to default and returns null, so the pager must
     * supply only these three positions.
     */
    public FaceModelPagerAdapter.PageFragmentFactory fragmentFactory = (position, offset) -> {
        Fragment f = null;
        switch (position) {
            case 0:
                f = new SleepDayFragment(offset);
                break;
            case 1:
                f = new SleepWeekFragment(offset);
                break;
            case 2:
                f = new SleepMonthFragment(offset);
                break;
            default:
                break;
        }
        return f;
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarColor(getResources().getColor(R.color.step_history_end));
        setLightStatusBar(true);
        tvTitle.setText(R.string.sleep_history);
        // A limit of 2 keeps the other two of the three pages alive beside the visible one, so
        // switching between day, week and month does not recreate them.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_loop_history;
    }
}
