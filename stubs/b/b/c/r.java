// Stand-in for androidx.appcompat.app.AppCompatDialog (obfuscated b.b.c.r).
package b.b.c;

import android.app.Dialog;
import android.content.Context;

public class r extends Dialog {
    public r(Context context) {
        super(context);
    }

    public r(Context context, int theme) {
        super(context, theme);
    }
}
