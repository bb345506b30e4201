/*
 * Shows a list of WeaponObject items as cells with a name and a Glide-loaded image, and hides each
 * cell's progress bar once its image load ends. Tapping a cell plays a click sound and starts
 * MainActivity with the weapon's name as an extra. One MediaPlayer, created in the constructor,
 * serves every cell and stays usable until release() is called.
 */
package com.drasanex.weapon.sound.virtual.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drasanex.weapon.sound.virtual.R;
import com.drasanex.weapon.sound.virtual.activities.MainActivity;
import com.drasanex.weapon.sound.virtual.object.WeaponObject;

import java.util.ArrayList;

public class WeaponAdapter extends RecyclerView.Adapter<WeaponAdapter.ViewHolder> {
    /**
     * The initializer is replaced in the constructor, so the adapter holds the caller's list
     * reference and reads it for binding and counting.
     */
    private ArrayList<WeaponObject> list = new ArrayList<>();
    private Context mContext;
    /**
     * Shared by all cells: onClick calls start on it, so it must not be released while cells can
     * still be tapped.
     */
    private MediaPlayer clickMedia;

    public WeaponAdapter(Context mContext, ArrayList<WeaponObject> list) {
        this.mContext = mContext;
        this.list = list;
        clickMedia = MediaPlayer.create(mContext, R.raw.click);
        // Looping is off so each start plays the click once and stops.
        clickMedia.setLooping(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weapon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // get data from list weapon of each item to bind to view holder
        holder.tvName.setText(list.get(position).getName());
        // The model type is Integer, so getResImage is loaded as a resource id. The listener hides
        // this cell's prg_bar on success and on failure alike. Returning false in both callbacks
        // lets Glide still put the image or error drawable into imWeapon.
        Glide.with(mContext)
                .load(list.get(position).getResImage())
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.itemView.findViewById(R.id.prg_bar).setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.itemView.findViewById(R.id.prg_bar).setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.imWeapon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound starts before the activity launch.
                clickMedia.start();
                // Open Main Activity with the chosen weapon.
                Intent chooseWpIntent = new Intent(mContext, MainActivity.class);
                // Fragments pass an application context, and starting an activity from a
                // non-activity context needs this flag.
                chooseWpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the name is sent, under the key weapon_name, and it is read from the
                // position given at bind time.
                chooseWpIntent.putExtra("weapon_name", list.get(position).getName());
                mContext.startActivity(chooseWpIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Frees the click player; the owning fragment calls this when it is destroyed.
    public void release() {
        clickMedia.release();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imWeapon;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding reuses them instead of searching
            // the tree on every bind.
            imWeapon = (ImageView) itemView.findViewById(R.id.weapon);
            tvName = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
