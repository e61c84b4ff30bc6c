// Stand-in for androidx.fragment.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a screen with its own view. Its FragmentManager moves it through the states
 * below, following the activity or the parent fragment that hosts it.
 */
public class Fragment {
    public static final int INITIALIZING = 0;
    public static final int CREATED = 1;
    public static final int ACTIVITY_CREATED = 2;
    public static final int STARTED = 3;
    public static final int RESUMED = 4;

    public int state = INITIALIZING;
    public FragmentActivity host;
    // the manager this fragment is added to, and the one for its own child fragments
    public FragmentManager manager;
    public FragmentManager childManager;
    public View view;
    // id of the view the fragment's view goes into; 0 is the host's own view
    public int containerId;
    public String tag;
    public boolean hidden;
    public Bundle arguments;

    public Fragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return manager != null;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Resources getResources() {
        // Without a host this throws NullPointerException, where Fragment throws
        // IllegalStateException.
        return host.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    /** The manager of this fragment's own child fragments; they follow this fragment's state. */
    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(host, this);
            childManager.state = state;
        }
        return childManager;
    }

    public void startActivity(Intent intent) {
        // When detached this also throws NullPointerException, where Fragment throws
        // IllegalStateException.
        host.startActivity(intent);
    }

    /** The answer comes back to this fragment's onActivityResult through the activity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, host.requestFor(this, requestCode));
    }

    /** The answer comes back to this fragment's onRequestPermissionsResult through the activity. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        host.requestPermissions(permissions, host.requestFor(this, requestCode));
    }
}
