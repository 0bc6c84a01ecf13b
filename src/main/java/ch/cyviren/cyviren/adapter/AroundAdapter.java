/*
 * Feeds a RecyclerView of nearby places, where each list entry is either a place card or, when the
 * entry is null, a loading row with a spinner. The list given to the constructor is the backing
 * store and is edited in place. showMore appends pages, removeProgressItem drops a trailing null
 * placeholder, and addBeaconItem keeps a type-1 beacon card at the head. refresh and
 * handleStateSaved rewrite memory state and re-bind matching rows, and card taps send analytics
 * events and open the PlaceMain, Polaroid or PlaceSavers screens.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.mvp.model.NearbyItemModel;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.ui.PlaceSavers;
import ch.cyviren.cyviren.ui.Polaroid;
import ch.cyviren.cyviren.utils.AvatarThumbnails;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.CustomTextView;
import ch.cyviren.cyviren.view.TintedProgressBar;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class AroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType: a null list entry maps to VIEW_PROG, and any
     * other entry maps to VIEW_ITEM.
     */
    private final int VIEW_ITEM =1;
    private final int VIEW_PROG =0;

    Context mContext;
    /**
     * The constructor stores the caller's list object itself, so the mutators below change that
     * same list; null entries stand for loading placeholders, not missing data.
     */
    private List<NearbyItemModel> items;


    public AroundAdapter(Context context, List<NearbyItemModel> items) {
        this.mContext = context;
        this.items=items;
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_around, parent, false);
            vh = new AroundHolder(v);
        } else if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_around, parent, false);
            vh = new ProgressVH(v);
        } else {
            // getItemViewType only yields 0 or 1, so any other code means the two methods
            // disagree, and the adapter fails immediately.
            throw new RuntimeException("No type that matches the type " + viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if(holder instanceof AroundHolder){
            // The subtitle uses the first of these that applies: a fixed "1 m" for a beacon entry,
            // the formatted distance when dist is non-zero, a non-empty street, or the city name.
            // If none applies, dist is 0 and the subtitle is hidden. Each shown branch sets
            // VISIBLE explicitly because a recycled holder may still be GONE from an earlier
            // place.
            final Place place = items.get(i).getPlace();

            // Type info for the place's first type id, passed to both the cover loader and the
            // logo loader below.
            TypeInfo typeInfo = TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds()));

            // type 1 marks the beacon item
            if (items.get(i).getType() == 1){
                ((AroundHolder)holder).tvSubtitle.setText("1 m");
                ((AroundHolder)holder).tvSubtitle.setVisibility(View.VISIBLE);
            } else
            if (place.getDist() != 0){
                ((AroundHolder)holder).tvSubtitle.setText(Utils.getDistanceFormatted(place.getDist()));
                ((AroundHolder)holder).tvSubtitle.setVisibility(View.VISIBLE);
            } else if (place.getStreet()!=null && !place.getStreet().equals("")) {
                ((AroundHolder)holder).tvSubtitle.setText(place.getStreet());
                ((AroundHolder)holder).tvSubtitle.setVisibility(View.VISIBLE);
            } else if (place.getCity()!=null && place.getCity().getName() != null) {
                ((AroundHolder)holder).tvSubtitle.setText(place.getCity().getName());
                ((AroundHolder)holder).tvSubtitle.setVisibility(View.VISIBLE);
            } else if (place.getDist()==0) {
                ((AroundHolder)holder).tvSubtitle.setVisibility(View.GONE);
            }

            TypesUtil.showTypes(mContext,place.getTypesIds(), ((AroundHolder) holder).tvTitle);
            ((AroundHolder)holder).tvCoverName.setText(place.getName());

            PutPictures m=new PutPictures(mContext);
            m.putRandomCover(place.getCovers(),((AroundHolder) holder).ivCover,typeInfo);

            String idImageLogo = null;

            // Only the normal-size logo id is used; with no logo or no normal variant, putLogo
            // gets null along with the main color, type info and name.
            if (place.getLogo()!= null && place.getLogo().getNormal() != null)
                idImageLogo=place.getLogo().getNormal();

            new PutPictures(mContext).putLogo(idImageLogo, ((AroundHolder) holder).ivLogo, place.getMainColor(),typeInfo,place.getName());

            ((AroundHolder) holder).cvPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //track action
                    AnalyticsManager.sendEvent("home",
                            "Place",
                            "carousel_places_place",
                            i);
                    // The listener captures the place and the position i from this bind, and i is
                    // the value sent to analytics. Place goes in as a whole object under
                    // "Object_place", so it must be Parcelable or Serializable for putExtra to
                    // accept it.
                    Intent intent = new Intent(mContext, PlaceMain.class);
                    intent.putExtra("Object_place", place);
                    mContext.startActivity(intent);
                }
            });
            ((AroundHolder) holder).rlFooterSavers.setBackgroundColor(mContext.getResources().getColor(R.color.nav_background));
            AvatarThumbnails at = new AvatarThumbnails(
                    mContext,
                    place.getMems(),
                    mContext.getResources().getColor(R.color.nav_background));

            at.setAvatars(((AroundHolder) holder).rlFooterSavers);

            PlaceUtil.handleTextSwitcher(mContext,((AroundHolder) holder).tsSaveNumber, place.getIsMem(), place.getNumMems(), false);

            ((AroundHolder) holder).btAction.setVisibility(View.VISIBLE);
            ((AroundHolder) holder).btAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //track action
                    AnalyticsManager.sendEvent("home",
                            "Memories",
                            "carousel_places_take_picture",
                            i);

                    YoYo.with(Techniques.Pulse)
                            .duration(700)
                            .playOn(view);

                    Polaroid.startActivity(place, mContext,view,"POlAROID_TYPE_NOTE");
                }
            });

            // The footer opens the savers screen only when the save count is non-zero, passing the
            // same first type id that was used for typeInfo.
            if (place.getNumMems() != 0) {

                ((AroundHolder) holder).rlFooterSavers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //track action
                        AnalyticsManager.sendEvent("home",
                                "category_place",
                                "carousel_places_friend_bookmarks",
                                i);
                        showPlaceSavers(place, TypesUtil.getFirstTypeId(place.getTypesIds()));
                    }
                });
            } else {
                // Cleared, so a recycled card does not keep the previous place's savers listener.
                ((AroundHolder) holder).rlFooterSavers.setOnClickListener(null);
            }
        } else if(holder instanceof ProgressVH){
            ((ProgressVH) holder).progressBar.setIndeterminate(true);
            // On KitKat and older the spinner drawable is tinted by hand. mutate gives this bar
            // its own drawable state, so the SRC_IN filter with navigation_item_selected does not
            // recolor other bars that share the drawable.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                Drawable drawable = ((ProgressVH) holder).progressBar.getIndeterminateDrawable();
                if (drawable != null) {
                    drawable = drawable.mutate();
                    drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.navigation_item_selected), PorterDuff.Mode.SRC_IN);
                    ((ProgressVH) holder).progressBar.setIndeterminateDrawable(drawable);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fields are package-private so AroundAdapter$AroundHolder$$ViewBinder, in the same package,
     * can assign them during ButterKnife.bind.
     */
    public class AroundHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlFooterSavers;
        TextView tvTitle;
        TextView tvSubtitle;
        ImageView ivThumbnail1;
        ImageView ivThumbnail2;
        ImageView ivThumbnail3;
        TextSwitcher tsSaveNumber;
        CustomTextView tvCoverName;
        ImageView ivCover;
        ImageView ivLogo;
        View btPlaceSavers;
        View btAction;
        RelativeLayout cvPlace;
        public AroundHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    public class ProgressVH extends RecyclerView.ViewHolder {
        TintedProgressBar progressBar;

        public ProgressVH(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    public void addItem(NearbyItemModel item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addBeaconItem(NearbyItemModel item) {
        // A beacon counts only when both the item and its place exist; an invalid item makes the
        // call remove the current head beacon instead.
        boolean isBeaconValid = true;
        if (item == null || item.getPlace() == null) isBeaconValid = false;

        if (isBeaconValid) {
            //find the case where the item is in the list
            for (int i=0; i<items.size(); i++) {
                // Removes every entry for the same place id so the beacon does not appear twice,
                // and i-- re-checks the index the removal shifted into. Example: [A, B, A] with
                // beacon A removes index 0, re-checks B at 0, then removes the second A, leaving
                // [B].
                if (items!=null && items.get(i)!=null &&
                        items.get(i).getPlace()!=null &&
                        item.getPlace().getId().equals(items.get(i).getPlace().getId())
                        ) {
                    items.remove(i);
                    i--;
                }
            }
            // Inserted at the head even if the head already held a beacon for a different place;
            // that older entry stays in the list because its id differs.
            items.add(0, item);
        } else {
            // Removes the head only when it is a non-null type-1 entry; an empty list or a
            // placeholder at the head is left untouched.
            if (!(items.size() == 0 || items.get(0)==null) && items.get(0).getType() == 1) {
                items.remove(0);
            }
        }
        notifyDataSetChanged();
    }

    public void addBeaconIfNeeded() {
        // Does nothing when no beacon place is set, so any existing beacon card is kept until
        // addBeaconItem is called with an invalid item.
        if (DataSingleton.actualBeaconPlace!=null) {
            NearbyItemModel item = new NearbyItemModel();
            item.setPlace(DataSingleton.actualBeaconPlace);
            item.setType(1);
            addBeaconItem(item);
        }
    }

    public void removeProgressItem () {
        // Removes the last entry only when it is the null loading placeholder; on an empty list
        // position is -1 and nothing happens.
        int position = items.size() - 1;
        if (position != -1 && items.size() != 0 && items.get(position) == null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void showMore(List<NearbyItemModel> places) {
        //we know that the old position was the size
        int oldSize = items.size();
        items.addAll(places);
        notifyItemRangeInserted(oldSize, places.size());
    }

    public void refresh () {
        // Copies only isMem, mems and numMems from the DataSingleton copy onto the existing Place
        // object. Rows with no stored copy keep their data and are not re-bound.
        if (items!=null) {
            for (int index = 0; index<items.size(); index++) {
                if (items.get(index)!=null && items.get(index).getPlace()!=null) {
                    Place place = items.get(index).getPlace();
                    if (DataSingleton.retrievePlace(place)!=null) {
                        Place datas = DataSingleton.retrievePlace(place);
                        place.setIsMem(datas.getIsMem());
                        place.setMems(datas.getMems());
                        place.setNumMems(datas.getNumMems());
                        items.get(index).setPlace(place);
                        notifyItemChanged(index);
                    }
                }
            }
        }
    }

    public void handleStateSaved(String placeId, boolean isMem) {
        //if the state has changed, refresh all the cards that match the id
        for (int i = 0; i < items.size(); i++) {
            // Every card with the matching id is synced and re-bound, so duplicate entries for one
            // place all update together.
            if (items.get(i) != null && items.get(i)!=null && items.get(i).getPlace()!=null) {
                Place place = items.get(i).getPlace();
                if (place.getId().equals(placeId)) {
                    items.get(i).setPlace(PlaceUtil.syncPlace(isMem, place));
                    notifyItemChanged(i);
                }
            }
        }
    }

    final void showPlaceSavers (final Place place, final String typeId) {
        PlaceSavers.startActivity(mContext,place.getName(),place.getId(),place.getMainColor(), typeId);
    }
}
