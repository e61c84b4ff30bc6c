// Stand-in for ButterKnife's butterknife.Unbinder: what a $$ViewBinder returns to clear its bindings.
package butterknife;

/**
 * Bindings that clear nothing leave unbind() as it is.
 */
public interface Unbinder {

    /**
     * Abstract in ButterKnife.
     */
    default void unbind() {
    }
}
