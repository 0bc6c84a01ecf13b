/*
 * Feeds a RecyclerView with picture covers loaded by Picasso. When enabled, it turns the last row
 * into a tile that opens EditionPlace for the current place. The row count is kept in itemsCount
 * rather than read from the list, so nothing shows until updateItems or addItem is called. Each
 * newly reached row slides and fades in, until a finished animation locks further ones. Both
 * holder types reach back into the adapter's context and list, and their clicks start activities
 * for a result, so the context has to be an Activity.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.ui.EditionPlace;
import ch.cyviren.cyviren.ui.PictureDetail;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String TAG = CoverAdapter.class.getSimpleName();
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 0;
    private final int VIEW_CREATE = 1;
    Context mContext;
    List<Picture> list;
    boolean isEnabled;
    /**
     * Row count reported to RecyclerView; it changes only through updateItems and addItem, not
     * when the list itself changes.
     */
    private int itemsCount = 0;
    /**
     * Highest position already animated; -1 lets position 0 animate first.
     */
    private int lastAnimatedPosition = -1;
    boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;

    public CoverAdapter(Context context, List<Picture> list, boolean enabled) {
        this.mContext = context;
        this.list = list;
        this.isEnabled = enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover, parent, false);
            holder = new CoverViewHolder(this, v);
        } else if (viewType == VIEW_CREATE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover_add, parent, false);
            holder = new CreateViewHolder(this, v);
        } else {
            // Only the two types from getItemViewType are expected, and any other value fails here
            // at once.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        runEnterAnimation(holder.itemView, position);

        if (holder instanceof CoverViewHolder) {
            final CoverViewHolder coverHolder = (CoverViewHolder) holder;
            // Only cover rows read the list, so the create tile never needs a list entry.
            final Picture picture = list.get(position);

            Picasso.with(mContext)
                    .load(getPictureUrl(picture))
                    .fit().centerCrop()
                    .placeholder(R.color.cover_placeholder)
                    .error(R.drawable.ic_broken_image)
                    .into(coverHolder.ivCover);
        }

    }

    /**
     * Prefers the full-size address, then the normal one. A null picture, or one with neither,
     * gives the literal "no picture" text, which clicks also pass on to PictureDetail.
     */
    final String getPictureUrl(Picture picture) {
        String url = "no picture";

        if (picture != null && picture.full != null) url = picture.full;
        else if (picture != null && picture.normal != null) url = picture.normal;

        return url;
    }

    private void runEnterAnimation(final View view, final int position) {
        // A row animates only the first time a higher position is bound, so scrolling back does
        // not replay it. Example: with delays on, position 5 starts 100 ms late (20 ms per
        // position), rises from 100 px below and fades in over 300 ms.
        if (!animationsLocked && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Once any enter animation ends, every later bind skips animating
                            // until setAnimationsLocked(false) is called.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With itemsCount 4 and isEnabled true, positions 0 to 2 are covers and position 3 is the
        // create tile; with isEnabled false all four are covers.
        return (position == itemsCount - 1) && isEnabled ? VIEW_CREATE : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return itemsCount;
    }

    public void updateItems() {
        Log.d(TAG, "updateItems");
        itemsCount = list.size();
        notifyDataSetChanged();
    }

    public void addItem() {
        // Only the count grows. A cover bound at the new position reads list.get, so the list must
        // already hold that entry.
        itemsCount++;
        notifyItemInserted(itemsCount - 1);
    }

    public void setAnimationsLocked(boolean animationsLocked) {
        this.animationsLocked = animationsLocked;
    }

    public void setDelayEnterAnimation(boolean delayEnterAnimation) {
        this.delayEnterAnimation = delayEnterAnimation;
    }

    @SuppressWarnings("unused")
    public static class CoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.ivCover)
        ImageView ivCover;

        final CoverAdapter adapter;

        public CoverViewHolder(CoverAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            v.setOnClickListener(this);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick");

            Intent intent = new Intent(adapter.mContext, PictureDetail.class);
            // The picture is found by the holder's current position in the adapter's shared list.
            intent.putExtra("picture_gallery", adapter.getPictureUrl(adapter.list.get(getPosition())));

            ((Activity) adapter.mContext).startActivityForResult(intent, 0);
        }
    }

    @SuppressWarnings("unused")
    public static class CreateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final CoverAdapter adapter;

        public CreateViewHolder(CoverAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick");
            Intent intent;
            intent = new Intent(adapter.mContext, EditionPlace.class);
            // Place id and name are copied from the intent that started the hosting activity, and
            // the result returns to that activity under C.RESULT_UPDATE_VIEW.
            intent.putExtra("place_id", ((Activity) adapter.mContext).getIntent().getStringExtra("place_id"));
            intent.putExtra("place_name", ((Activity) adapter.mContext).getIntent().getStringExtra("place_name"));
            intent.putExtra("edit_current_place", true);
            ((Activity) adapter.mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
        }
    }
}
