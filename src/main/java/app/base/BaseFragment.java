/*
 * Base fragment that inflates its layout once and keeps it in rootView, so the same view is
 * returned whenever the fragment's view is recreated. Views are bound to that root in
 * onActivityCreated, then the subclass's initView runs. push adds a fragment through the child
 * fragment manager, while pop removes the top back-stack entry from the activity's manager. The
 * remaining methods are defaults for subclasses to override.
 */
package app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import butterknife.internal.Finder;

public abstract class BaseFragment extends Fragment {
    public View rootView;


    public abstract int getViewID();

    public abstract void initView();

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ButterKnife.findViewBinderForClass(getClass()).bind(Finder.VIEW, this, rootView);
        if (savedInstanceState != null) {
            // The restore hook runs only when there is saved state, and always before initView.
            onRecoverBundle(savedInstanceState);
        }
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(getViewID(), container, false);
        return rootView;
    }

    public void onRecoverBundle(Bundle savedInstanceState) {
    }


    public void pop() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = new FragmentTransaction(manager);
        if (manager.getBackStackEntryCount() > 0) {
            // A null name with flags 0 pops just the top back-stack entry. It is queued only when
            // the stack is not empty.
            manager.enqueueAction(manager.new PopBackStackState(null, -1, 0), false);

            transaction.commit();
        }
    }

    public void push(BaseFragment fragment) {
        Log.i("Fragment", "push Fragment");
        if (fragment == null) {
            return;
        }
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // A fragment already present under its class-name tag is not pushed a second time, so
            // repeated taps add one copy only.
            if (fragmentManager.findFragmentByTag(fragment.getClass().getName()) != null) {
                return;
            }
            FragmentTransaction transaction = new FragmentTransaction(fragmentManager);

            // add the transaction to the back stack under the fragment's class name
            String name = fragment.getClass().getName();
            if (!transaction.mAllowAddToBackStack) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.mAddToBackStack = true;
            transaction.mName = name;
            transaction.o(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateUI() {
    }

    public boolean backPress() {
        return false;
    }


    public boolean statusBarDark() {
        return false;
    }


    public int statusBarColor() {
        return Color.WHITE;
    }
}
