/*
 * RecyclerView adapter that shows one image per asset path. Each bound row decodes its path from
 * the app's assets, doubles the size and puts the result in the row's iv_item view. A click on the
 * image goes to CoverItemClickListener, which gets this adapter and the row position. The public
 * listener field is where the owner plugs in its SelectionCallback. Rows are inflated from
 * image_item and wrapped in ItemViewHolder.
 */
package app.dial.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeTec.SensFit.R;

import app.base.ItemViewHolder;

public class EffectImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public String[] paths;

    public SelectionCallback listener;

    public EffectImageAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        // A null path array is shown as an empty list rather than failing.
        return paths == null ? 0 : paths.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        ImageView imageView = itemView.findViewById(R.id.iv_item);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open(paths[position]));
            // Scales to twice the width and height with filtering off, so a 50×40 asset becomes
            // 100×80 and keeps hard pixel edges.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2, false);
            imageView.setImageBitmap(bitmap);

            imageView.setOnClickListener(new CoverItemClickListener(this, position));

        } catch (Exception e) {
            // A missing asset lands here, and so does a null decode result, which fails at
            // getWidth. The row then gets no new image and no click listener.
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_item, null, false);
        return new ItemViewHolder(view);
    }

}
