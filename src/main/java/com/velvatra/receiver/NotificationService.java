/*
 * Listens for notifications posted on the device and turns selected ones into in-app broadcasts or
 * a BLE data packet. onNotificationPosted first makes sure the notification and its extras exist.
 * It then picks one branch by the posting package name, tested in order, and the first match wins.
 * Most messaging and mail branches check a UserData preference, read the title and text extras,
 * filter some texts, and send an Intent whose push_content extra holds the composed message. A
 * package that no branch matches, apart from three excluded by exact name, is handed to
 * MusicManager to find a playing track; that track is stored in MusicManager.lastSong and sent
 * through BleManager, while the Twitter and WhatsApp branches keep the last text and time in
 * instance fields to drop repeats.
 */
package com.velvatra.receiver;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.quadeTec.SensFit.localdata.UserData;

import app.ble.BleManager;
import app.ble.MusicManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The platform calls these callbacks on notification events. The instance lives across calls, so
 * its four fields carry the duplicate-suppression state from one posted notification to the next.
 */
public class NotificationService extends NotificationListenerService {
    /**
     * Epoch milliseconds at which the Twitter branch last saw a non-empty text. It is updated even
     * when the post is suppressed, so a run of identical posts less than a second apart keeps
     * pushing the window forward.
     */
    public long lastTwitterTime = 0;
    /**
     * Last distinct text seen by the Twitter branch. It changes only when a different text
     * arrives, and its empty start value can never match, because empty texts return before the
     * comparison.
     */
    public String lastTwitterText = "";

    /**
     * Same role as lastTwitterTime, for the WhatsApp branch, and likewise refreshed on suppressed
     * repeats.
     */
    public long lastWhatsAppTime = 0;
    /**
     * Last distinct WhatsApp text. Empty texts are rejected before the comparison, so the empty
     * start value never matches.
     */
    public String lastWhatsAppText = "";

