/*
 * Forwards phone-call state changes to the app as its own broadcasts when the "call_notification"
 * preference is on. Ringing with a known number becomes ACTION_INCOMING_RINGING carrying that
 * number, while off-hook and idle become their own actions through StringUtils.sendBroadcast. Each
 * kind is dropped if the same kind arrived within the last 2000 ms.
 */
package com.velvatra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quadeTec.SensFit.localdata.UserData;

import app.common.text.util.StringUtils;

/**
 * Class purpose: Broadcast incoming call events
 */
public class IncomingReceiver extends BroadcastReceiver {

    /**
     * Static, so the timestamps outlive each receiver instance; starting at 0 lets the first event
     * of each kind through.
     */
    public static long	lastRingingTime;
    public static long	lastOffhookTime;
    public static long	lastIdleTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String arrivedNumber;

        Log.i("IncomingReceiver", "onReceive() : " + action);

        // 이벤트 발생이 전화통신 상태의 변화시에만 (시스템 TelephionyManager에서 발생시키는 이벤트)
        if (action.equals("android.intent.action.PHONE_STATE")) {
            boolean callPopupUse = false;
            String state;

            // When the preference is off or unset (default false) handling stops here, before any
            // extras are read.
            callPopupUse = (boolean)UserData.getPreference("call_notification", Boolean.FALSE);
            if (!callPopupUse) {
                return;
            }

            Bundle b = intent.getExtras();

            state = b.getString(TelephonyManager.EXTRA_STATE);

            if (state == null) {
                return;
            }

            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) { // 착신
                Log.i("IncomingReceiver", "EXTRA_STATE_RINGING");

                arrivedNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

                // Only forwarded ringing events update lastRingingTime: events at 0, 1500 and 2500
                // ms send at 0 and 2500.
                if (((System.currentTimeMillis() - lastRingingTime) > 2000L)
                        && (arrivedNumber != null) ) {
                    Intent smsIntent = new Intent("com.quadeTec.SensFit.ACTION_INCOMING_RINGING");

                    // setPackage limits delivery to this app's own receivers.
                    smsIntent.setPackage(context.getPackageName());
                    smsIntent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, arrivedNumber);
                    context.sendBroadcast(smsIntent);
                    lastRingingTime = System.currentTimeMillis();
                } else {
                    if (arrivedNumber == null) {
                        Log.e("IncomingReceiver", "number is null");
                    } else {
                        Log.e("IncomingReceiver", "BROAD_INCOMING_TIME is busy");
                    }
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                Log.i("IncomingReceiver", "EXTRA_STATE_OFFHOOK");

                if ((System.currentTimeMillis() - lastOffhookTime) > 2000L) {
                    StringUtils.sendBroadcast("com.quadeTec.SensFit.ACTION_INCOMING_OFFHOOK", context);
                }

                // Unlike ringing, every off-hook event resets the timer, so events at 0, 1500 and
                // 3000 ms send only the first, each later one being under 2000 ms after the one
                // before; idle follows the same rule.
                lastOffhookTime = System.currentTimeMillis();
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                Log.i("IncomingReceiver", "EXTRA_STATE_IDLE");

                if ((System.currentTimeMillis() - lastIdleTime) > 2000L) {
                    StringUtils.sendBroadcast("com.quadeTec.SensFit.ACTION_INCOMING_IDLE", context);
                }

                lastIdleTime = System.currentTimeMillis();
            }
        }
    }
}
