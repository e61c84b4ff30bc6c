// Stand-in for ThreeTenABP's com.jakewharton.threetenabp.AndroidThreeTen.
package com.jakewharton.threetenabp;

import android.app.Application;

import org.threeten.bp.zone.ZoneRulesProvider;

public class AndroidThreeTen {

    // init(application): loads the time-zone rules, here the ones the threetenbp jar carries
    public static void init(Application application) {
        ZoneRulesProvider.getAvailableZoneIds();
    }
}
