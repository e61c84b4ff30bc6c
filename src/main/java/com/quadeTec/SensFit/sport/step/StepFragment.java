/*
 * Shows today's step count. initView sets up StepGraduationView's four paints, which its onDraw
 * needs before it draws anything, then calls updateUI. onResume calls updateUI again and sets the
 * goal text. updateUI shows today's date and starts a StepsQueryTask from local midnight, unless a
 * query is already running. The static onStepsLoaded passes the total to showSteps, which feeds
 * the wave, the scale and the large count text. The calendar icon opens StepHistoryActivity.
 */
package com.quadeTec.SensFit.sport.step;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.sport.WaveView;

import app.base.BaseFragment;
import app.steps.query.StepsQueryCallback;
import app.steps.query.StepsQueryTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 今日步数界面
 */
public class StepFragment extends BaseFragment {

    @BindView(R.id.tv_step_date)
    public TextView tvDate;
    @BindView(R.id.wv_step_wave)
    public WaveView wave;
    @BindView(R.id.tv_step_total)
    public TextView tvStepCount;
    @BindView(R.id.tv_step_goal)
    public TextView tvStepGoal;

    // 刻度View
    @BindView(R.id.sgv_graduation)
    public StepGraduationView graduationView;

    public StepsQueryTask historyLoader = null;
    /**
     * The last total received in onStepsLoaded, which is also what showSteps displays.
     */
    public int todaySteps = 0; //步数

    @OnClick(R.id.v_calendar_icon)
    public void OnClick(View view) {
        // This opens the day/week/month history screen.
        Intent intent = new Intent(getContext(), StepHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_step;
    }

    @Override
    public int statusBarColor() {
        return R.color.step_bg;
    }

    @Override
    public void initView() {
        //达到目标类型 横线
        graduationView.reachedLinePaint = new Paint();
        // reachedLinePaint and linePaint must both be set before the scale draws, because its
        // onDraw returns while either is null.
        graduationView.reachedLinePaint.setStrokeWidth(3);
        graduationView.reachedLinePaint.setColor(graduationView.getResources().getColor(R.color.white));
        graduationView.reachedLinePaint.setAntiAlias(true);

        //达到目标类型 文字
        graduationView.reachedTextPaint = new Paint();
        // textSize is stored on the view too, because onDraw moves each label down by textSize/2
        // to centre it on its tick.
        graduationView.textSize = graduationView.getResources().getDimensionPixelSize(R.dimen.dial_text);
        graduationView.reachedTextPaint.setTextSize(graduationView.textSize);
        graduationView.reachedTextPaint.setAntiAlias(true);
        graduationView.reachedTextPaint.setColor(Color.parseColor("#ffffff"));
        graduationView.reachedTextPaint.setTextAlign(Paint.Align.LEFT);

        //未达到目标类型 横线
        graduationView.linePaint = new Paint();
        graduationView.linePaint.setStrokeWidth(3);
        graduationView.linePaint.setColor(graduationView.getResources().getColor(R.color.sleep_wave));
        graduationView.linePaint.setAntiAlias(true);

        //未达到目标类型 文字
        graduationView.textPaint = new Paint();
        graduationView.textPaint.setTextSize(graduationView.textSize);
        graduationView.textPaint.setAntiAlias(true);
        graduationView.textPaint.setColor(graduationView.getResources().getColor(R.color.sleep_wave));
        graduationView.textPaint.setTextAlign(Paint.Align.LEFT);

        // This starts the first load for today as soon as the views are set up.
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();

        // updateUI has just set this text with Locale.ENGLISH. This line writes it again with the
        // default locale.
        int target = UserData.getTargetSteps();
        tvStepGoal.setText(String.format(getResources().getString(R.string.step_goal), target));
        wave.setWaveColor(R.color.sleep_wave);
    }

    @Override
    public void updateUI() {
        if (getContext() == null) return;

        Calendar today = Calendar.getInstance();
        try {
            // A failure while formatting the goal is only printed, and the date and query below
            // still run.
            tvStepGoal.setText(String.format(Locale.ENGLISH,getString(R.string.step_goal), UserData.getTargetSteps()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDate.setText(String.format(getResources().getString(R.string.total_day_step), today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)));

        String address = UserData.getDataAddress();
        Log.d("StepFragment", "updateSport - address: " + address);
        try {
            SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            Date date = new Date();
            // Formatting to yyyy/MM/dd and parsing back drops the time, which leaves local
            // midnight of today. For example, 15:42 becomes 00:00.
            long millis = bartDateFormat.parse(bartDateFormat.format(date)).getTime();
            // A new task is started when there is none or the previous one is not RUNNING. A call
            // made while a query is running starts no new query.
            if (historyLoader == null) {
                historyLoader = new StepsQueryTask(new StepsQueryCallback() {
                    @Override
                    public void onStepsLoaded(List list) {
                        StepFragment.onStepsLoaded(StepFragment.this, list);
                    }
                });
                historyLoader.startQuery(millis, 0, address);
            } else if (historyLoader.getStatus() != AsyncTask.Status.RUNNING) {
                historyLoader = null;
                historyLoader = new StepsQueryTask(new StepsQueryCallback() {
//                    StepsQueryTask的接口回调
                    @Override
                    public void onStepsLoaded(List list) {
                        StepFragment.onStepsLoaded(StepFragment.this, list);
                    }
                });
                historyLoader.startQuery(millis,0,address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStepsLoaded(StepFragment fragment, List list) {
        // Returns if the fragment is not added when the callback arrives, so the views in
        // showSteps are not touched after detach.
        if (!fragment.isAdded()) return;
        // Null or empty results show 0 instead of calling getTotalSteps.
        if (list == null || list.isEmpty()) {
            fragment.showSteps(0);
        } else {
            fragment.todaySteps = 0;
            fragment.todaySteps = StepsQueryTask.getTotalSteps(list);
            Log.d("StepFragment", "today step: " + fragment.todaySteps);
            fragment.showSteps(fragment.todaySteps);
        }
    }

    public final void showSteps(int steps) {
        wave.setCount(10);
        wave.setGoal(UserData.getTargetSteps());

        int waveViewHeight = wave.getHeight();
        int graduationHeight = graduationView.getHeight();
        // The goal is set before the current steps, so both values are in place when the scale
        // redraws.
        graduationView.setTargetSteps(UserData.getTargetSteps());//画刻度
        graduationView.setSteps(steps); //设置当前步数
        wave.setWaveData(steps);//波浪

        String num = steps + "";
        String unit = this.getString(R.string.step);
        String text = num + unit;
        // This enlarges only the number, as in StepDayFragment.showSteps. For example, 812 gives
        // the span 0..3.
        int width = text.indexOf(unit);
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new RelativeSizeSpan(2), 0, width, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvStepCount.setText(msp);
    }
}
