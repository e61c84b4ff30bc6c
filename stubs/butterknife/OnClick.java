// Stand-in for ButterKnife's butterknife.OnClick: marks a method that a $$ViewBinder sets as click handler.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The listeners are set by the class's $$ViewBinder; some methods carry no ids, so it has a default.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    /**
     * ButterKnife defaults to NO_ID.
     */
    int[] value() default {};
}
