/*
 * A pedometer detail screen with day, week and month radio tabs, each showing a
 * SportContainerFragment built with index 0, 1 or 2 inside the container view. showTab creates a
 * tab's fragment on first selection, caches it in fragmentCache and afterwards only hides or shows
 * it within child fragment transactions. init sets up the views and then shows tab 0 directly. The
 * ivLeft click, the tvLeft label and the rl_background area all call goBack.
 */
package com.quadeTec.SensFit.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

import app.main.core.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class SportDetail2Fragment extends BaseFragment {
    @BindView(R.id.tvLeft)
    public TextView tvLeft;
    @OnClick(R.id.ivLeft)
    public void onClick() {
        goBack();
    }
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.rbDay)
    public RadioButton rbDay;
    @BindView(R.id.rbWeek)
    public RadioButton rbWeek;
    @BindView(R.id.rbMonth)
    public RadioButton rbMonth;
    @BindView(R.id.rgDate)
    public RadioGroup rgDate;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.ivLeft)
    public ImageView ivLeft;
    /**
     * Takes a radio button id, not a tab index, because the value goes straight to onTabChecked,
     * which ignores any other value.
     */
    public static void selectTab(SportDetail2Fragment sportDetailFragment, int tab_name) {
        sportDetailFragment.onTabChecked(tab_name);
    }

    /**
     * Indexed by tab number when a fragment is added and used as its tag; its three entries match
     * the three indices showTab handles.
     */
    public static final String[] TAB_NAMES = {"day", "month", "year"};

    @BindView(R.id.rl_background)
    public RelativeLayout rl_background;

    /**
     * Maps tab index 0 to 2 to the SportContainerFragment already added for it, so each tab's
     * fragment is created once and then only hidden or shown.
     */
    public Map<Integer, Fragment> fragmentCache = new HashMap<>();

    public static SportDetail2Fragment newInstance() {
        SportDetail2Fragment main2Fragment = new SportDetail2Fragment();
        return main2Fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_detail;
    }

    public final void initViews() {
        tvLeft.setText(getString(R.string.back));
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }

        });
        rl_background.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ivLeft.setImageResource(R.drawable.arrow_left_white);
        tvTitle.setText(getString(R.string.pedometer));
        tvTitle.setTextColor(getResources().getColor(R.color.colorTitle));
        // Checked before the listener is registered, so this does not trigger onTabChecked; init
        // shows tab 0 itself.
        rbDay.setChecked(true);
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                onTabChecked(id);
            }
        });

    }

    @Override
    public void init() {
        initViews();
        showTab(0);
    }

    public final void onTabChecked(int id) {
        switch (id) {
            // Radio ids map to tab indices by meaning, not by case order: day is 0, week is 1 and
            // month is 2.
            case R.id.rbDay:
                showTab(0);
                break;
            case R.id.rbMonth:
                showTab(2);
                break;
            case R.id.rbWeek:
                showTab(1);
                break;
            default:
                break;
        }
    }


    public final void showTab(int index) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fragmentCache.get(index);
        FragmentTransaction transaction = fm.beginTransaction();
        // Every cached tab is hidden first so at most one tab is visible after the commit.
        hideAllTabs(transaction);
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = SportContainerFragment.newInstance(0);
                    break;
                case 1:
                    fragment = SportContainerFragment.newInstance(1);
                    break;
                case 2:
                    fragment = SportContainerFragment.newInstance(2);
                    break;
                default:
                    break;
            }
            fragmentCache.put(index, fragment);
            // The cache entry is written before the commit, so a later call for the same index
            // finds it and shows it instead of adding a second fragment.
            transaction.add(container.getId(), fragment, TAB_NAMES[index]);
        } else {
            transaction.show(fragment);
        }

        // commit schedules the transaction instead of running it immediately.
        transaction.commit();
    }

    public final void hideAllTabs(FragmentTransaction transaction) {
        for (int i = 0; i < 3; i++) {
            Fragment fragment = fragmentCache.get(i);

            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }


}
