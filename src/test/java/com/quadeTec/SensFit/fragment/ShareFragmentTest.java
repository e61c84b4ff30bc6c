/*
 * Covers the share card for heart rate. Two readings, 64 then 72, are stored under the address
 * saved as data_address. ShareFragment is then shown with the "heart" type. The card must show the
 * later reading. Tapping the WeChat row must start a share whose platform, recorded in
 * ShareAction.lastShare, is WEIXIN, and the back row must finish the host activity.
 */
package com.quadeTec.SensFit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The share card: built from the last stored heart rate and handed to the chosen platform; back
// closes it.
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    /**
     * The address ties the saved setting and the stored readings together; readings under another
     * address would not belong to the current band.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";

    @Test
    public void heartRateCardIsBuiltAndShared() {
        UserData.saveSetting("data_address", ADDRESS);
        // Readings are saved in this order, 64 first, so the 72 expected on the card is the one
        // saved last.
        for (int rate : new int[]{64, 72}) {
            HeartRateModel model = new HeartRateModel();
            model.setAddress(ADDRESS);
            model.setHeartRate(rate);
            model.save();
        }

        // newInstance is cast to ShareFragment because FragmentHost.show returns the type it is
        // given; null is passed as the second argument.
        ShareFragment share = FragmentHost.show((ShareFragment) ShareFragment.newInstance("heart", null));
        assertEquals("72", share.tv_count.getText().toString());

        share.rootView.findViewById(R.id.ll_weixin).performClick();
        // The share starts from a posted task, so the main looper is idled before lastShare is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.platform);

        share.ll_back.performClick();
        assertTrue(share.getActivity().isFinishing());
    }
}
