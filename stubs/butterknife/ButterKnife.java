// Stand-in for ButterKnife's butterknife.ButterKnife: finds and runs the $$ViewBinder of a class.
package butterknife;

import android.app.Activity;
import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The binder of a class is the class named <class name>$$ViewBinder; a class that has none is
 * bound by its superclass's binder, and platform classes bind nothing.
 */
public class ButterKnife {

    public static final ViewBinder<Object> NOP_VIEW_BINDER = new NopViewBinder();

    public static Unbinder bind(Activity target) {
        return findViewBinderForClass(target.getClass()).bind(Finder.ACTIVITY, target, target);
    }

    public static Unbinder bind(Object target, View source) {
        return findViewBinderForClass(target.getClass()).bind(Finder.VIEW, target, source);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static ViewBinder<Object> findViewBinderForClass(Class<?> cls) {
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return NOP_VIEW_BINDER;
        }
        try {
            Class<?> binder = Class.forName(name + "$$ViewBinder", true, cls.getClassLoader());
            return (ViewBinder<Object>) binder.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return findViewBinderForClass(cls.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create view binder for " + name, e);
        }
    }

    /**
     * Binds nothing, for classes with no binder of their own or in a superclass.
     */
    public static class NopViewBinder implements ViewBinder<Object> {
        @Override
        public Unbinder bind(Finder finder, Object target, Object source) {
            return new Unbinder() {
            };
        }
    }
}
