package com.quadeTec.SensFit.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ui.debounce.DebouncedClickListener;

// The older screens' fragments have no place in the program's tabs: each is shown alone in an
// activity, as their version's main screen showed them.
public class FragmentHost {
    // the activity showing the last fragment, for a test that closes it
    public static ActivityController<FragmentActivity> host;

    /**
     * Shows the fragment in a new activity and returns it once its views exist. host is replaced
     * on every call, so only the last activity can be closed through it.
     */
    public static <F extends Fragment> F show(F fragment) {
        // a click of an earlier test whose reset was never run would block this test's clicks
        DebouncedClickListener.clickEnabled = true;
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Container 0: the fragment is added to no view of the activity, and the tests read its
        // views directly.
        host.get().getSupportFragmentManager().beginTransaction().add(0, fragment, null).commit();
        // a commit runs on the main thread after the caller is done
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}
