/*
 * Helpers for media notifications and playback keys: they tell whether a package name looks like a
 * music player, pull a song description out of a StatusBarNotification, and send media key presses
 * through the system AudioManager. parseNotification picks one RemoteViews from the notification
 * and reads its setText values by reflection in parseRemoteView, or, when asked, falls back to the
 * title and text extras in parseExtras. sendMusicCommand turns one key code into a down/up pair of
 * events that dispatchMediaKey hands to the AudioManager, which it gets from
 * MyApplication.instance.
 */
package app.ble;

import android.app.Notification;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.quadeTec.SensFit.MyApplication;

import app.common.text.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MusicManager {
    public static String lastSong = null;

    public MusicManager() {
    }

    /**
     * Returns true for ten fixed package names, or for any other name that contains "music". A
     * null name throws NullPointerException at the first equals call.
     */
    public static boolean isMusicApp(String packageName) {
        if(packageName.equals("fm.xiami.main")) {
            return true;
        } else if(packageName.equals("com.netease.cloudmusic")) {
            return true;
        } else if(packageName.equals("com.kugou.android")) {
            return true;
        } else if(packageName.equals("com.tencent.qqmusic")) {
            return true;
        } else if(packageName.equals("cn.kuwo.player")) {
            return true;
        } else if(packageName.equals("com.tencent.ibg.joox")) {
            return true;
        } else if(packageName.equals("com.aspiro.tidal")) {
            return true;
        } else if(packageName.equals("com.djit.apps.stream")) {
            return true;
        } else if(packageName.equals("com.miui.player")) {
            return true;
        } else if(packageName.equals("com.ximalaya.ting.android")) {
            return true;
        } else {
            return packageName.contains("music");
        }
    }

    /**
     * target only chooses the log message, so the key always goes to the system dispatcher. Both
     * events share one uptime as their down time and event time, so together they form one press.
     */
    public static void sendMusicCommand(int keyCode, String target) {
        long uptime = SystemClock.uptimeMillis();
        if(target != null) {
            Log.d("MusicManager", "music send to: " + target);
        } else {
            Log.d("MusicManager", "music send to default system");
        }

        // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP. They are sent in this order so that
        // they make one complete key press.
        dispatchMediaKey(0, keyCode, uptime);
        dispatchMediaKey(1, keyCode, uptime);
    }

    /**
     * Reads the standard notification title and text extras. For title "Song" and text "Artist"
     * the result is "Song Artist". Returns null when both extras are missing.
     */
    public static String parseExtras(Bundle bundle) {
        Log.d("MusicManager", "parseExtras");
        String title = bundle.getString("android.title");
        String albumArtist = bundle.getString("android.text");
        if (title == null && albumArtist == null) {
            return null;
        } else {
            String songName = "";
            if (title != null) {
                songName = StringUtils.concat(songName, title);
            }
            if (albumArtist != null) {
                // Without a title, the result is the artist text alone.
                if (songName.length() > 0) {
                    albumArtist = StringUtils.concatAll(songName, " ", albumArtist);
                } else {
                    albumArtist = StringUtils.concat(songName, albumArtist);
                }
            }
            Log.d("MusicManager", "song name: " + albumArtist);
            return albumArtist;
        }
    }

    // reads the text of the setText actions stored in the RemoteViews by reflection
    public static String parseRemoteView(RemoteViews remoteViews) {
        // If the mActions field is missing or any reflective step throws, the exception is
        // swallowed and the method returns whatever text it had gathered, or null.
        Log.d("MusicManager", "parseRemoteView");
        String songName = null;
        try {
            try {
                ArrayList actions = null;
                Field[] mFields = remoteViews.getClass().getDeclaredFields();
                for (int i = 0; i < mFields.length; i++) {
                    Field fieldItem = mFields[i];
                    if (fieldItem.getName().equals("mActions")) {
                        fieldItem.setAccessible(true);
                        actions = (ArrayList) fieldItem.get(remoteViews);
                        break;
                    }
                }

                Object value;
                boolean isSetTextCmd;
                // An action contributes text only when it has a methodName field equal to setText
                // and a non-null value field. Other actions, such as image or visibility updates,
                // are passed over.
                for (int i = 0; i < actions.size(); i++) {
                    Field[] actionFields = actions.get(i).getClass().getDeclaredFields();
                    value = null;
                    isSetTextCmd = false;
                    for (int j = 0; j < actionFields.length; j++) {
                        Field field = actionFields[j];
                        String fieldName = field.getName();
                        if (fieldName.equals("methodName")) {
                            field.setAccessible(true);
                            String methodName = (String) field.get(actions.get(i));
                            if (methodName.equals("setText")) {
                                isSetTextCmd = true;
                            }
                        } else if (fieldName.equals("value")) {
                            field.setAccessible(true);
                            value = field.get(actions.get(i));
                        }
                    }

                    if (isSetTextCmd && value != null) {
                        String valueText = value.toString();
                        if (songName == null) {
                            songName = value.toString();
                        } else {
                            // Both contains checks hold only when the two strings are equal, so a
                            // value is skipped just when it equals the text gathered so far. For
                            // example, "Song" then "Artist" gives "Song Artist", while "Song" then
                            // "Song" stays "Song".
                            if (!valueText.contains(songName) || !songName.contains(valueText)) {
                                songName = songName + " " + valueText;
                            }
                        }
                    }

                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        Log.d("MusicManager", songName);
        return songName;
    }

    /**
     * Builds a key event with repeat count 0 and hands it to the AudioManager from the application
     * context. Dispatch errors are printed and ignored, and nothing is sent when the service is
     * unavailable.
     */
    public static void dispatchMediaKey(int action, int keyCode, long eventTime) {
        KeyEvent keyEvent = new KeyEvent(eventTime, eventTime, action, keyCode, 0);
        AudioManager audioManager = (AudioManager) MyApplication.instance.getSystemService("audio");
        if (audioManager != null) {
            try {
                audioManager.dispatchMediaKeyEvent(keyEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Tries the expanded view first, then the normal content view, then the heads-up view. The
     * extras are read only when none of these views exists and extrasMode is true. Any exception
     * gives null.
     */
    public static String parseNotification(StatusBarNotification sbn, boolean extrasMode) {
        try {
            Notification notification = sbn.getNotification();
            RemoteViews remoteView = notification.bigContentView;
            if (remoteView == null) {
                remoteView = notification.contentView;
            }

            if (remoteView == null) {
                remoteView = notification.headsUpContentView;
            }

            if (remoteView != null) {
                return parseRemoteView(remoteView);
            }

            if (extrasMode)
                return parseExtras(notification.extras);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

}
