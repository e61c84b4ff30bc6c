package app.main;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are served straight from the list; titles are accepted but not kept.
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {
    public List<BaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be within 0 and size minus one, or the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Lets the pager ask again for the pages, e.g. after a page was shown or hidden.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
