/*
 * Pager adapter whose page count depends on the period field, with each page built by the supplied
 * factory from the period and position. It also keeps the fragment built for position 364.
 */
package sport.charts;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FaceModelPagerAdapter extends FragmentStatePagerAdapter {

    public interface PageFragmentFactory {
        public Fragment createFragment(int mode, int position);
    }

    public int period = 0;
    public PageFragmentFactory factory;
    public Fragment lastFragment;

    public FaceModelPagerAdapter(FragmentManager fm, PageFragmentFactory factory) {
        super(fm);
        this.factory = factory;
    }

    @Override
    public int getCount() {
        // Period 0 gives 365 pages, period 1 gives 48, period 2 gives 24, and any other value
        // gives none.
        switch (period) {
            case 0: {
                return 365;
            }
            case 1: {
                return 48;
            }
            case 2: {
                return 24;
            }
            default:
                return 0;
        }
    }

    public int getPageCount() {
        return getCount();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        try {
            fragment = factory.createFragment(period, i);
            // Position 364 only exists when period is 0, so lastFragment is set only in that mode.
            if(i == 364){
                lastFragment = fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
