/*
 * Feeds a RecyclerView from the adapter's own copy of the photo list, builds each item in code and
 * loads its image through the app's Picasso instance. The click listener is attached when an item
 * is created, and getPhoto maps a position back to its photo.
 */
package smsr.com.cw.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import smsr.com.cw.CdwApp;
import smsr.com.cw.util.GraphicUtils;

/**
 * The online photos' grid: each item is a frame holding the photo's image, which takes the
 * clicks, so a click listener finds the item view as the clicked view's parent.
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> {

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(FrameLayout itemView, ImageView image) {
            super(itemView);
            this.image = image;
        }
    }

    private final Context context;
    private final ArrayList<OnlinePhoto> photos = new ArrayList<>();
    /**
     * Attached to each ImageView in onCreateViewHolder, so it must be set before the list first
     * creates items. Items created earlier keep the previous listener, which may be null.
     */
    private View.OnClickListener itemClickListener;

    public PhotosAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The given list is copied, so later changes to the caller's list do not reach the grid until
     * setPhotos runs again.
     */
    public void setPhotos(List<OnlinePhoto> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public void clear() {
        photos.clear();
        notifyDataSetChanged();
    }

    /** The photo at the position, or null for a position outside the list. */
    public OnlinePhoto getPhoto(int position) {
        // Guards positions such as RecyclerView.NO_POSITION (-1), which a click can report for an
        // item that is being removed.
        return position >= 0 && position < photos.size() ? photos.get(position) : null;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Four dp of padding on each side, converted to pixels for the screen's density.
        final int padding = (int) GraphicUtils.dpToPx(context.getResources(), 4);
        final FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setPadding(padding, padding, padding, padding);
        final ImageView image = new ImageView(context);
        // With the width at match_parent and the height at wrap_content, adjustViewBounds makes
        // the height follow the image's aspect ratio.
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setOnClickListener(itemClickListener);
        frame.addView(image);
        return new PhotoHolder(frame, image);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Picasso replaces any earlier request on a recycled ImageView, so a reused item ends up
        // showing its new photo and not the previous one.
        CdwApp.getPicasso().load(photos.get(position).imageUri).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
