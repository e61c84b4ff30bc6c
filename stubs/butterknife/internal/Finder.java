// Stand-in for ButterKnife's butterknife.internal.Finder: looks up the views a $$ViewBinder binds.
package butterknife.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * VIEW finds in a view's tree, ACTIVITY in an activity's window.
 */
public enum Finder {
    /**
     * Only VIEW and ACTIVITY here; ButterKnife's Finder also has DIALOG.
     */
    VIEW {
        @Override
        public View lookUp(Object source, int id) {
            return ((View) source).findViewById(id);
        }

        @Override
        public Context getContext(Object source) {
            return ((View) source).getContext();
        }
    },
    ACTIVITY {
        @Override
        public View lookUp(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }

        @Override
        public Context getContext(Object source) {
            return (Activity) source;
        }
    };

    public abstract View lookUp(Object source, int id);

    public abstract Context getContext(Object source);

    /**
     * who names the field or method being bound, for the message when the view is missing.
     */
    public View findRequiredView(Object source, int id, String who) {
        View view = lookUp(source, id);
        if (view == null) {
            String name = getContext(source).getResources().getResourceEntryName(id);
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                    + " was not found.");
        }
        return view;
    }

    public <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = view.getResources().getResourceEntryName(id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type.", e);
        }
    }

    /**
     * The binders cast the result themselves on the next line.
     */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}
