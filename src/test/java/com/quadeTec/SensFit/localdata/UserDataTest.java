/*
 * Checks UserData's age and pound conversion. With no birthday saved, getAge returns 20. With a
 * birthday set 30 years back, moved by -1, 0, 1 or 40 days, the age is 30 until the birthday of
 * this year is reached and 29 before it. kgToPound and setUserWeight turn kilograms into whole
 * pounds, setUserWeight storing the result as user_weight_pound.
 */
package com.quadeTec.SensFit.localdata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

// The age sent to the band counts a year only once the birthday is reached; weights go to pounds.
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    /**
     * Returns the time exactly the given number of years ago, moved by the given days; a negative
     * day count means the birthday already passed this year, a positive one that it is still
     * ahead.
     */
    static long yearsAgo(int years, int days) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -years);
        birthday.add(Calendar.DATE, days);
        return birthday.getTimeInMillis();
    }

    @Test
    public void ageAndPounds() {
        // No user_birthday has been saved in this test, so the 20 comes from the age used when
        // none is stored.
        assertEquals(20, UserData.getAge());
        UserData.saveSetting("user_birthday", yearsAgo(30, -1));
        assertEquals(30, UserData.getAge());
        // A birthday falling today already counts: 30, not 29.
        UserData.saveSetting("user_birthday", yearsAgo(30, 0));
        assertEquals(30, UserData.getAge());
        // One day before the 30th birthday the age is still 29; 40 days before gives 29 as well.
        UserData.saveSetting("user_birthday", yearsAgo(30, 1));
        assertEquals(29, UserData.getAge());
        UserData.saveSetting("user_birthday", yearsAgo(30, 40));
        assertEquals(29, UserData.getAge());

        // 55 kg gives 121 lb and 80 kg gives 176 lb, both about 2.2 lb per kg in whole pounds.
        assertEquals(121, UserData.kgToPound(55));
        UserData.setUserWeight(80);
        assertEquals(176, (int) UserData.getPreference("user_weight_pound", 0));
    }
}
