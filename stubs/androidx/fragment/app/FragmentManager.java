// Stand-in for androidx.fragment.app.FragmentManager.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Holds the fragments of an activity, or the child fragments of a fragment, and keeps each one
 * at the manager's state: up to it when added, down to nothing when removed.
 */
public class FragmentManager {
    public FragmentActivity host;
    // the fragment whose child fragments these are, or null for the activity's own
    public Fragment parent;
    public int state = Fragment.INITIALIZING;
    public ArrayList<Fragment> added = new ArrayList<>();
    public ArrayList<FragmentTransaction> backStack = new ArrayList<>();

    public FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    /** Pops the last transaction added to the back stack. */
    public class PopBackStackState {
        public String name;
        public int id;
        public int flags;

        public PopBackStackState(String name, int id, int flags) {
            this.name = name;
            this.id = id;
            this.flags = flags;
        }

        /**
         * Name, id and flags are ignored, unlike AndroidX, which pops back to the named or
         * numbered entry and honours the inclusive flag.
         */
        public void run() {
            if (!backStack.isEmpty()) {
                backStack.remove(backStack.size() - 1).undo();
            }
        }
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /**
     * Searches added fragments from the first added; AndroidX searches from the most recently
     * added, then the active fragments that are not added.
     */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : added) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** Runs the action at once. */
    public void enqueueAction(PopBackStackState op, boolean allowStateLoss) {
        // AndroidX schedules the action on the host's handler instead of running it in the caller.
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
                    // No onAttach comes before onCreate here, unlike AndroidX, and the saved state
                    // is always null.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = container(f.containerId);
                    // AndroidX calls onViewCreated after onCreateView; here onActivityCreated
                    // follows with no call between them.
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
