/*
 * Shows a sleep detail screen where day, week and month radio buttons switch between child
 * SleepContainerFragments inside the container frame. init first runs initViews, which sets the
 * toolbar text, icon and listeners and checks the day button, then displays period 0. selectPeriod
 * maps a checked radio id to period 0, 1 or 2. showPeriod, in one committed transaction, hides
 * every cached child and then either adds a newly created child for the period or shows the cached
 * one. The bound view fields must be set before init, since initViews dereferences them.
 */
package com.quadeTec.SensFit.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.common.fragment.BackClickListener4;
import app.ui.common.fragment.BackgroundClickListener;
import app.ui.common.fragment.BaseFragment;
import app.ui.common.fragment.DateCheckedChangeListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

import java.util.HashMap;
import java.util.Map;

public class SleepDetailFragment extends BaseFragment {
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rb_day)
    public RadioButton rbDay;
    @BindView(R.id.rb_week)
    public RadioButton rbWeek;
    @BindView(R.id.rb_month)
    public RadioButton rbMonth;
    @BindView(R.id.rg_date)
    public RadioGroup rgDate;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.rl_background)
    public RelativeLayout rl_background;
    /**
     * Child fragments cached under their period key 0–2; each is created on first display and
     * reused afterwards.
     */
    public Map<Integer, Fragment> fragments = new HashMap<>();
    /**
     * Indexed by period when a child is added, so a period outside 0–2 throws
     * ArrayIndexOutOfBoundsException at that lookup.
     */
    public static final String[] FRAGMENT_TAGS = new String[]{"day", "month", "year"};

    /**
     * 返回布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_date;
    }

    public static SleepDetailFragment newInstance() {
        return new SleepDetailFragment();
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        goBack();
    }

    public final void initViews() {
        tvLeft.setOnClickListener(new BackClickListener4(this));
        tvLeft.setText(getString(R.string.toolbar_exit));
        ivLeft.setImageResource(R.drawable.ic_back);
        tvTitle.setText(getString(R.string.sleep_detail));
        tvTitle.setTextColor(getResources().getColor(R.color.blue_5195f6));

        rl_background.setOnClickListener(new BackgroundClickListener(this));

        // The day button is checked before the change listener is attached, so no listener call
        // results; the first display comes from showPeriod(0) in init.
        rbDay.setChecked(true);
        rgDate.setOnCheckedChangeListener(new DateCheckedChangeListener(this));
    }

    @Override
    public void init() {
        initViews();
        // Shows the day view explicitly, because checking rbDay in initViews happened before the
        // listener existed.
        showPeriod(0);

    }

    /**
     * Maps a radio id to a period, for example rb_week to showPeriod(1); an unknown id leaves the
     * display unchanged.
     */
    public final void selectPeriod(int checkedId) {
        switch (checkedId) {
            case R.id.rb_day:
                showPeriod(0);
                break;
            case R.id.rb_week:
                showPeriod(1);
                break;
            case R.id.rb_month:
                showPeriod(2);
                break;
            default:
                break;

        }
    }


    /**
     * 显示对应的周期碎片
     */
    public final void showPeriod(int period) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragments.get(period);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding comes before the add or show in the same transaction, so only the chosen child
        // stays visible. For example, switching from day to week hides the day child, then adds or
        // shows the week child.
        hideFragments(transaction);
        if (fragment == null) {
            switch (period) {
                case 0:
                    fragment = SleepContainerFragment.newInstance(0);
                    break;
                case 1:
                    fragment = SleepContainerFragment.newInstance(1);
                    break;
                case 2:
                    fragment = SleepContainerFragment.newInstance(2);
                    break;
                default:
                    break;
            }
            // Caching the new child here makes the next selection of this period take the show
            // branch instead of creating another instance.
            fragments.put(period, fragment);
            transaction.add(container.getId(), fragment, FRAGMENT_TAGS[period]);
        } else {
            transaction.show(fragment);
        }
        // The transaction is committed once and applied by the child FragmentManager after this
        // method returns, not immediately.
        transaction.commit();
    }

    /**
     * 隐藏所有fragments
     */
    public final void hideFragments(FragmentTransaction ft) {
        // Walks the fixed keys 0–2, the same keys that showPeriod stores; periods not yet shown
        // have no entry and are skipped.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }

    }
}
