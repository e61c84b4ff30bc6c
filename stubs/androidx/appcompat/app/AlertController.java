// Stand-in for androidx.appcompat.app.AlertController; only its AlertParams (b_2) is used.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class AlertController {

    /** b_2 = AlertParams: what an AlertDialog builder (b.b.c.g_2.a_2) collects. */
    public static class b_2 {
        public final Context a;
        // e title, f message
        public CharSequence e;
        public CharSequence f;
        // g/h positive, i/j negative, k/l neutral button text and listener
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public DialogInterface.OnDismissListener m;
        // o items or p adapter, q their listener
        public CharSequence[] o;
        public ListAdapter p;
        public DialogInterface.OnClickListener q;
        // r custom view
        public View r;
        // s single choice, t checked item
        public boolean s;
        public int t = -1;

        public b_2(Context context) {
            a = context;
        }
    }
}
