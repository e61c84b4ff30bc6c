// Stand-in for ThreeTenABP's com.jakewharton.threetenabp.AndroidThreeTen (obfuscated d.k.a.a_2).
package d.k.a;

import android.app.Application;

import org.threeten.bp.zone.ZoneRulesProvider;

public class a_2 {

    // a(application) = init(application): loads the time-zone rules, here the ones the threetenbp jar carries
    public static void a(Application application) {
        ZoneRulesProvider.getAvailableZoneIds();
    }
}
