/*
 * Shared holder, reached through instance, of effect and bin file names keyed by integer, the
 * chosen bin name and the asset base path.
 */
package app.dial.custom;

import java.util.HashMap;

public class OnlineEffectStore {

    public static OnlineEffectStore instance;

    public HashMap<Integer, String> binFiles = new HashMap<>();
    public HashMap<Integer, String> effectFiles = new HashMap<>();

    public String binName;
    public String basePath;
}
