/*
 * Test screen for a connected band. It shows the saved continuous-measurement minutes and lets the
 * user change them through a single-choice dialog. Each push button press sends the next of three
 * notification test broadcasts, in a fixed cycle. Opening the live heart-rate screen first
 * broadcasts that the heart-rate test is on.
 */
package com.soltatro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import app.ble.BleManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.heartrate.MinuteChoiceAdapter;
import app.heartrate.MinuteSelectListener;

public class TestActivity extends AppCompatActivity {
    public int minute = 1;
    public TextView statusText;
    public TextView minuteText;
    public final String[] pushActions = new String[]{
            "com.quadeTec.SensFit.ACTION_QQ_NOTIFICATION",
            "com.quadeTec.SensFit.ACTION_INCOMING_RINGING",
            "com.quadeTec.SensFit.ACTION_INCOMING_IDLE"
    };
    public final String[] pushContents = new String[]{
            "\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d\u4e8c\u516d",
            "\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535\u65e5\u7535"
    };
    public final String[] pushLabels = new String[]{"发送QQ", "发送来电", "挂断电话"};
    /**
     * Selects the action, label and content for the next push and advances 0 to 1 to 2 and back to
     * 0.
     */
    public int pushIndex = 0;
    /**
     * Counts every push sent; its value is prefixed to the content so each test message differs.
     */
    public int pushCount = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        statusText = findViewById(R.id.tv_status);
        minuteText = findViewById(R.id.tv_minute);
        int m = (int)(UserData.getPreference("contius_minute", 1));
        minuteText.setText(m + "分钟");
    }

    @Override
    public void onDestroy() {
        // Removes any pending posts of the placeholder task when the screen closes.
        handler.removeCallbacks(pendingTask);
        super.onDestroy();
    }

    public void onMinute(View v) {
        // Without a BLE connection the dialog is never shown.
        if (!BleManager.isConnected()) {
            Toast.makeText(this, R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }
        int m = (int)UserData.getPreference("contius_minute", 1);
        // Maps the saved 1, 5, 10 or 30 minutes to a list position; any other value selects the
        // first entry.
        int select = 0;
        if (m == 1) {
            select = 0;
        } else if (m == 5) {
            select = 1;
        } else if (m == 10) {
            select = 2;
        } else if (m == 30) {
            select = 3;
        }
        minute = m;
        String[] labels = new String[] {
                "1分钟", "5分钟", "10分钟", "30分钟"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        MinuteChoiceAdapter adapter = new MinuteChoiceAdapter(this, new int[]{1, 5, 10, 30});
        // Fills the builder's parameters directly to make a single-choice list whose item clicks
        // go to the adapter, which is built with the same four minute values as the labels.
        AlertController.AlertParams params = builder.P;
        params.mItems = labels;
        params.mOnClickListener = adapter;
        params.mCheckedItem = select;
        params.mIsSingleChoice = true;
        builder.setPositiveButton(R.string.ok, new MinuteSelectListener(this));
        builder.create().show();
    }

    public void onPush(View v) {
        Intent intent = new Intent(pushActions[pushIndex]);

        // The label shown is the one for the push being sent now, before pushIndex moves on.
        Toast.makeText(this, pushLabels[pushIndex], Toast.LENGTH_SHORT).show();
        statusText.setText(pushLabels[pushIndex]);

        switch (pushIndex) {
            case 0:
                intent.putExtra("has_content", true);
                // For example, when pushCount is 3, the content sent is "3" followed by the first
                // pushContents entry.
                intent.putExtra("push_content", pushCount + pushContents[pushIndex]);
                pushIndex = 1;
                break;

            case 1:
                intent.putExtra("incoming_number", pushCount + pushContents[pushIndex]);
                pushIndex = 2;
                break;

            // This third step sends the action without extras.
            case 2:
                pushIndex = 0;
                break;
        }
        sendBroadcast(intent);
        pushCount++;
    }

    public void onRealHR(View view) {
        // The flag is broadcast before the new screen starts, and RealHRActivity sends it again
        // when syncing starts.
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
        intent.putExtra("heart_rate_test", true);
        sendBroadcast(intent);

        startActivity(new Intent(this, RealHRActivity.class));
    }
}
