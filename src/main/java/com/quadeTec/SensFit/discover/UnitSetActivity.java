/*
 * Lets the user choose distance, weight and temperature units, each shown as a pair of rows. The
 * selected row gets blue text and a visible check mark, while the other turns black and its check
 * is hidden. initView restores the stored choices when the screen opens. Each click goes through
 * OnClick to the setter for the tapped row, and that setter both repaints the pair and saves the
 * choice through UserData. The temperature unit captured at open lets onDestroy ask for a weather
 * refresh only when that unit has changed.
 */
package com.quadeTec.SensFit.discover;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseActivity;
import app.weather.WeatherRefresher;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

public class UnitSetActivity extends BaseActivity {
    @BindView(R.id.rl_unit_c)
    public RelativeLayout unitC;
    @BindView(R.id.rl_unit_f)
    public RelativeLayout unitF;
    @BindView(R.id.rl_unit_kg)
    public RelativeLayout unitKG;
    @BindView(R.id.rl_unit_pb)
    public RelativeLayout unitPB;
    @BindView(R.id.rl_unit_km)
    public RelativeLayout unitKM;
    @BindView(R.id.rl_unit_ml)
    public RelativeLayout unitML;

    /**
     * One handler serves all seven clickable views. The binder sends every click here, and an id
     * that is not in the switch does nothing.
     */
    @OnClick({R.id.v_back, R.id.rl_unit_c, R.id.rl_unit_f, R.id.rl_unit_kg, R.id.rl_unit_pb, R.id.rl_unit_km, R.id.rl_unit_ml})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.rl_unit_c:
                setCelsius();
                break;
            case R.id.rl_unit_f:
                setFahrenheit();
                break;
            case R.id.rl_unit_kg:
                setKilograms();
                break;
            case R.id.rl_unit_pb:
                setPounds();
                break;
            case R.id.rl_unit_km:
                setKilometers();
                break;
            case R.id.rl_unit_ml:
                setMiles();
                break;
        }
    }

    /**
     * Holds the temperature unit as read at the end of initView. Its starting value of -1 differs
     * from the 0 and 1 that the setters store.
     */
    public int lastUnit = -1;

    @Override
    public void onDestroy() {
        // Weather needs to be reloaded when the temperature unit was changed
        if (lastUnit != UserData.getWeatherUnit()) {
            // The refresher is posted to the main thread's queue rather than run inline, so it
            // runs after this destroy step has returned.
            new Handler(Looper.getMainLooper()).post(WeatherRefresher.INSTANCE);
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.gray_background));
        setLightStatusBar(true);
        // Any stored distance other than "kilometers" is shown as miles. Because the setters save
        // as they paint, opening the screen re-saves every unit and sends the profile broadcast
        // once.
        if (UserData.getUnit().equals("kilometers")) setKilometers();
        else setMiles();
        if (UserData.getUnitWeight().equals("kg")) setKilograms();
        else setPounds();
        // A weather unit of 0 means Celsius and any other value means Fahrenheit, which matches
        // the 0 and 1 the setters save.
        if (UserData.getWeatherUnit() == 0) setCelsius();
        else setFahrenheit();
        // This is read after the setters above have re-saved the unit, so it is the value
        // onDestroy compares against.
        lastUnit = UserData.getWeatherUnit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_set;
    }


    /**
     * Looks up the label and check views inside both distance rows on every call, so unitKM and
     * unitML must already be bound.
     */
    public final void setKilometers() {
        final TextView tvKM = unitKM.findViewById(R.id.tv_distance_km);
        final TextView tvML = unitML.findViewById(R.id.tv_distance_ml);

        final View vKM = unitKM.findViewById(R.id.v_distance_km_check);
        final View vML = unitML.findViewById(R.id.v_distance_ml_check);
        tvKM.setTextColor(getResources().getColor(R.color.text_blue));
        tvML.setTextColor(getResources().getColor(R.color.black));
        vKM.setVisibility(View.VISIBLE);
        vML.setVisibility(View.GONE);
        // Distance is saved as the string that initView compares against. Only the two distance
        // setters send ACTION_SET_PROFILE; the weight and temperature setters do not.
        UserData.saveSetting("unit", "kilometers");
        sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_PROFILE"));
    }

    public final void setMiles() {
        final TextView tvKM = unitKM.findViewById(R.id.tv_distance_km);
        final TextView tvML = unitML.findViewById(R.id.tv_distance_ml);

        final View vKM = unitKM.findViewById(R.id.v_distance_km_check);
        final View vML = unitML.findViewById(R.id.v_distance_ml_check);
        tvML.setTextColor(getResources().getColor(R.color.text_blue));
        tvKM.setTextColor(getResources().getColor(R.color.black));
        vML.setVisibility(View.VISIBLE);
        vKM.setVisibility(View.GONE);
        UserData.saveSetting("unit", "miles");
        sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_PROFILE"));
    }

    public final void setKilograms() {
        final TextView tvKG = unitKG.findViewById(R.id.tv_weight_kg);
        final TextView tvPB = unitPB.findViewById(R.id.tv_weight_pb);

        final View vKG = unitKG.findViewById(R.id.v_weight_kg_check);
        final View vPB = unitPB.findViewById(R.id.v_weight_pb_check);
        tvKG.setTextColor(getResources().getColor(R.color.text_blue));
        tvPB.setTextColor(getResources().getColor(R.color.black));
        vKG.setVisibility(View.VISIBLE);
        vPB.setVisibility(View.GONE);
        // Weight is saved as "kg" or "pounds". initView treats any value other than "kg" as
        // pounds.
        UserData.saveSetting("unit_weight", "kg");
    }

    public final void setPounds() {
        final TextView tvKG = unitKG.findViewById(R.id.tv_weight_kg);
        final TextView tvPB = unitPB.findViewById(R.id.tv_weight_pb);

        final View vKG = unitKG.findViewById(R.id.v_weight_kg_check);
        final View vPB = unitPB.findViewById(R.id.v_weight_pb_check);
        tvPB.setTextColor(getResources().getColor(R.color.text_blue));
        tvKG.setTextColor(getResources().getColor(R.color.black));
        vPB.setVisibility(View.VISIBLE);
        vKG.setVisibility(View.GONE);
        UserData.saveSetting("unit_weight", "pounds");
    }

    public final void setCelsius() {
        final TextView tvC = unitC.findViewById(R.id.tv_temp_c);
        final TextView tvF = unitF.findViewById(R.id.tv_temp_f);

        final View vC = unitC.findViewById(R.id.v_temp_c_check);
        final View vF = unitF.findViewById(R.id.v_temp_f_check);
        tvC.setTextColor(getResources().getColor(R.color.text_blue));
        tvF.setTextColor(getResources().getColor(R.color.black));
        vC.setVisibility(View.VISIBLE);
        vF.setVisibility(View.GONE);
        // Temperature is saved as an int, 0 here and 1 in setFahrenheit.
        // WeatherFragment.formatTemperature reads 1 as Fahrenheit.
        UserData.saveSetting("weather_unit", 0);
    }

    public final void setFahrenheit() {
        final TextView tvC = unitC.findViewById(R.id.tv_temp_c);
        final TextView tvF = unitF.findViewById(R.id.tv_temp_f);

        final View vC = unitC.findViewById(R.id.v_temp_c_check);
        final View vF = unitF.findViewById(R.id.v_temp_f_check);
        tvF.setTextColor(getResources().getColor(R.color.text_blue));
        tvC.setTextColor(getResources().getColor(R.color.black));
        vF.setVisibility(View.VISIBLE);
        vC.setVisibility(View.GONE);
        UserData.saveSetting("weather_unit", 1);
    }

}
