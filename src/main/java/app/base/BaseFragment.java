package app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.k.b.a_2;
import b.k.b.b0;

import butterknife.ButterKnife;

import butterknife.internal.Finder;

/**
 * The root view is kept after the view is destroyed, so returning to the fragment reuses it
 * instead of inflating again.
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;


    public abstract int getViewID();

    public abstract void initView();

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Binding uses the stored root view and runs before initView, so the views are ready.
        ButterKnife.findViewBinderForClass(getClass()).bind(Finder.VIEW, this, rootView);
        if (savedInstanceState != null) {
            // State is restored only when there is some, so onRecoverBundle never gets null.
            onRecoverBundle(savedInstanceState);
        }
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once, so later calls return the same view and keep its state.
        if (rootView == null)
            rootView = inflater.inflate(getViewID(), container, false);
        return rootView;
    }

    public void onRecoverBundle(Bundle savedInstanceState) {
    }


    public void pop() {
        b0 manager = getActivity().m();
        a_2 transaction = new a_2(manager);
        // Pops only when the back stack has entries; with an empty stack nothing happens.
        if (manager.J() > 0) {
            manager.A(manager.new m(null, -1, 0), false);

            transaction.h();
        }
    }

    public void push(BaseFragment fragment) {
        Log.i("Fragment", "push Fragment");
        if (fragment == null) {
            return;
        }
        try {
            b0 fragmentManager = getChildFragmentManager();
            // A fragment of the same class already present is not added again, since the class
            // name is its tag.
            if (fragmentManager.I(fragment.getClass().getName()) != null) {
                return;
            }
            a_2 transaction = new a_2(fragmentManager);

            // add the transaction to the back stack under the fragment's class name
            String name = fragment.getClass().getName();
            // The transaction must allow the back stack, or it cannot be added under this name.
            if (!transaction.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.g = true;
            transaction.i = name;
            // Any failure here is logged and the push is dropped.
            transaction.o(fragment);
            transaction.h();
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
