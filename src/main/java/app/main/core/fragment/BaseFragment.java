package app.main.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of the older screens' fragments: they give their layout in getLayoutId() (or
 * getLayoutResId()) and fill in init(), and the program's base inflates and binds; init() runs
 * after it, so a fragment's own initView() does not take its place.
 */
public abstract class BaseFragment extends app.base.BaseFragment {
    // the argument key of a pager page's position
    public static final String EXTRA = "position";

    public Context mContext;

    /**
     * A subclass overrides either this or getLayoutResId(); if it overrides neither, the layout id
     * is 0.
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public abstract void init();

    @Override
    public int getViewID() {
        return getLayoutId();
    }

    @Override
    public void initView() {
    }

    /**
     * init() runs here, after the base has inflated and bound the view in onCreateView, so init()
     * can use the views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base inflates, so code run during inflation and init() sees it; it is
        // null before onCreateView.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Leaves this screen: a screen added on the back stack is popped, any other one goes back as
     * the back key does (the main screen then closes the fragment it shows over its tabs).
     */
    public void goBack() {
        // Needs the fragment attached: getActivity() is null otherwise.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            getActivity().onBackPressed();
        }
    }
}
