// Stand-in for the Bugly crash-report SDK's own obfuscated class com.tencent.bugly.b (module list and start).
package com.tencent.bugly;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered modules and what the SDK was started with; nothing is reported anywhere.
 */
public class b_2 {
    public static List<CrashModule> modules = new ArrayList<>();
    public static Context context;
    public static String appId;
    public static boolean debug;

    // a(module) = register a module to start with the SDK
    public static void a(CrashModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    // a(context, appId, debug, strategy) = start the SDK (CrashReport.initCrashReport); callers pass no strategy
    public static void a(Context context, String appId, boolean debug, Object strategy) {
        b_2.context = context;
        b_2.appId = appId;
        b_2.debug = debug;
    }
}
