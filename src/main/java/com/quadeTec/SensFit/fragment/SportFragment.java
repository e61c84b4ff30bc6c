/*
 * Shows the home screen's activity summary: today's steps, distance, calories and activity level
 * against a step goal, plus totals for the current week. init first sets static icons and labels,
 * then starts a load, then registers a broadcast receiver for the sync-end, unit, target-steps,
 * action-changed and clear-data actions. A load runs LoadTodayStepsTask, which queries StateModel
 * rows for the stored device address on a background thread, and its onPostExecute fills the views
 * and chains LoadWeekStepsTask for the Monday-to-Sunday totals. The fields steps, weekSteps and
 * address are shared: background queries write or read them, and UI code reads them afterwards.
 * The resumed flag makes only the first load completing after onResume post a progress update.
 */
package com.quadeTec.SensFit.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.activity.MainActivity;
import com.quadeTec.SensFit.activity.MotionTrackingActivity;
import com.quadeTec.SensFit.model.StateModel;

import app.core.base.fragment.BaseFragment;
import app.core.base.fragment.ProgressRunnable;
import app.core.base.fragment.SportReceiver;
import com.quadeTec.SensFit.localdata.UserData;
import app.shared.core.util.SpanHelper;
import app.util.format.CalorieFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class SportFragment extends BaseFragment {
    public static final String TAG = SportFragment.class.getSimpleName();

    public TextView tvTime;
    public ImageView ivSync;
    public TextView tvSportLevel;
    public ImageView ivLocation;
    public TextView tvWeekDistance;
    public ImageView ivStep;
    public TextView tvWeekSteps;
    public ImageView ivKm;
    public TextView tvDistance;
    public TextView tvDiatance;
    public ImageView ivEnergy;
    public TextView tvCalorie;
    public TextView tvEnergyDes;
    public ImageView ivLevel;
    public TextView tvLevel;
    public TextView tvLevelDes;
    public ImageView ivBottomFlag;
    public TextView tvBottomDes;
    public TextView tvSteps;
    public TextView tvCountDes;
    public ImageView ivCount;
    public CircleProgressBar progressBarSmall;
    public CircleProgressBar progressBarLarge;
    public LinearLayout llBottom;
    public LinearLayout llWanring;
    public FrameLayout frame;
    public TextView tvUnit;
    public RecyclerView recyclerView;
    public Button btnMotion;
    /**
     * Static, so every instance shares it. initView refreshes it from UserData; it is also the
     * maximum of both progress bars and the divisor in updateSportLevel.
     */
    public static int targetSteps = 8000;
    /**
     * Keeps the current today-load task so that loadSportData can tell whether one is still
     * running.
     */
    public LoadTodayStepsTask stepsTask;
    public int weekSteps;
    /**
     * Created once per fragment with a reference to it. init registers it and onDestroy
     * unregisters it, so onDestroy relies on init having run.
     */
    public BroadcastReceiver receiver = new SportReceiver(this);
    /**
     * Written by LoadTodayStepsTask on a background thread, then read on the UI thread in
     * onPostExecute and by getSteps.
     */
    public int steps;
    /**
     * Set in onResume and cleared by the first today-load that completes afterwards, after that
     * load posts one progress update.
     */
    public boolean resumed = false;
    /**
     * Refreshed at the start of each load and bound as the address filter in both queries. It is
     * empty when no device address is stored.
     */
    public String address = "";
    /**
     * Only cancelled here in onDestroy, and only when it is non-null.
     */
    public ValueAnimator progressAnimator;

    public SportFragment() {
    }

    public static SportFragment newInstance() {
        SportFragment sport = new SportFragment();
        return sport;
    }

    /**
     * Only builds the filter for init's registration; how each action is handled is decided by the
     * receiver.
     */
    public static IntentFilter createIntentFilter() {
        Log.i(TAG, "setIntentFilter()");
        IntentFilter filter = new IntentFilter();
        // 同步数据结束的广播
        filter.addAction("com.quadeTec.SensFit.ACTION_SYNC_END");
        // 单位变化的广播
        filter.addAction("com.quadeTec.SensFit.ACTION_UNIT_CHANGED");
        // 目标步数变化的广播
        filter.addAction("com.quadeTec.SensFit.ACTION_TARGET_STEPS_CHANGED");
        // 运动模式广播
        filter.addAction("com.quadeTec.SensFit.ACTION_ACTION_CHANGED");
        // 清空数据
        filter.addAction("com.quadeTec.SensFit.ACTION_CLEAR_DATA");
        return filter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport;
    }

    public int getSteps() {
        return steps;
    }

    @Override
    public void init() {
        // The order matters. Views get their static content before a load may write results into
        // them, and the receiver is registered last.
        initView();
        loadSportData();
        getContext().registerReceiver(receiver, createIntentFilter());
    }

    public final void initView() {
        Log.i(TAG, "initView()");
        // Falls back to 8000 when no goal is stored; the cast expects the stored value to be an
        // Integer.
        targetSteps = (int) UserData.get(getContext(), "target_steps", 8000);
        // 步数
        ivCount.setImageResource(R.mipmap.ic_steps_flag);
        tvCountDes.setText(getString(R.string.steps));
        ivLocation.setImageResource(R.mipmap.ic_dis_flag);
        ivStep.setImageResource(R.mipmap.ic_steps_flag);
        ivKm.setImageResource(R.mipmap.ic_km);
        tvDiatance.setText(getString(R.string.kid_enter_text4));
        // 能量消耗
        ivEnergy.setImageResource(R.mipmap.ic_energy);
        tvEnergyDes.setText(getString(R.string.calorie));
        // 运动水平
        ivLevel.setImageResource(R.mipmap.ic_level);
        recyclerView.setVisibility(View.GONE);
        llWanring.setVisibility(View.GONE);
        // 底部
        ivBottomFlag.setImageResource(R.mipmap.ic_target);
        // For the Polish locale the goal texts are literal strings instead of resources, and the
        // bottom line omits the step unit.
        if (Locale.getDefault().getLanguage().equals("pl")) {
            tvLevelDes.setText("Cel aktywności");
            tvBottomDes.setText("Cel aktywności: " + targetSteps);
        } else {
            tvLevelDes.setText(getString(R.string.sport_target));
            tvBottomDes.setText(getString(R.string.sport_target) + ": " + targetSteps + " " + getString(R.string.step_unit));
        }
        String unit = (String) UserData.get(getContext(), "unit", "kilometers");
        // Any stored unit other than "kilometers" shows the miles label here. updateDistanceText
        // later resets this label on each load.
        tvUnit.setText(TextUtils.equals(unit, "kilometers") ? "km" : "miles");
        // Both bars get a maximum equal to the goal, so raw step counts can be passed straight to
        // setProgress.
        progressBarSmall.setMax(targetSteps);
        progressBarLarge.setMax(targetSteps);
        // 同步
        ivSync.setImageResource(R.mipmap.ic_sync);
        btnMotion.setVisibility(View.GONE);
    }

    /**
     * 加载运动数据，并更新到UI
     */
    public final void loadSportData() {
        // Re-read on every load so that a change of the stored device address applies to the next
        // queries.
        address = (String) UserData.get(getContext(), "data_address", "");
        Log.i(TAG, "updateSport() - address = " + address);
        // 加载并更新到页面
        if (stepsTask == null) {
            stepsTask = new LoadTodayStepsTask();
            stepsTask.execute();
        } else if (stepsTask.getStatus() != AsyncTask.Status.RUNNING) {
            stepsTask = null;
            stepsTask = new LoadTodayStepsTask();
            stepsTask.execute();
        }
    }

    public void onClick(View view) {
        // Clicks are ignored unless the host reports HomePageFragment as its current fragment.
        if (!host.getCurrentFragmentName().equals(HomePageFragment.class.getName())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_sync:
                // With manual_disconnect set, only a toast is shown. Otherwise a connected host
                // gets a manual-sync broadcast, and a disconnected host reconnects to the saved
                // target_address if one is stored, after MainActivity.isLoading is set.
                if ((boolean) UserData.get(getContext(), "manual_disconnect", false)) {
                    Toast.makeText(getContext(), getString(R.string.no_device), Toast.LENGTH_LONG).show();
                } else {
                    if (host.isConnected()) {
                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_START_MANUAL_SYNC");
                        getContext().sendBroadcast(intent);
                    } else {
                        String targetAddress = (String) UserData.get(getContext(), "target_address", "");
                        if (!targetAddress.equalsIgnoreCase("")) {
                            MainActivity.isLoading = true;
                            host.connect(targetAddress);
                        }
                    }
                }
                break;
            case R.id.frame:
                SportDetail2Fragment sportDetail2Fragment = SportDetail2Fragment.newInstance();
                showFragment(sportDetail2Fragment);
                break;
            case R.id.btn_motion:
                // Opens the motion-tracking screen as a separate activity.
                startActivity(new Intent(getActivity(), MotionTrackingActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
        // Cancels any pending animation before unregistering; unregisterReceiver throws if the
        // receiver was never registered.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        resumed = true;
        // 更新时间
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }

    public final void updateCalorieText(int steps) {
        String k = CalorieFormatter.getCalorie(getContext(), steps);
        // The colour span runs from five characters before the end of the formatted calorie text
        // to its end, so that text must be at least five characters long.
        CharSequence spannableString = SpanHelper.createSpan(k, 13,
                getResources().getColor(R.color.thr), k.length() - 5, k.length());
        tvCalorie.setText(spannableString);
    }

    public final void updateDistanceText(int steps) {
        String unit = (String) UserData.get(getContext(), "unit", "kilometers");
        // The unit label and the value are chosen from the same stored setting on each call, so a
        // unit change shows up on the next load.
        tvUnit.setText(TextUtils.equals(unit, "kilometers") ? "km" : "mi");
        if (TextUtils.equals(unit, "kilometers")) {
            String km = CalorieFormatter.getKilometers(getContext(), steps);
            tvDistance.setText(km + " ");
        } else {
            String mi = CalorieFormatter.getMiles(getContext(), steps);
            tvDistance.setText(mi + " ");
        }

    }

    public final void updateStepsText(int steps) {
        if (Locale.getDefault().getLanguage().equals("pl")) {
            String step = steps + " Kroków";
            // The span covers the space and the unit suffix. For "1234 Kroków" (length 11), it
            // starts at 11 - 6 - 1 = 4, the space.
            CharSequence spannableString = SpanHelper.createSpan(step, 13,
                    getResources().getColor(R.color.fou), step.length() - 6 - 1, step.length());
            tvSteps.setText(spannableString);
        } else {
            String step = steps + " " + getString(R.string.step_unit);
            // Same rule with the localized unit: the start is the length minus the unit's length
            // minus one, which again lands on the separating space.
            CharSequence spannableString = SpanHelper.createSpan(step, 13,
                    getResources().getColor(R.color.fou), step.length() - getString(R.string.step_unit).length() - 1, step.length());
            tvSteps.setText(spannableString);
        }
    }

    /**
     * 更新运动水平
     */
    public final void updateSportLevel() {
        // 计算运动水平
        int percent = (int) (steps * 100.0f / targetSteps);
        String sportLevel = "-/-";
        // The five branches cover every int value, so the "-/-" placeholder is always replaced.
        if (percent < 50) {
                sportLevel = getString(R.string.level_low);
        } else if (percent < 80 && percent >= 50) {
                sportLevel = getString(R.string.level_middle);
        } else if (percent >= 80 && percent < 100) {
                sportLevel = getString(R.string.level_good);
        } else if (percent >= 100 && percent < 120) {
                sportLevel = getString(R.string.level_excellent);
        } else if (percent >= 120) {
                sportLevel = getString(R.string.level_outstanding);
        }
        // 更新文本
        String level = percent >= 100 ? getString(R.string.have_reached) : getString(R.string.not_reached);
        tvLevel.setText(level);
        tvSportLevel.setText(sportLevel);
    }

    public final void postProgressUpdate() {
        // Posting through the bar's view queue runs ProgressRunnable on the UI thread after work
        // already queued there. The runnable gets this fragment.
        progressBarSmall.post(new ProgressRunnable(this));
    }

    /**
     * An inner class, so it reads and writes the enclosing fragment's steps and address directly.
     */
    public class LoadTodayStepsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // 获取今日零点和今日结束的时间值
            String startDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
            String endDate = startDate + " 23:59:59";
            long startDateMillis;
            long endDateMillis = 0;
            startDateMillis = 0;
            try {
                startDateMillis = new SimpleDateFormat("yyyy/MM/dd").parse(startDate).getTime();
                endDateMillis = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(endDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 1.加载数据
            // 获取今天的数据
            List<StateModel> stateModels = DataSupport.where("recvTime BETWEEN " +
                            startDateMillis + " AND " + endDateMillis +
                            " AND address=? AND (State=1 OR State=2)", address)
                    .order("recvTime ASC")
                    .find(StateModel.class);
            // 获取今日最后一条数据
            steps = 0;
            // steps was reset to 0 above, so a day with no rows shows 0. Otherwise the latest
            // row's count is taken as today's total.
            if (stateModels.size() != 0) {
                int tSteps = stateModels.get(stateModels.size() - 1).getSteps();
                steps = tSteps;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // the fragment may have been left while the query ran
            if (!isAdded()) return;
            //2.更新步数、距离、千卡、百分比
            updateStepsText(steps);
            updateDistanceText(steps);
            updateCalorieText(steps);
            updateSportLevel();
            // Progress is the raw step count against a maximum of targetSteps, so the bars show
            // full once the goal is met.
            progressBarSmall.setProgress(steps);
            progressBarLarge.setProgress(steps);
            // Only the first load that finishes after onResume posts the progress update, and the
            // flag is cleared at once.
            if (resumed) {
                postProgressUpdate();
                resumed = false;
            }
            // The week load is started only after today's results are shown, so the two queries
            // run one after the other.
            new LoadWeekStepsTask().execute();
        }
    }

    public class LoadWeekStepsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // 定位到本周一零点
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            int i = calendar.get(Calendar.DAY_OF_WEEK);
            if (i == Calendar.SUNDAY) {
                calendar.add(Calendar.DAY_OF_MONTH, -6);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -(i - 2));
            }
            // Reset before summing because the field persists between loads.
            weekSteps = 0;
            for (int j = 0; j < 7; j++) {
                long start = calendar.getTimeInMillis();
                // Each window ends 86,400,000 ms after its start, and BETWEEN includes both ends.
                long end = start + 86400000L;
                List<StateModel> models = DataSupport.where("recvTime BETWEEN " +
                                start + " AND " + end +
                                " AND address=? AND (State=1 OR State=2)", address)
                        .order("recvTime ASC")
                        .find(StateModel.class);
                if (models.size() != 0) {
                    // A day's value is its latest row's count. If that count is 0, the loop walks
                    // back to the nearest earlier row with a positive count. For rows 500, 900, 0
                    // the day counts 900. Days without rows add nothing.
                    int end_steps = models.get(models.size() - 1).getSteps();
                    int result = end_steps;
                    // 最后一条步数为0时，向前查找更大的步数
                    if (end_steps == 0) {
                        for (int l = models.size() - 1; l > 0; l--) {
                            if (models.get(l - 1).getSteps() > result) {
                                result = models.get(l - 1).getSteps();
                                break;
                            }
                        }
                    }
                    weekSteps += result;
                }
                // Seven one-day steps from Monday cover the whole week, including days still
                // ahead, which find no rows.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The query may finish after the fragment is detached, and getString or getContext
            // would then fail.
            if (!isAdded()) return;
            if (Locale.getDefault().getLanguage().equals("pl")) {
                tvWeekSteps.setText("Kroki w tym tygodniu " + weekSteps);
                String unit = (String) UserData.get(getContext(), "unit", "kilometers");
                if (TextUtils.equals(unit, "kilometers")) {
                    tvWeekDistance.setText("Dyst. w tym tyg. " + CalorieFormatter.getKilometers(getContext(), weekSteps) + " km");
                } else {
                    tvWeekDistance.setText("Dyst. w tym tyg. " + CalorieFormatter.getMiles(getContext(), weekSteps) + " mi");
                }
            } else {
                // Outside the Polish locale, both lines start with the same badge_weekly_steps
                // label, and the distance unit is appended as literal "km" or "mi".
                tvWeekSteps.setText(getString(R.string.badge_weekly_steps) + " " + weekSteps + " " + getString(R.string.step_unit));
                String unit = (String) UserData.get(getContext(), "unit", "kilometers");
                if (TextUtils.equals(unit, "kilometers")) {
                    tvWeekDistance.setText(getString(R.string.badge_weekly_steps) + " " + CalorieFormatter.getKilometers(getContext(), weekSteps) + " km");
                } else {
                    tvWeekDistance.setText(getString(R.string.badge_weekly_steps) + " " + CalorieFormatter.getMiles(getContext(), weekSteps) + " mi");
                }
            }
        }
    }
}
