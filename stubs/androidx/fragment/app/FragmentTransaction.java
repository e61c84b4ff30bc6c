// Stand-in for androidx.fragment.app.FragmentTransaction (its BackStackRecord).
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Collects fragment operations and runs them on commit. Added to the back stack, it is undone
 * by a pop.
 */
public class FragmentTransaction {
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

    public FragmentManager manager;
    public ArrayList<Op> ops = new ArrayList<>();
    public boolean mAllowAddToBackStack = true;
    public boolean mAddToBackStack;
    public String mName;

    public FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.containerId = containerViewId;
        fragment.tag = tag;
        ops.add(new Op(OP_ADD, fragment));
        return this;
    }

    // o(fragment) = add under the back-stack name as tag, its view into the host's own view
    public FragmentTransaction o(Fragment fragment) {
        return add(0, fragment, mName);
    }

    /** Takes out the fragments in the container, then adds this one there. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        fragment.containerId = containerViewId;
        ops.add(new Op(OP_REPLACE, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment));
        return this;
    }

    /** Runs the operations on the main thread after what it is doing now, as a commit does. */
    public int commit() {
        // A second commit runs the operations again; the real transaction throws
        // IllegalStateException once commit was called.
        new Handler(Looper.getMainLooper()).post(this::commitNow);
        return mAddToBackStack ? manager.backStack.size() : -1;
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
        // Here commitNow can put the transaction on the back stack; the real commitNow throws
        // IllegalStateException when it was asked to be added.
        if (mAddToBackStack) {
            manager.backStack.add(this);
            return manager.backStack.size() - 1;
        }
        return -1;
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
