// Stand-in for ButterKnife's butterknife.internal.ViewBinder: the interface every $$ViewBinder implements.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {

    Unbinder bind(Finder finder, T target, Object source);
}
