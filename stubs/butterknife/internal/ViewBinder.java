// Stand-in for ButterKnife's butterknife.internal.ViewBinder: the interface every $$ViewBinder implements.
package butterknife.internal;

import butterknife.Unbinder;

/**
 * Binders override bind(...) or a(...); each name runs the other, so callers may use either.
 */
public interface ViewBinder<T> {

    default Unbinder bind(Finder finder, T target, Object source) {
        return a(finder, target, source);
    }

    default Unbinder a(Finder finder, T target, Object source) {
        return bind(finder, target, source);
    }
}
