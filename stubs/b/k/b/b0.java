// Stand-in for androidx.fragment.app.FragmentManager (obfuscated b.k.b.b0; also the support library's a.b.h.a.FragmentManager / a.b.h.a.s).
package b.k.b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Holds the fragments of an activity, or the child fragments of a fragment, and keeps each one
 * at the manager's state: up to it when added, down to nothing when removed.
 */
public class b0 {
    public FragmentActivity host;
    // the fragment whose child fragments these are, or null for the activity's own
    public Fragment parent;
    public int state = Fragment.INITIALIZING;
    public ArrayList<Fragment> added = new ArrayList<>();
    public ArrayList<a_2> backStack = new ArrayList<>();

    public b0(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    /** m = PopBackStackState: pops the last transaction added to the back stack. */
    public class m {
        public String name;
        public int id;
        public int flags;

        public m(String name, int id, int flags) {
            this.name = name;
            this.id = id;
            this.flags = flags;
        }

        public void run() {
            if (!backStack.isEmpty()) {
                backStack.remove(backStack.size() - 1).undo();
            }
        }
    }

    public a_2 beginTransaction() {
        return new a_2(this);
    }

    // J() = getBackStackEntryCount()
    public int J() {
        return backStack.size();
    }

    // I(tag) = findFragmentByTag(tag)
    public Fragment I(String tag) {
        for (Fragment fragment : added) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    // A(op, allowStateLoss) = enqueueAction: runs the action at once
    public void A(m op, boolean allowStateLoss) {
        op.run();
    }

    public void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            moveToState(fragment, newState);
        }
    }

    public void addFragment(Fragment fragment) {
        if (!added.contains(fragment)) {
            added.add(fragment);
        }
        fragment.manager = this;
        moveToState(fragment, state);
    }

    public void removeFragment(Fragment fragment) {
        added.remove(fragment);
        moveToState(fragment, Fragment.INITIALIZING);
        fragment.manager = null;
    }

    public void setHidden(Fragment fragment, boolean hidden) {
        fragment.hidden = hidden;
        if (fragment.view != null) {
            fragment.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /** The view a fragment's view goes into: by id, or the host's own view for id 0. */
    public ViewGroup container(int id) {
        if (parent != null) {
            if (parent.view == null) {
                return null;
            }
            return (ViewGroup) (id == 0 ? parent.view : parent.view.findViewById(id));
        }
        return (ViewGroup) host.findViewById(id == 0 ? android.R.id.content : id);
    }

    /** Calls the fragment's lifecycle methods one step at a time; child fragments follow. */
    public void moveToState(Fragment f, int newState) {
        while (f.state < newState) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = host;
                    if (f.childManager != null) {
                        f.childManager.host = host;
                    }
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = container(f.containerId);
                    f.view = f.onCreateView(LayoutInflater.from(host), container, null);
                    if (f.view != null) {
                        if (container != null && f.view.getParent() == null) {
                            container.addView(f.view);
                        }
                        if (f.hidden) {
                            f.view.setVisibility(View.GONE);
                        }
                    }
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    break;
                case Fragment.STARTED:
                    f.onResume();
                    break;
            }
            f.state++;
            if (f.childManager != null) {
                f.childManager.dispatch(f.state);
            }
        }
        while (f.state > newState) {
            if (f.childManager != null) {
                f.childManager.dispatch(f.state - 1);
            }
            switch (f.state) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.view = null;
                    break;
                case Fragment.CREATED:
                    f.onDestroy();
                    f.childManager = null;
                    f.host = null;
                    break;
            }
            f.state--;
        }
    }
}
