// Stand-in for androidx.appcompat.app.AlertDialog (obfuscated b.b.c.g_2; also the support library's android.support.v7.app.AlertDialog / a.b.i.a.l).
package b.b.c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

/**
 * Shows the title, message, items, custom view and buttons its builder collected, in a layout
 * made in code. A button calls its listener and closes the dialog; an item calls the items
 * listener, and closes the dialog unless the items are single choice.
 */
public class g_2 extends r {
    public AlertController.b_2 params;

    // the alert dialog theme, as AlertDialog resolves it: at least the theme's minimum width
    public g_2(Context context, AlertController.b_2 params) {
        super(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        if (params.e != null) {
            TextView title = new TextView(context);
            title.setText(params.e);
            title.setTextSize(20);
            title.setPadding(0, 0, 0, pad);
            root.addView(title);
        }
        if (params.f != null) {
            TextView message = new TextView(context);
            message.setText(params.f);
            message.setTextSize(16);
            root.addView(message);
        }
        if (params.o != null || params.p != null) {
            ListView list = new ListView(context);
            ListAdapter adapter = params.p;
            if (adapter == null) {
                adapter = new ArrayAdapter<>(context, params.s ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_1, params.o);
            }
            list.setAdapter(adapter);
            if (params.s) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (params.t >= 0) {
                    list.setItemChecked(params.t, true);
                }
            }
            list.setOnItemClickListener(new ItemClickListener(this));
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (params.r != null) {
            if (params.r.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.r.getParent()).removeView(params.r);
            }
            root.addView(params.r);
        }
        if (params.g != null || params.i != null || params.k != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(buttons, params.k, params.l, BUTTON_NEUTRAL);
            addButton(buttons, params.i, params.j, BUTTON_NEGATIVE);
            addButton(buttons, params.g, params.h, BUTTON_POSITIVE);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    public void addButton(LinearLayout buttons, CharSequence text, DialogInterface.OnClickListener listener, int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new ButtonClickListener(this, listener, which));
        buttons.addView(button);
    }

    public static class ButtonClickListener implements View.OnClickListener {
        public final g_2 dialog;
        public final DialogInterface.OnClickListener listener;
        public final int which;

        public ButtonClickListener(g_2 dialog, DialogInterface.OnClickListener listener, int which) {
            this.dialog = dialog;
            this.listener = listener;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            dialog.dismiss();
        }
    }

    public static class ItemClickListener implements AdapterView.OnItemClickListener {
        public final g_2 dialog;

        public ItemClickListener(g_2 dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (dialog.params.q != null) {
                dialog.params.q.onClick(dialog, position);
            }
            if (!dialog.params.s) {
                dialog.dismiss();
            }
        }
    }

    /** a_2 = AlertDialog.Builder; its field a holds what it collects. */
    public static class a_2 {
        public AlertController.b_2 a;

        public a_2(Context context) {
            a = new AlertController.b_2(context);
        }

        // d(titleId) = setTitle(titleId)
        public a_2 d(int titleId) {
            a.e = a.a.getText(titleId);
            return this;
        }

        public a_2 setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        // b(textId, listener) = setPositiveButton(textId, listener)
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            a.g = a.a.getText(textId);
            a.h = listener;
            return this;
        }

        public a_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return b(textId, listener);
        }

        public a_2 setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            a.o = items;
            a.q = listener;
            return this;
        }

        public a_2 setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            a.p = adapter;
            a.t = checkedItem;
            a.q = listener;
            a.s = true;
            return this;
        }

        public a_2 setView(View view) {
            a.r = view;
            return this;
        }

        // a() = create()
        public g_2 a() {
            g_2 dialog = new g_2(a.a, a);
            dialog.setOnDismissListener(a.m);
            return dialog;
        }

        public g_2 create() {
            return a();
        }
    }
}
