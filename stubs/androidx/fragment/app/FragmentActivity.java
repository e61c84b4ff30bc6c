// Stand-in for androidx.fragment.app.FragmentActivity: an Activity that hosts fragments.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Its fragments follow its lifecycle: created with it, views made and started in onStart,
 * resumed after onResume, and back down on pause, stop and destroy. Results and permission
 * answers asked for by a fragment go back to that fragment.
 */
public class FragmentActivity extends Activity {
    public FragmentManager fragments = new FragmentManager(this, null);
    // fragments waiting for a result, by the index kept in the high bits of the request code
    public SparseArray<Fragment> requests = new SparseArray<>();
    public int nextRequestIndex = 1;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(Fragment.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(Fragment.INITIALIZING);
        super.onDestroy();
    }

    /** Request code for a fragment's request: its own code in the low 16 bits. */
    public int requestFor(Fragment fragment, int requestCode) {
        int index = nextRequestIndex++;
        requests.put(index, fragment);
        // A requestCode wider than 16 bits silently loses its high bits here, whereas
        // FragmentActivity throws IllegalArgumentException.
        return (index << 16) + (requestCode & 0xffff);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = requests.get(requestCode >> 16);
        if (fragment == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        requests.remove(requestCode >> 16);
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = requests.get(requestCode >> 16);
        if (fragment == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        requests.remove(requestCode >> 16);
        fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
    }
}
