/*
 * Holds the state of one PIN keypad: four digit boxes, the typed and confirmation passwords, the
 * input position and a 12-key grid. BandPasswordActivity fills pinTextViews, keyboardGrid and
 * keyList after inflating and attaches the listeners that change this state. keyAdapter draws
 * keyList into the grid. needConfirm and confirmPassword track whether a second entry is needed.
 */
package com.quadeTec.SensFit.mine.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.mine.listeners.password.PasswordHandler;

import com.quadeTec.SensFit.R;

import java.util.ArrayList;
import java.util.Map;

// 密码输入，用于用户解锁和更改密码
public class PasswordView extends ConstraintLayout {
    /**
     * Kept from the constructor so the adapter can inflate key cells.
     */
    public Context context;
    /**
     * -1 means no digit has been typed; clearInput resets it to this.
     */
    public int inputIndex = -1;
    public String password;
    public String confirmPassword;
    public GridView keyboardGrid;
    public ArrayList<Map<String, String>> keyList;
    /**
     * The constructor fixes the array at four boxes, but the entries stay null until the activity
     * fills them.
     */
    public TextView pinTextViews[];
    public boolean needConfirm = false;
    public PasswordHandler passwordListener;

    /**
     * Shows each keyList entry's name on a key cell, reusing recycled cells through the holder
     * stored in the cell's tag.
     */
    public BaseAdapter keyAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_gride, null);
                viewHolder = new KeyViewHolder();
                viewHolder.keyText = (TextView) convertView.findViewById(R.id.btn_keys);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (KeyViewHolder) convertView.getTag();
            }

            viewHolder.keyText.setText(keyList.get(position).get("name"));
            // Position 9 is the blank key: it gets the delete-style background and is disabled.
            // Position 11, the delete key, gets the same background but stays enabled.
            if (position == 9) {
                viewHolder.keyText.setBackgroundResource(R.drawable.selector_key_del);
                viewHolder.keyText.setEnabled(false);
            }
            if (position == 11) {
                viewHolder.keyText.setBackgroundResource(R.drawable.selector_key_del);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return keyList.get(position);
        }

        @Override
        public int getCount() {
            return keyList.size();
        }
    };

    /**
     * Layout inflation calls this two-argument constructor, which is how R.layout.view_password
     * builds the view.
     */
    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.keyList = new ArrayList<>();
        this.pinTextViews = new TextView[4];
    }

    public String getStrPassword() {
        return this.password;
    }

    /**
     * Needs all four pinTextViews filled, or setText throws on a null entry. Leaves password as an
     * empty string, not null.
     */
    public final void clearInput() {
        this.password = "";
        this.inputIndex = -1;
        for (int i = 0; i < this.pinTextViews.length; i++) {
            this.pinTextViews[i].setText("");
        }
    }

    /**
     * Shows the grid and clears any partial input.
     */
    public final void showKeyboard() {
        this.keyboardGrid.setVisibility(View.VISIBLE);
        clearInput();
    }

    /**
     * Resetting confirmPassword drops any first entry, so the two-step entry starts over.
     */
    public void setNeedConfir(boolean needConfirm) {
        this.needConfirm = needConfirm;
        this.confirmPassword = null;
    }

    /**
     * Throws if the inflated layout has no tv_enter_password.
     */
    public void setTitleText(String titleText) {
        TextView titleView = this.findViewById(R.id.tv_enter_password);
        titleView.setText(titleText);
    }

    public final class KeyViewHolder {
        public TextView keyText;
    }
}
