// Stand-in for material-dialogs' com.afollestad.materialdialogs.MaterialDialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows what its builder collected, in a layout made in code: the content text, the items, the
 * custom view and the positive button. An item or the button calls the builder's callback (with
 * the item's index, or BUTTON_POSITIVE) and closes the dialog.
 */
public class MaterialDialog extends Dialog {
    public Builder builder;

    // the platform's alert dialog theme, for its minimum width
    public MaterialDialog(Builder builder) {
        super(builder.context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Long content does not scroll in this stub; the library puts it in a scroll view.
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(16);
            content.setPadding(pad, pad, pad, pad);
            root.addView(content);
        }
        // Items stack in a plain layout with no scrolling here; the library shows them in a
        // scrolling list.
        if (builder.items != null) {
            for (int n = 0; n < builder.items.length; n++) {
                TextView item = new TextView(context);
                item.setText(builder.items[n]);
                item.setTextSize(16);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(new CallbackClickListener(this, n));
                root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (builder.customView != null) {
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            root.addView(builder.customView);
        }
        if (builder.positiveText != null) {
            Button positive = new Button(context);
            positive.setText(builder.positiveText);
            positive.setOnClickListener(new CallbackClickListener(this, BUTTON_POSITIVE));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END;
            root.addView(positive, lp);
        }
        setContentView(root);
    }

    public static class CallbackClickListener implements View.OnClickListener {
        public final MaterialDialog dialog;
        public final int which;

        public CallbackClickListener(MaterialDialog dialog, int which) {
            this.dialog = dialog;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            if (dialog.builder.callback != null) {
                dialog.builder.callback.onClick(dialog, which);
            }
            dialog.dismiss();
        }
    }

    public static class Builder {
        public Context context;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence[] items;
        public View customView;
        public DialogInterface.OnClickListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        // wrapInScrollView is ignored: the view is added as it is
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder content(CharSequence text) {
            content = text;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        // a(callback): the callback for the positive button and the items; the library names these two
        // apart (onPositive, itemsCallback, with their own callback types), so the scrambled name stays
        public Builder a(DialogInterface.OnClickListener callback) {
            this.callback = callback;
            return this;
        }

        // builds the dialog and shows it
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
