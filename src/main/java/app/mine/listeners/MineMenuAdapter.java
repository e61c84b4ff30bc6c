/*
 * Backs the settings menu on the mine screen. initItems builds up to sixteen entries from three
 * index-aligned arrays (icon, label, handler name), swaps in enabled icons based on saved UserData
 * settings, and drops entries that the device feature flags rule out. onBindViewHolder turns each
 * entry into an icon, a label, an optional OTA red dot and a click listener bound to its position.
 * Calling initItems again rebuilds the list and notifies the RecyclerView.
 */
package app.mine.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ble.DeviceFeatures;
import app.base.ItemViewHolder;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.ArrayList;
import java.util.HashMap;

public class MineMenuAdapter extends RecyclerView.Adapter {
    /**
     * Replaced wholesale by each initItems call; every map holds the keys icon, name and method.
     */
    public ArrayList<HashMap<String, Object>> items;
    public MineMenuItemBase menuHolder;
    public Context context;

    /**
     * initItems runs here so that items is non-null before getItemCount is first called.
     */
    public MineMenuAdapter(Context context) {
        this.context = context;
        initItems();
    }

    public abstract static class MineMenuItemBase {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int icon = (Integer) items.get(position).get("icon");
        ImageView ivIcon = holder.itemView.findViewById(R.id.iv_item_icon);
        TextView tvName = holder.itemView.findViewById(R.id.tv_item_name);
        ivIcon.setImageResource(icon);
        tvName.setText(((Integer) items.get(position).get("name")).intValue());
        // The red dot shows only on the OTA row and only while the ota_available preference is
        // true. The else branch hides it explicitly because a recycled view may still show it from
        // an earlier binding.
        if (icon == R.mipmap.ota && (Boolean) UserData.getPreference("ota_available", Boolean.FALSE)) {
            holder.itemView.findViewById(R.id.v_red_dot).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.v_red_dot).setVisibility(View.GONE);
        }
        // A new listener is created on each bind and captures the current position, replacing
        // whatever the recycled view held before.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout_* attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_mine_item, null, false);
        return new ItemViewHolder(view);
    }

    public void initItems() {
        // A fresh list on every call lets the heart-rate and long-sit dialogs re-run this after
        // saving, so icons and feature filtering are evaluated again.
        this.items = new ArrayList<>();
        int[] iconRes = new int[]{
            R.mipmap.device,
            R.mipmap.notification,
            R.mipmap.alarm,
            R.mipmap.shake_photo,
            R.mipmap.heart_mine,
            R.mipmap.sedentary,
            R.mipmap.lift,
            R.mipmap.ota,
            R.mipmap.reset,
            R.mipmap.dial_setting,
            R.mipmap.lock,
            R.mipmap.week_report,
            R.mipmap.find,
            R.mipmap.sport_goal,
            R.mipmap.sleep_goal,
            R.mipmap.about_mine
        };
        // Must stay index-aligned with iconRes and methods, because index i of each of the three
        // arrays describes one entry.
        int[] nameRes = new int[]{
            R.string.my_device,
            R.string.notification,
            R.string.alarm,
            R.string.self_photo,
            R.string.hr_continus_enable,
            R.string.sedentary,
            R.string.lift,
            R.string.ota,
            R.string.reset,
            R.string.dial_setting,
            R.string.lock_screen,
            R.string.week_report,
            R.string.find_device,
            R.string.sport_goal,
            R.string.sleep_goal,
            R.string.about
        };
        // Enabled icons replace index 5 (sedentary), 6 (lift) and 4 (heart rate) before filtering,
        // so the loop below has to test both heart icon variants.
        if (UserData.getLongSitEnable()) {
            iconRes[5] = R.mipmap.sedentary_enable;
        }
        if (UserData.getDisplayLiftToView() != 0) {
            iconRes[6] = R.mipmap.lift_enable;
        }
        if (UserData.getContinusEnable() == 1) {
            iconRes[4] = R.mipmap.heart_mine_enable;
        }
        // Handler names are stored as strings, one per entry, in the same order as the icons.
        String[] methods = new String[]{
            "onShowDevice",
            "onShowNotification",
            "onShowAlarm",
            "onShowSelfPhoto",
            "showHREnable",
            "onShowSedentary",
            "onShowLift",
            "onShowOTA",
            "onShowReset",
            "onShowDial",
            "onShowLockPWD",
            "onShowWeekReport",
            "onShowFind",
            "onShowSportGoal",
            "onShowSleepGoal",
            "showAbout"
        };
        // Filtering compares icon ids: reset needs hasPassword, dial_setting needs has_upgrade,
        // lock needs has_pwd, sleep_goal is dropped when dialog_plantform is set, and either heart
        // icon needs hasContinuous.
        for (int i = 0; i < 16; i++) {
            // Skip entries the connected device does not support
            if ((iconRes[i] != R.mipmap.reset || DeviceFeatures.hasPassword())
                    && (iconRes[i] != R.mipmap.dial_setting || DeviceFeatures.getFlag("has_upgrade"))
                    && (iconRes[i] != R.mipmap.lock || DeviceFeatures.getFlag("has_pwd"))
                    && (iconRes[i] != R.mipmap.weight_goal && iconRes[i] != R.mipmap.sleep_goal
                        || !DeviceFeatures.getFlag("dialog_plantform"))
                    && (iconRes[i] != R.mipmap.heart_mine && iconRes[i] != R.mipmap.heart_mine_enable
                        || DeviceFeatures.hasContinuous())) {
                // icon and name are resource ids that onBindViewHolder reads back and unboxes as
                // Integer.
                HashMap<String, Object> item = new HashMap<>();
                item.put("icon", iconRes[i]);
                item.put("name", nameRes[i]);
                item.put("method", methods[i]);
                this.items.add(item);
            }
        }
        // notifyDataSetChanged also runs during construction, before the adapter is attached to
        // any RecyclerView.
        notifyDataSetChanged();
    }
}
