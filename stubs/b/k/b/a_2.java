// Stand-in for androidx.fragment.app.BackStackRecord, the FragmentTransaction (obfuscated b.k.b.a_2; also the support library's a.b.h.a.FragmentTransaction / a.b.h.a.H).
package b.k.b;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Collects fragment operations and runs them on commit. Added to the back stack, it is undone
 * by a pop.
 */
public class a_2 {
    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;
    public static final int OP_REMOVE = 3;
    public static final int OP_HIDE = 4;
    public static final int OP_SHOW = 5;

    public static class Op {
        public int cmd;
        public Fragment fragment;
        // the fragments a replace took out
        public ArrayList<Fragment> removed = new ArrayList<>();

        public Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    public b0 manager;
    public ArrayList<Op> ops = new ArrayList<>();
    // h = allowed on the back stack, g = added to the back stack, i = its name
    public boolean h = true;
    public boolean g;
    public String i;

    public a_2(b0 manager) {
        this.manager = manager;
    }

    // a(containerViewId, fragment, tag) = add
    public a_2 a(int containerViewId, Fragment fragment, String tag) {
        fragment.containerId = containerViewId;
        fragment.tag = tag;
        ops.add(new Op(OP_ADD, fragment));
        return this;
    }

    // o(fragment) = add under the back-stack name as tag, its view into the host's own view
    public a_2 o(Fragment fragment) {
        return a(0, fragment, i);
    }

    /** Takes out the fragments in the container, then adds this one there. */
    public a_2 replace(int containerViewId, Fragment fragment) {
        fragment.containerId = containerViewId;
        ops.add(new Op(OP_REPLACE, fragment));
        return this;
    }

    public a_2 remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    // x = hide
    public a_2 x(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment));
        return this;
    }

    // z = show
    public a_2 z(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment));
        return this;
    }

    /** Runs the operations on the main thread after what it is doing now, as a commit does. */
    public int commit() {
        new Handler(Looper.getMainLooper()).post(this::commitNow);
        return g ? manager.backStack.size() : -1;
    }

    /** Runs the operations now, in order. */
    public int commitNow() {
        for (Op op : ops) {
            switch (op.cmd) {
                case OP_ADD:
                    manager.addFragment(op.fragment);
                    break;
                case OP_REPLACE:
                    for (Fragment old : new ArrayList<>(manager.added)) {
                        if (old != op.fragment && old.containerId == op.fragment.containerId) {
                            op.removed.add(old);
                            manager.removeFragment(old);
                        }
                    }
                    manager.addFragment(op.fragment);
                    break;
                case OP_REMOVE:
                    manager.removeFragment(op.fragment);
                    break;
                case OP_HIDE:
                    manager.setHidden(op.fragment, true);
                    break;
                case OP_SHOW:
                    manager.setHidden(op.fragment, false);
                    break;
            }
        }
        if (g) {
            manager.backStack.add(this);
            return manager.backStack.size() - 1;
        }
        return -1;
    }

    // h() = commit()
    public int h() {
        return commit();
    }

    /** Runs the operations backwards, each one reversed. */
    public void undo() {
        for (int n = ops.size() - 1; n >= 0; n--) {
            Op op = ops.get(n);
            switch (op.cmd) {
                case OP_ADD:
                    manager.removeFragment(op.fragment);
                    break;
                case OP_REPLACE:
                    manager.removeFragment(op.fragment);
                    for (Fragment old : op.removed) {
                        manager.addFragment(old);
                    }
                    break;
                case OP_REMOVE:
                    manager.addFragment(op.fragment);
                    break;
                case OP_HIDE:
                    manager.setHidden(op.fragment, false);
                    break;
                case OP_SHOW:
                    manager.setHidden(op.fragment, true);
                    break;
            }
        }
    }
}
