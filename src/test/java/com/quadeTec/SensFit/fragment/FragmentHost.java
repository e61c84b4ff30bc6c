package com.quadeTec.SensFit.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

import ui.debounce.DebouncedClickListener;

// The older screens' fragments have no place in the program's tabs: each is shown alone in an
// activity, as their version's main screen showed them.
public class FragmentHost {
    public static <F extends Fragment> F show(F fragment) {
        // a click of an earlier test whose reset was never run would block this test's clicks
        DebouncedClickListener.clickEnabled = true;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.m().beginTransaction().a(0, fragment, null).commit();
        // a commit runs on the main thread after the caller is done
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}
