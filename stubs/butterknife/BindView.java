// Stand-in for ButterKnife's butterknife.BindView: marks a field that a $$ViewBinder fills.
package butterknife;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The binding itself is done by the class's $$ViewBinder; some fields carry no id, so it has a default.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * In ButterKnife it has none.
     */
    int value() default View.NO_ID;
}