    /**
     * Reads the system property ro.miui.ui.version.name by reflection on
     * android.os.SystemProperties, which is not in the public SDK. Returns true only when the
     * value starts with V12. If any of the four caught reflective exceptions occurs, its stack
     * trace is printed and the result stays false, so the incallui branch is skipped on such
     * devices.
     */
    public final boolean isMiui12() {
        boolean flag = false;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is a static method, so the receiver passed to invoke is ignored. The returned
            // value may be null, hence the null check before startsWith.
            String v = (String) (get.invoke(c, "ro.miui.ui.version.name"));
            if (v != null && v.startsWith("V12")) {
                flag = true;
            }
            Log.d("NotificationService", "Version Name: " + v);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public void onCreate() {
        Log.i("NotificationService", "onCreate()");
        super.onCreate();
    }

    /**
     * Returns START_STICKY so the system recreates the service after killing it. A recreated start
     * may bring a null Intent, which this method never reads.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NotificationService", "onStartCommand()");
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i("NotificationService", "onTaskRemoved()");
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Only logs. Nothing is prepared when the listener binds, and every decision is made per
     * notification in onNotificationPosted.
     */
    @Override
    public void onListenerConnected() {
        Log.i("NotificationService", "onListenerConnected()");
    }

    /**
     * Handles one posted notification and dispatches it to at most one branch by package name.
     * Returns early for a null sbn, a missing Notification or missing extras.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) {
            Log.i("NotificationService", "sbn == null");
            return;
        }
        Log.i("NotificationService", "sbn.getId() = " + sbn.getId());
        Log.i("NotificationService", "onNotificationPosted() - " + sbn.getPackageName());
        // These checks only log. If getNotification() or its extras is null, the next dereference
        // throws NullPointerException, which is caught below and ends the call. Every later branch
        // can therefore use extras without checking it again. A null title or text only logs here;
        // each branch handles that case itself.
        try {
            if (sbn.getNotification() == null) {
                Log.i("NotificationService", "sbn.getNotification() == null");
            }
            if (sbn.getNotification().extras == null) {
                Log.i("NotificationService", "sbn.getNotification().extras == null");
            }
            if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) == null) {
                Log.i("NotificationService", "sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) == null");
            }
            if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) == null) {
                Log.i("NotificationService", "sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) == null");
            }
        } catch (NullPointerException ignored) {
            return;
        }
        // The branches test this name with contains, not equals, so any package whose name
        // includes the given string matches. Because the branches form an else-if chain, their
        // order decides which one handles a name that matches several.
        String packageName = sbn.getPackageName();

        // On MIUI 12 the incallui notification's title is broadcast as the incoming number. On
        // other systems this package falls through the chain to the final else, whose exclusion
        // list drops it.
        if (packageName.equals("com.android.incallui") && isMiui12()) {
            if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_INCOMING_RINGING");
                // Limiting the Intent to this app's own package keeps the broadcast from reaching
                // receivers in other apps. Every Intent below is limited the same way.
                intent.setPackage(getPackageName());
                String extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                // The title is passed unchanged under incoming_number, with no parsing or
                // validation.
                intent.putExtra("incoming_number", extraTitle);
                sendBroadcast(intent);
            }
            return;
        }

        if (packageName.contains("com.tencent.mm")) {
	        int id = sbn.getId();
        	Log.i("NotificationService", "sbn.getId() = " + sbn.getId());
        	// Notifications with id 40 from this package return before the preference is read, so
        	// they are never broadcast.
        	if(id == 40) {
		    return;
  	 	 }
        	
            // When UserData.getWechatNotification is false, the branch sends nothing.
            if (UserData.getWechatNotification()) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_WECHAT_NOTIFICATION");
                intent.setPackage(getPackageName());
                // A missing extra is marked by a flag rather than by null. The strings stay
                // non-null, so contains and concatenation below cannot throw.
                String extraText = "";
                String extraTitle = "";
                boolean isTextNull = false;
                boolean isTitleNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    isTextNull = true;
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                } else {
                    isTitleNull = true;
                }
                Log.i("NotificationService", "PACKAGENAME_WECHAT - isTitleNull = " + isTitleNull);
                Log.i("NotificationService", "PACKAGENAME_WECHAT - extraTitle = " + extraTitle);

                // A notification without text is only logged. The title on its own is never sent.
                if (!isTextNull) {
                    Log.i("NotificationService", "PACKAGENAME_WECHAT - extraText = " + extraText);

                    if (!isTitleNull) {
                        // If the text already contains the title, the text is sent alone;
                        // otherwise the content is title, colon, space, text. For example, title
                        // Bob with text Hi gives Bob: Hi, while text Bob: Hi is sent unchanged. A
                        // missing title is left empty, and every string contains the empty string,
                        // so that case also sends the text alone.
                        if (!extraText.contains(extraTitle)) {
                            intent.putExtra("has_content", true);
                            intent.putExtra("push_content", extraTitle + ": " + extraText);
                            sendBroadcast(intent);
                        } else {
                            intent.putExtra("has_content", true);
                            intent.putExtra("push_content", extraText);
                            sendBroadcast(intent);
                        }
                    } else {
                        intent.putExtra("has_content", true);
                        intent.putExtra("push_content", extraText);
                        sendBroadcast(intent);
                    }
                } else {
                    Log.i("NotificationService", "PACKAGENAME_WECHAT - isTextNull = " + isTextNull);
                }
            }
        } else if (packageName.contains("com.tencent.mobileqq") || packageName.contains("com.tencent.mobileqqi")
                || packageName.contains("com.tencent.minihd.qq") || packageName.contains("com.tencent.qqlite")) {
            // The preference is read through getPreference with default false and cast to boolean.
            // A stored value of another type would fail the cast.
            if ((boolean) UserData.getPreference("qq_notification", false)) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_QQ_NOTIFICATION");
                intent.setPackage(getPackageName());
                String extraText = "";
                String extraTitle = "";
                boolean isTextNull = false;
                boolean isTitleNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    isTextNull = true;
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                } else {
                    isTitleNull = true;
                }
                Log.i("NotificationService", "PACKAGENAME_QQ - isTitleNull = " + isTitleNull);
                Log.i("NotificationService", "PACKAGENAME_QQ - extraTitle = " + extraTitle);

                if (!isTextNull) {
                    Log.i("NotificationService", "PACKAGENAME_QQ - extraText = " + extraText);

                    // split drops trailing empty pieces. Amy: hello gives two pieces and takes the
                    // else path. hello gives one piece, and so does Amy: with nothing after the
                    // colon; both get the title prepended with colon and space. a:b:c gives three
                    // pieces and is treated like hello.
                    if (extraText.split(":").length != 2) {
                        if (!isTitleNull) {
                            intent.putExtra("has_content", true);
                            intent.putExtra("push_content", extraTitle + ": " + extraText);
                            sendBroadcast(intent);
                        } else {
                            intent.putExtra("has_content", true);
                            intent.putExtra("push_content", extraText);
                            sendBroadcast(intent);
                        }
                    } else {
                        intent.putExtra("has_content", true);
                        // In the two-piece case the title is joined with a colon and no space.
                        // extraTitle starts as an empty string, so the null test always passes,
                        // and a missing title makes the content start with a colon.
                        intent.putExtra("push_content", extraTitle != null ? extraTitle + ":" + extraText : extraText);
                        sendBroadcast(intent);
                    }
                } else {
                    Log.i("NotificationService", "PACKAGENAME_QQ - isTextNull = " + isTextNull);
                }
            }
        } else if (packageName.contains("com.facebook.katana") || packageName.contains("com.facebook.lite")) {
            // Both Facebook branches share UserData.getFbNotification and the same action string,
            // so receivers cannot tell them apart.
            if (UserData.getFbNotification()) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_FACEBOOK_NOTIFICATION");
                intent.setPackage(getPackageName());
                String extraText = "";
                String extraTitle = "";
                boolean isTextNull = false;
                boolean isTitleNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    isTextNull = true;
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                } else {
                    isTitleNull = true;
                }
                if (!isTextNull) {
                    Log.i("NotificationService", "PACKAGENAME_FACEBOOK - extraText = " + extraText);

                    // A text that equals one of these fixed phrases, ignoring case, returns before
                    // anything is sent; the English one is Tap for options. Any other wording
                    // passes through, including the same phrase in a language not on the list.
                    if (extraText.equalsIgnoreCase("點按查看選項") || extraText.equalsIgnoreCase("轻触可查看选项")
                            || extraText.equalsIgnoreCase("Tap for options") || extraText.equalsIgnoreCase("Tik voor opties")
                            || extraText.equalsIgnoreCase("Коснитесь, чтобы посмотреть меню") || extraText.equalsIgnoreCase("Toca para ver las opciones")
                            || extraText.equalsIgnoreCase("Toca para obteres opções") || extraText.equalsIgnoreCase("Appuyez pour afficher les options")
                            || extraText.equalsIgnoreCase("Für weitere Optionen antippen"))
                        return;

                    // With a title the content is title, colon, space, text; without one, the text
                    // is sent alone.
                    if (!isTitleNull) {
                        intent.putExtra("has_content", true);
                        intent.putExtra("push_content", extraTitle + ": " + extraText);
                        sendBroadcast(intent);
                    } else {
                        intent.putExtra("has_content", true);
                        intent.putExtra("push_content", extraText);
                        sendBroadcast(intent);
                    }
                } else {
                    Log.i("NotificationService", "PACKAGENAME_FACEBOOK - isTextNull = " + isTextNull);
                }
            }
        } else if (packageName.contains("com.facebook.orca") || packageName.contains("com.facebook.mlite")) {
            // This branch accepts one notification id per package: 10000 for com.facebook.orca and
            // 0 for com.facebook.mlite. Other ids return before the preference is read. orca is
            // tested first, so a name containing both strings follows the orca rule.
            int id = sbn.getId();
            Log.i("NotificationService", "sbn.getId() = " + sbn.getId());

            if (packageName.contains("com.facebook.orca")) {
                if (id != 10000) {
                    return;
                }
            } else if (packageName.contains("com.facebook.mlite") && id != 0) {
                return;
            }

            if (UserData.getFbNotification()) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_FACEBOOK_NOTIFICATION");
                intent.setPackage(getPackageName());
                String extraText = "";
                String extraTitle = "";
                boolean isTextNull = false;
                boolean isTitleNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    isTextNull = true;
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                } else {
                    isTitleNull = true;
                }
                if (!isTextNull) {
                    Log.i("NotificationService", "PACKAGENAME_FACEBOOK - extraText = " + extraText);

                    // The same phrase filter as in the branch above, and the same composition of
                    // title and text after it.
                    if (extraText.equalsIgnoreCase("點按查看選項") || extraText.equalsIgnoreCase("轻触可查看选项")
                            || extraText.equalsIgnoreCase("Tap for options") || extraText.equalsIgnoreCase("Tik voor opties")
                            || extraText.equalsIgnoreCase("Коснитесь, чтобы посмотреть меню") || extraText.equalsIgnoreCase("Toca para ver las opciones")
                            || extraText.equalsIgnoreCase("Toca para obteres opções") || extraText.equalsIgnoreCase("Appuyez pour afficher les options")
                            || extraText.equalsIgnoreCase("Für weitere Optionen antippen"))
                        return;

                    if (!isTitleNull) {
                        intent.putExtra("has_content", true);
                        intent.putExtra("push_content", extraTitle + ": " + extraText);
                        sendBroadcast(intent);
                    } else {
                        intent.putExtra("has_content", true);
                        intent.putExtra("push_content", extraText);
                        sendBroadcast(intent);
                    }
                } else {
                    Log.i("NotificationService", "PACKAGENAME_FACEBOOK - isTextNull = " + isTextNull);
                }
            }
        } else if (packageName.contains("com.twitter.android")) {
            // The Twitter preference is read through getPreference with default false, as in the
            // QQ branch.
            if ((boolean) UserData.getPreference("twitter_notification", false)) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_TWITTER_NOTIFICATION");
                intent.setPackage(getPackageName());
                String extraText = "";
                String extraTitle = "";
                boolean isTitleNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                } else {
                    isTitleNull = true;
                }
                // Unlike the other messaging branches, a missing text returns at once without a
                // log line.
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) == null) return;

                extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                Log.i("NotificationService", "PACKAGENAME_TWITTER - extraText = " + extraText);

                // An empty text also returns. This keeps empty strings out of lastTwitterText and
                // out of the duplicate check.
                if (extraText.equals("")) return;

                // The same text posted again within one second is treated as a duplicate
                if (extraText.equals(lastTwitterText)) {
                    // Worked example: the same text arrives at 0 ms, 800 ms and 1600 ms. At 0 it
                    // is new and is sent. At 800 the gap is 800, under 1000, so it is dropped and
                    // the time moves to 800. At 1600 the gap is again 800, so it is dropped too.
                    // The same text is sent again only after a full second passes with no repeat.
                    long currentTimeMillis = System.currentTimeMillis();

                    if (currentTimeMillis - lastTwitterTime < 1000) {
                        lastTwitterTime = System.currentTimeMillis();
                    } else {
                        lastTwitterTime = System.currentTimeMillis();

                        if (!isTitleNull) {
                            extraText = extraTitle + ": " + extraText;
                        }
                        intent.putExtra("has_content", true);
                        intent.putExtra("push_content", extraText);
                        sendBroadcast(intent);
                    }
                } else {
                    // A different text replaces both fields and is always broadcast. The title,
                    // when present, is prepended with colon and space.
                    lastTwitterTime = System.currentTimeMillis();
                    lastTwitterText = extraText;

                    if (!isTitleNull) {
                        extraText = extraTitle + ": " + extraText;
                    }
                    intent.putExtra("has_content", true);
                    intent.putExtra("push_content", extraText);
                    sendBroadcast(intent);
                }
            }
        } else if (packageName.contains("com.whatsapp")) {
            // WhatsApp is gated by the whatsapp_notification preference, default false.
            if ((boolean) UserData.getPreference("whatsapp_notification", false)) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_WHATSAPP_NOTIFICATION");
                intent.setPackage(getPackageName());
                String extraText = "";
                String extraTitle = "";
                boolean isTextNull = false;
                boolean isTitleNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    isTextNull = true;
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                } else {
                    isTitleNull = true;
                }
                Log.i("NotificationService", "PACKAGENAME_WHATSAPP - isTitleNull = " + isTitleNull);
                Log.i("NotificationService", "PACKAGENAME_WHATSAPP - extraTitle = " + extraTitle);

                if (!isTextNull) {
                    Log.i("NotificationService", "PACKAGENAME_WHATSAPP - extraText = " + extraText);

                    // A text containing any of these fixed substrings returns without a broadcast,
                    // for example one containing new messages. contains is case-sensitive, unlike
                    // the equalsIgnoreCase check in the Facebook branches.
                    if (extraText.contains("条新信息") ||
                            extraText.contains("個新訊息") ||
                            extraText.contains("new messages") ||
                            extraText.contains("neue Nachrichten") ||
                            extraText.contains("mensajes nuevos") ||
                            extraText.contains("nouveaux messages") ||
                            extraText.contains("nieuwe berichten") ||
                            extraText.contains("mensagens não lidas") ||
                            extraText.contains("новых сообщения") || extraText.contains("новых сообщений")) {
                        return;
                    }

                    // Empty texts are rejected after the substring filter and before the duplicate
                    // check, so lastWhatsAppText never holds an empty string.
                    if (extraText.equals("")) return;

                    // The same text posted again within one second is treated as a duplicate
                    if (extraText.equals(lastWhatsAppText)) {
                        long currentTimeMillis = System.currentTimeMillis();

                        // The same one-second sliding window as the Twitter branch, using the
                        // WhatsApp fields.
                        if (currentTimeMillis - lastWhatsAppTime < 1000) {
                            lastWhatsAppTime = System.currentTimeMillis();
                        } else {
                            lastWhatsAppTime = System.currentTimeMillis();

                            if (!isTitleNull) {
                                // A title holding both ( and ) is joined to the text with no
                                // separator; any other title gets colon and space. Title Ann with
                                // text ok gives Ann: ok, and title Ann (2) gives Ann (2)ok.
                                if (extraTitle.contains("(") && extraTitle.contains(")")) {
                                    intent.putExtra("has_content", true);
                                    intent.putExtra("push_content", extraTitle + extraText);
                                    sendBroadcast(intent);
                                } else {
                                    intent.putExtra("has_content", true);
                                    intent.putExtra("push_content", extraTitle + ": " + extraText);
                                    sendBroadcast(intent);
                                }
                            } else {
                                intent.putExtra("has_content", true);
                                intent.putExtra("push_content", extraText);
                                sendBroadcast(intent);
                            }
                        }
                    } else {
                        // A new text resets the window and the stored text, then is composed by
                        // the same title rules as above.
                        lastWhatsAppTime = System.currentTimeMillis();
                        lastWhatsAppText = extraText;

                        if (!isTitleNull) {
                            if (extraTitle.contains("(") && extraTitle.contains(")")) {
                                intent.putExtra("has_content", true);
                                intent.putExtra("push_content", extraTitle + extraText);
                                sendBroadcast(intent);
                            } else {
                                intent.putExtra("has_content", true);
                                intent.putExtra("push_content", extraTitle + ": " + extraText);
                                sendBroadcast(intent);
                            }
                        } else {
                            intent.putExtra("has_content", true);
                            intent.putExtra("push_content", extraText);
                            sendBroadcast(intent);
                        }
                    }
                } else {
                    Log.i("NotificationService", "PACKAGENAME_WHATSAPP - isTextNull = " + isTextNull);
                }
            }
        } else if (packageName.contains("com.instagram.android")) {
            // Only the text extra is read and sent. The title does not appear in the content.
            if ((boolean) UserData.getPreference("instagram_notification", false)) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_INSTAGRAM_NOTIFICATION");
                intent.setPackage(getPackageName());
                String extraText = "";
                boolean isTextNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    isTextNull = true;
                }
                if (!isTextNull) {
                    Log.i("NotificationService", "PACKAGENAME_INSTAGRAM - extraText = " + extraText);

                    intent.putExtra("has_content", true);
                    intent.putExtra("push_content", extraText);
                    sendBroadcast(intent);
                } else {
                    Log.i("NotificationService", "PACKAGENAME_INSTAGRAM - isTextNull = " + isTextNull);
                }
            }
        } else if (packageName.contains("jp.naver.line.android")) {
            // The id is logged for every notification from this package, even when the preference
            // is off.
            int id = sbn.getId();
            Log.i("NotificationService", "PACKAGENAME_LINE - sbn.getId() = " + id);

            if ((boolean)UserData.getPreference("line_notification", false)) {
                // Only id 16880000 goes on to a broadcast; any other id returns here.
                if(id != 16880000) {
                    return;
                }
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_LINE_NOTIFICATION");
                intent.setPackage(getPackageName());
                String extraText = "";
                String extraTitle = "";
                boolean isTextNull = false;
                boolean isTitleNull = false;
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    extraText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                } else {
                    isTextNull = true;
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    extraTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                } else {
                    isTitleNull = true;
                }
                Log.i("NotificationService", "PACKAGENAME_LINE - isTitleNull = " + isTitleNull);
                Log.i("NotificationService", "PACKAGENAME_LINE - extraTitle = " + extraTitle);

                if (!isTextNull) {
                    Log.i("NotificationService", "PACKAGENAME_LINE - extraText = " + extraText);

                    intent.putExtra("has_content", true);
                    // has_content is set before the choice. A missing title sends the text alone;
                    // otherwise the content is title, colon, space, text.
                    if (isTitleNull)
                        intent.putExtra("push_content", extraText);
                    else
                        intent.putExtra("push_content", extraTitle + ": " + extraText);
                    sendBroadcast(intent);
                } else {
                    Log.i("NotificationService", "PACKAGENAME_LINE - isTextNull = " + isTextNull);
                }
            }
        } else if (packageName.contains("com.tencent.androidqqmail")) {
            // The mail branches differ from the messaging ones. They set no has_content extra, a
            // missing text stays null, and a present title is joined to the text with a colon and
            // no space.
            if (UserData.getEmailNotification()) {
                String content = null;
                String title = null;
                if ((sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null)) {
                    content = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                }
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MAIL_NOTIFICATION");
                // String concatenation turns a null content into the word null, so a title with no
                // text sends title:null. With neither extra present, push_content is null.
                if (title != null) {
                    content = title + ":" + content;
                }
                intent.setPackage(getPackageName());
                intent.putExtra("push_content", content);
                sendBroadcast(intent);
            }
        } else if (packageName.contains("com.netease.mobimail") || packageName.contains("com.netease.mail") || (packageName.contains("com.netease") && packageName.contains("mail"))) {
            // Matches the two named packages, or any name containing both com.netease and mail.
            if (UserData.getEmailNotification()) {
                String content = null;
                String title = null;
                if ((sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null)) {
                    content = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                }
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MAIL_NOTIFICATION");
                if (title != null) {
                    content = title + ":" + content;
                }
                intent.setPackage(getPackageName());
                intent.putExtra("push_content", content);
                sendBroadcast(intent);
            }
        } else if (packageName.contains("com.microsoft.office.outlook")) {
            // The same handling as the other mail branches, gated by
            // UserData.getEmailNotification.
            if (UserData.getEmailNotification()) {
                String content = null;
                String title = null;
                if ((sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null)) {
                    content = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                }
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MAIL_NOTIFICATION");
                if (title != null) {
                    content = title + ":" + content;
                }
                intent.setPackage(getPackageName());
                intent.putExtra("push_content", content);
                sendBroadcast(intent);
            }
        } else if (packageName.contains("com.android.email")) {
            // No preference is checked here, so mail from this package is broadcast whenever such
            // a notification is posted, whatever UserData holds.
            String content = null;
            String title = null;
            if ((sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null)) {
                content = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            }
            if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            }
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MAIL_NOTIFICATION");
            if (title != null) {
                content = title + ":" + content;
            }
            intent.setPackage(getPackageName());
            intent.putExtra("push_content", content);
            sendBroadcast(intent);
        } else if (packageName.contains("com.google.android.gm")) {
            // The same mail handling, gated by UserData.getEmailNotification.
            if (UserData.getEmailNotification()) {
                String content = null;
                String title = null;
                if ((sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) != null)) {
                    content = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                }
                if (sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                }
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MAIL_NOTIFICATION");
                if (title != null) {
                    content = title + ":" + content;
                }
                intent.setPackage(getPackageName());
                intent.putExtra("push_content", content);
                sendBroadcast(intent);
            }
        } else if (!packageName.equals("com.android.incallui") &&
                !packageName.equals("com.android.mms") &&
                !packageName.equals("com.huawei.contacts")) {
            // Reached by any package that matched no branch above and is not excluded by exact
            // name. The notification that triggered the call need not be about media at all.
            Log.d("NotificationService", packageName);
            // All active notifications are fetched first. The loop below can then look for a track
            // in other apps' notifications when the posted one yields none.
            StatusBarNotification[] notificationsA = getActiveNotifications();
            Log.d("MusicManager", "parseNotification");
            String notificationData = null;
            // The posting app is tried first. The flag passed to parseNotification is true only for
            // packages MusicManager.isMusicApp accepts.
            if (MusicManager.isMusicApp(sbn.getPackageName())) {
                notificationData = MusicManager.parseNotification(sbn, true);
            }
            // Fall back to the other active notifications to find the current track
            if (notificationData == null) {
                // The loop stops at the first non-null result. With several parsable
                // notifications, the one earlier in the returned array wins, and the posted
                // notification is parsed again if it is among the active ones.
                for (StatusBarNotification activeNotification : notificationsA) {
                    notificationData = MusicManager.isMusicApp(activeNotification.getPackageName())
                            ? MusicManager.parseNotification(activeNotification, true)
                            : MusicManager.parseNotification(activeNotification, false);
                    if (notificationData != null) {
                        break;
                    }
                }
            }
            // When nothing yields data, lastSong keeps its previous value and no packet goes out.
            if(notificationData != null) {
                MusicManager.lastSong = notificationData;
                // The parsed string is passed with the fixed code 48 to BleManager.sendDataPacket,
                // after lastSong has been updated.
                BleManager.sendDataPacket(48, notificationData);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removal is only logged. No broadcast or packet is sent, the dedup fields are left as
        // they are, and a null sbn is ignored.
        if (sbn != null)
            Log.i("NotificationService", "onNotificationRemoved() - " + sbn.getPackageName());
    }
}
