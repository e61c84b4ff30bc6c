/*
 * Test menu screen whose layout holds four rows sharing one item layout. init labels the rows and
 * the title bar. OnClick opens the medicine reminder or audio screen, depending on which row was
 * tapped.
 */
package com.quadeTec.SensFit.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.aduio.AudioActivity;
import com.quadeTec.SensFit.medicine.MedicineAcitivty;

import app.common.ui.activity.BaseActivity;

public class TestActivity extends BaseActivity{

    public TextView tv_left;
    public TextView tv_title;
    public ImageView iv_left;

    public void OnClick(View view){
        // intent stays null for ids without a case, such as oxygen_layout and weather_layout, so
        // tapping those rows starts nothing.
        Intent intent = null;
        switch (view.getId()){
            case R.id.alarm_clock_layout:
                intent = new Intent(TestActivity.this, MedicineAcitivty.class);
                break;
            case R.id.audio_layout:
                intent = new Intent(TestActivity.this, AudioActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void init() {
        iv_left.setImageResource(R.drawable.selector_title_bar_btn_left);
        tv_left.setText(getString(R.string.app_name));
        tv_left.setTextColor(getResources().getColor(R.color.textColor_white));
        tv_title.setText("测试单元");

        // Every row includes the same item layout, so each label is found by item_textView inside
        // that row's own view rather than from the activity.
        View alarm = findViewById(R.id.alarm_clock_layout);
        TextView clock = alarm.findViewById(R.id.item_textView);
        clock.setText("吃药提醒");
        View oxygen = findViewById(R.id.oxygen_layout);
        TextView oxygenText = oxygen.findViewById(R.id.item_textView);
        oxygenText.setText("血氧测试");
        View weather = findViewById(R.id.weather_layout);
        TextView weat = weather.findViewById(R.id.item_textView);
        weat.setText("天气预报");
        View audio = findViewById(R.id.audio_layout);
        TextView voice = audio.findViewById(R.id.item_textView);
        voice.setText("音频");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }
}
