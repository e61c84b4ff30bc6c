/*
 * Turns an incoming SMS into an in-app ACTION_RECV_SMS broadcast, but only when message
 * notifications are enabled in UserData. Each PDU is parsed, its sender is replaced with a contact
 * display name when a lookup finds one, and the text of all parts is gathered into one
 * push_content extra. Without extras, the broadcast carries has_content false and no content.
 */
package com.velvatra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.localdata.UserData;

/**
 * 获取短信广播
 */
public class SMSReceiver extends BroadcastReceiver {
    private static final String TAG = "SMSReceiver";

    public SMSReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "onReceive() - " + action);
        // Any other action is ignored without sending anything.
        if (action.equals(android.provider.Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
            // 判断是否关闭短信通知
            if(!UserData.getMessageNotification()) {
                return;
            }
            Intent i = new Intent("com.quadeTec.SensFit" + ".ACTION_RECV_SMS");
            // Limiting the broadcast to this app's package keeps the message text from reaching
            // other apps.
            i.setPackage(context.getPackageName());
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                i.putExtra("has_content", false);
                Log.i(TAG, "bundle == null");
            } else {
                i.putExtra("has_content", true);
                // Each element is one PDU byte array; a long message arrives split into several of
                // them.
                Object[] pdus = (Object[]) bundle.get("pdus");
                SmsMessage[] msg = new SmsMessage[pdus.length];
                Log.i(TAG, "pdus.length = " + pdus.length);
                for (int n = 0; n < pdus.length; n++) {
                    byte[] pdu = (byte[]) pdus[n];
                    msg[n] = SmsMessage.createFromPdu(pdu);
                    // 获得消息内容
                    String mString = msg[n].getMessageBody();
                    // 获得发送方号码
                    String address = msg[n].getOriginatingAddress();

                    // 获得联系人
                    Uri personUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(address));
                    final String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
                    Cursor cursor = null;
                    try {
                        cursor = MyApplication.instance.getContentResolver().query(personUri, projection, null,
                                null, null);
                        // Only the first matching contact's name is used; with no match, the raw
                        // sender address is kept.
                        if (null != cursor && cursor.moveToFirst()) {
                            address = cursor.getString(0);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed even after a failed read.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Each pass appends this part's text to the same extra, so a multi-part
                    // message arrives whole after the first part's sender.
                    String prev = i.getStringExtra("push_content");
                    // For example, parts "Hel" and "lo" from sender N produce "N: Hel" and then
                    // "N: Hello".
                    String content = prev == null ? address + ": " + mString : prev + mString;
                    i.putExtra("push_content", content);
                }
            }
            // Sent even when the bundle was missing, so listeners still learn that a message came
            // in.
            context.sendBroadcast(i);
        }
    }

}
