package d.d.b.q.a;

import android.content.Context;
import android.content.res.AssetManager;

import app.dial.custom.CustomDetailState;
import app.dial.custom.OnlineEffectStore;

import item.parser.ItemPackBuilder;

import java.util.ArrayList;

/**
 * Holds the state set at start-up, and fills the two watch face pages from the asset folder of the
 * band's screen size ("<width>x<height>/") just before the dial screen opens:
 * online/effect/N.png with online/bin/N.bin are the presets (N from 1), custom/background/N.png,
 * custom/cover/N.png and custom/item/N.json the covers of the custom page (N from 0).
 */
public class DialAssets {
    public static Context context;
    public static int state;

    public static void init(Context context, int state) {
        // Only the application context is stored in the static field, so no screen is held through
        // it.
        DialAssets.context = context.getApplicationContext();
        DialAssets.state = state;
    }

    public static void load(Context context, int deviceType, int imageKind, int mode) {
        // The folder is named from width and height, so 240 and 280 give "240x280/".
        String root = deviceType + "x" + imageKind + "/";
        AssetManager assets = context.getAssets();

        OnlineEffectStore online = new OnlineEffectStore();
        online.basePath = root;
        try {
            // keyed by list position: N.png and N.bin belong to position N - 1
            for (String name : assets.list(root + "online/effect")) {
                // "2.png" is stored under key 1. A name without a dot or a number throws and ends
                // both loops; entries read before that stay.
                online.effectFiles.put(Integer.parseInt(name.substring(0, name.indexOf('.'))) - 1, name);
            }
            for (String name : assets.list(root + "online/bin")) {
                online.binFiles.put(Integer.parseInt(name.substring(0, name.indexOf('.'))) - 1, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The store is published even when listing failed, in which case it has fewer entries or
        // none.
        OnlineEffectStore.instance = online;

        // An existing instance is reused and keeps its other state. Only the fields below are
        // replaced.
        if (CustomDetailState.instance == null) {
            CustomDetailState.instance = new CustomDetailState();
        }
        CustomDetailState custom = CustomDetailState.instance;
        custom.dataRoot = root;
        custom.cropWidth = deviceType;
        custom.cropHeight = imageKind;
        custom.covers = new ArrayList<>();
        int count = 0;
        try {
            // Only the number of covers is used. Backgrounds and items are taken as numbered 0 to
            // count - 1, whatever the cover files are called.
            count = assets.list(root + "custom/cover").length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the listing fails, count stays 0 and the custom page is empty.
        custom.coverPaths = new String[count];
        for (int i = 0; i < count; i++) {
            custom.coverPaths[i] = root + "custom/background/" + i + ".png";
            custom.covers.add(new ItemPackBuilder(context, root, root + "custom/item/" + i + ".json"));
        }

        // kept for app/main/DialLaunchTask, which opens the dial screen with the last dial
        context.getSharedPreferences("dial_info", 0).edit().putInt("dial_width", deviceType)
                .putInt("dial_height", imageKind).putInt("dial_type", mode).apply();
    }
}
