// Stand-in for ButterKnife's butterknife.Unbinder: what a $$ViewBinder returns to clear its bindings.
package butterknife;

/**
 * Bindings override unbind() or J(), and some neither, so both have bodies; unbind() runs J().
 */
public interface Unbinder {

    default void unbind() {
        J();
    }

    default void J() {
    }
}
