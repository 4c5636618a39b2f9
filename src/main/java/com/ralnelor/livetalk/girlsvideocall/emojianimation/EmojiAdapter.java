package com.ralnelor.livetalk.girlsvideocall.emojianimation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnelor.livetalk.girlsvideocall.LiveVideoCallActivity;
import com.ralnelor.livetalk.girlsvideocall.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The emoji images of assets/emojis; a tap hands its position to the call screen.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {

    private final LiveVideoCallActivity activity;
    private final ArrayList<String> emojis;

    /**
     * The list is kept by reference, so changes to it show only after the adapter is told of them.
     */
    public EmojiAdapter(LiveVideoCallActivity activity, ArrayList<String> emojis) {
        this.activity = activity;
        this.emojis = emojis;
    }

    @NonNull
    @Override
    public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The dimension is read as whole pixels and used for both sides, so a value of 48 gives a
        // 48 by 48 view.
        int size = parent.getResources().getDimensionPixelSize(R.dimen.emoji_size);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new EmojiHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final EmojiHolder holder, int position) {
        // A recycled view gets the new file loaded into it, and its old click listener is replaced
        // below.
        Picasso.get().load("file:///android_asset/emojis/" + emojis.get(position)).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the item was bound, so moved
                // items report where they are now. It can be RecyclerView.NO_POSITION (-1) if the
                // item has left the adapter.
                activity.emojiSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    static class EmojiHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        EmojiHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
