/*
 * Feeds a horizontal list of cover thumbnails, each an asset image that the matching entry of
 * covers combines with an overlay and that is then enlarged for display. The item count follows
 * coverPaths, but covers and coverPathPrefix are assigned after construction and must be set
 * before binding, since binding indexes covers by the same position. Selection is tracked through
 * the single shared selectedView, which the first bound item claims if none is set and which
 * CoverClickListener moves on a tap.
 */
package app.dial.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;

import com.quadeTec.SensFit.R;

import item.parser.ItemPackBuilder;

import java.io.InputStream;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public String[] coverPaths;
    public View selectedView;
    public boolean maskVisible = false;
    public SelectionCallback selectionListener;
    public String coverPathPrefix;
    public List<ItemPackBuilder> covers;

    @Override
    public int getItemCount() {
        // A null path array yields an empty list rather than a crash.
        return coverPaths == null ? 0 : coverPaths.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView ivItem = holder.itemView.findViewById(R.id.iv_item);
        View rlStoke = holder.itemView.findViewById(R.id.rl_stroke);
        View maskView = holder.itemView.findViewById(R.id.v_mask);
        if (maskVisible) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }

        // 默认选中第一个
        if (selectedView == null && position == 0) {
            selectedView = rlStoke;
            rlStoke.setBackgroundResource(R.drawable.image_mask_corner);
        }

        try {
            InputStream is = context.getAssets().open(coverPaths[position]);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // The overlay for position n is read from the prefix plus "custom/cover/n.png"; for
            // example, position 2 uses "custom/cover/2.png" under the prefix.
            Bitmap bmCombine = (covers.get(position)).drawOverlayFile(bitmap, coverPathPrefix + "custom/cover/" + position + ".png");
            Bitmap overlayedBitmap;
            // Images narrower than 240 px are doubled and others scaled by 1.5, so 200x200 becomes
            // 400x400 and 320x320 becomes 480x480; showPreview uses the same rule.
            if (bmCombine.getWidth() < 240) {
                overlayedBitmap = Bitmap.createScaledBitmap(bmCombine, bmCombine.getWidth() * 2, bmCombine.getHeight() * 2, false);
            } else {
                overlayedBitmap = Bitmap.createScaledBitmap(bmCombine, (int) (bmCombine.getWidth() * 1.5f), (int) (bmCombine.getHeight() * 1.5f), false);
            }
            ivItem.setImageBitmap(overlayedBitmap);
            ivItem.setOnClickListener(new CoverClickListener(CoverAdapter.this, position, rlStoke));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_item, null, false);
        return new ItemViewHolder(itemView);
    }

    public CoverAdapter(Context context, String[] coverPaths) {
        this.context = context;
        this.coverPaths = coverPaths;
    }
}
