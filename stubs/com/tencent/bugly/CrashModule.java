// Stand-in for the Bugly crash-report SDK's com.tencent.bugly.CrashModule.
package com.tencent.bugly;

/**
 * The crash-report module, registered before the SDK starts.
 */
public class CrashModule {
    public static final CrashModule instance = new CrashModule();

    public static CrashModule getInstance() {
        return instance;
    }
}
