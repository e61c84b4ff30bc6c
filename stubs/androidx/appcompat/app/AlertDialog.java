// Stand-in for androidx.appcompat.app.AlertDialog.
package androidx.appcompat.app;

import androidx.appcompat.app.AppCompatDialog;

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
public class AlertDialog extends AppCompatDialog {
    public AlertController.AlertParams params;

    // the alert dialog theme, as AlertDialog resolves it: at least the theme's minimum width
    public AlertDialog(Context context, AlertController.AlertParams params) {
        // The platform Material alert overlay is always used here, whatever alertDialogTheme the
        // context's theme names; AppCompat resolves that attribute to pick the theme.
        super(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // The layout is built in code with 16dp padding, unlike AppCompat, which inflates the
        // alert layout that the theme names.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        if (params.mTitle != null) {
            TextView title = new TextView(context);
            title.setText(params.mTitle);
            title.setTextSize(20);
            title.setPadding(0, 0, 0, pad);
            root.addView(title);
        }
        if (params.mMessage != null) {
            TextView message = new TextView(context);
            message.setText(params.mMessage);
            message.setTextSize(16);
            root.addView(message);
        }
        if (params.mItems != null || params.mAdapter != null) {
            ListView list = new ListView(context);
            ListAdapter adapter = params.mAdapter;
            if (adapter == null) {
                // The platform list item layouts are used here, where AppCompat takes the item
                // layouts from the alert dialog style.
                adapter = new ArrayAdapter<>(context, params.mIsSingleChoice ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_1, params.mItems);
            }
            list.setAdapter(adapter);
            if (params.mIsSingleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (params.mCheckedItem >= 0) {
                    list.setItemChecked(params.mCheckedItem, true);
                }
            }
            list.setOnItemClickListener(new ItemClickListener(this));
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (params.mView != null) {
            if (params.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.mView.getParent()).removeView(params.mView);
            }
            root.addView(params.mView);
        }
        if (params.mPositiveButtonText != null || params.mNegativeButtonText != null || params.mNeutralButtonText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(buttons, params.mNeutralButtonText, params.mNeutralButtonListener, BUTTON_NEUTRAL);
            addButton(buttons, params.mNegativeButtonText, params.mNegativeButtonListener, BUTTON_NEGATIVE);
            addButton(buttons, params.mPositiveButtonText, params.mPositiveButtonListener, BUTTON_POSITIVE);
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
        public final AlertDialog dialog;
        public final DialogInterface.OnClickListener listener;
        public final int which;

        public ButtonClickListener(AlertDialog dialog, DialogInterface.OnClickListener listener, int which) {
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
        public final AlertDialog dialog;

        public ItemClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (dialog.params.mOnClickListener != null) {
                dialog.params.mOnClickListener.onClick(dialog, position);
            }
            if (!dialog.params.mIsSingleChoice) {
                dialog.dismiss();
            }
        }
    }

    /** Its field P holds what it collects. */
    public static class Builder {
        public AlertController.AlertParams P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mAdapter = adapter;
            P.mCheckedItem = checkedItem;
            P.mOnClickListener = listener;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext, P);
            // Only the dismiss listener is passed on here; AppCompat's create also applies the
            // cancelable flag, the cancel listener and the key listener from the params.
            dialog.setOnDismissListener(P.mOnDismissListener);
            return dialog;
        }
    }
}
