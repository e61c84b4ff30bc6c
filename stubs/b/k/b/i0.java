// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter (obfuscated b.k.b.i0; also the support library's a.b.h.a.G): pages that are fragments.
package b.k.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Each page is the fragment m(position) gives, added through the fragment manager into the
 * pager, and removed again when the pager lets the page go.
 */
public abstract class i0 extends PagerAdapter {
    public b0 manager;
    public a_2 transaction;

    public i0(b0 fm) {
        manager = fm;
    }

    // m(position) = getItem(position)
    public abstract Fragment m(int position);

    // c() = getCount()
    public abstract int c();

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = m(position);
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        transaction.a(container.getId(), fragment, null);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        transaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            a_2 t = transaction;
            transaction = null;
            t.commitNow();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
