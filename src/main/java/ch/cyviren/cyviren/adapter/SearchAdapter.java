/*
 * Feeds a RecyclerView with search results from a shared list of Place entries. A null entry
 * stands for a loading row, and an entry whose getCreate is true stands for the create-place row.
 * getItemViewType maps each position to one of three view types, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills place rows. The holders read mContext,
 * places and placeQuery directly from the adapter. refresh copies saved state from DataSingleton
 * back into the list.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * The list is kept by reference, not copied, so entries the caller adds or removes show up
     * here; the caller must send the matching notify calls.
     */
    List<Place> places;
    /**
     * When this is 1, place rows show the city instead of the street as their subtitle.
     */
    private int type;
    String placeQuery;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_CREATE = 2;

    public SearchAdapter(Context context, List<Place> places, int type, String placeQuery) {
        this.mContext = context;
        this.places = places;
        this.type = type;
        this.placeQuery = placeQuery;
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first so getCreate is never called on a loading entry. For example,
        // [placeA, placeB, null] gives types 1, 1, 0, and an entry whose getCreate is true gives
        // 2.
        return places.get(position) != null && places.get(position).getCreate() ? VIEW_CREATE : places.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, parent, false);
            vh = new SearchAdapter$SearchViewHolder(this, view);
        } else if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new SearchAdapter$ProgressViewHolder(this, v);
        } else if (viewType == VIEW_CREATE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_create_layout, parent, false);
            vh = new SearchAdapter$CreateViewHolder(this, v);
        } else {
            // This is reached only if a view type other than 0, 1 or 2 arrives, and
            // getItemViewType does not return one.
            throw new RuntimeException("No type that matches the type " + viewType);
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class rather than the view type. Progress rows only have their
        // bar set to indeterminate, and create rows get a fixed title string.
        if (viewHolder instanceof SearchAdapter$SearchViewHolder) {
            Place place = places.get(position);

            ((SearchAdapter$SearchViewHolder) viewHolder).tvTitle.setText(place.getName());

            //set Distance
            if (place.getDist() != 0) {
                ((SearchAdapter$SearchViewHolder) viewHolder).tvDistance.setText(Utils.getDistanceFormatted(place.getDist()));
                ((SearchAdapter$SearchViewHolder) viewHolder).tvDistance.setVisibility(View.VISIBLE);
            } else {
                ((SearchAdapter$SearchViewHolder) viewHolder).tvDistance.setVisibility(View.GONE);
            }

            // set subtitle
            if (place.getStreet() != null && !place.getStreet().equals("") && !place.getStreet().equals(" ") && type != 1) {
                ((SearchAdapter$SearchViewHolder) viewHolder).tvSubtitle.setText(place.getStreet());
                ((SearchAdapter$SearchViewHolder) viewHolder).tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                // Reached when the street is null, empty or a single space, or when type is 1. For
                // example, a street of " " with a city name shows the city, and with no city name
                // the subtitle is hidden.
                if (place.getCity() != null && place.getCity().getName() != null) {
                    ((SearchAdapter$SearchViewHolder) viewHolder).tvSubtitle.setText(place.getCity().getName());
                    ((SearchAdapter$SearchViewHolder) viewHolder).tvSubtitle.setVisibility(View.VISIBLE);
                } else {
                    ((SearchAdapter$SearchViewHolder) viewHolder).tvSubtitle.setVisibility(View.GONE);
                }
            }

            // setting type
            TypesUtil.showTypes(mContext, place.getTypesIds(), ((SearchAdapter$SearchViewHolder) viewHolder).tvCategory);

            // setting numsaved
            if (place.getNumMems() != 0) {
                ((SearchAdapter$SearchViewHolder) viewHolder).savers.setVisibility(View.VISIBLE);
                ((SearchAdapter$SearchViewHolder) viewHolder).tvSaves.setText(String.valueOf(place.getNumMems()));
            } else {
                ((SearchAdapter$SearchViewHolder) viewHolder).savers.setVisibility(View.GONE);
            }

            // setting logo
            if (place.getLogo() != null && place.getLogo().getNormal() != null) {
                // Both branches pass the same colour, first type and name; only the image source
                // differs, and it is null when the place has no normal logo.
                new PutPictures(mContext).putLogo(place.getLogo().getNormal(), ((SearchAdapter$SearchViewHolder) viewHolder).ivIcon, place.getMainColor(), TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds())), place.getName());
            } else {
                new PutPictures(mContext).putLogo(null, ((SearchAdapter$SearchViewHolder) viewHolder).ivIcon, place.getMainColor(), TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds())), place.getName());
            }

        } else if (viewHolder instanceof SearchAdapter$ProgressViewHolder) {
            ((SearchAdapter$ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        } else if (viewHolder instanceof SearchAdapter$CreateViewHolder) {
            ((SearchAdapter$CreateViewHolder) viewHolder).tvTitle.setText(R.string.search_create_place);
        }

    }

    /**
     * For each position, looks up the entry in DataSingleton. When a stored copy exists, it
     * overwrites isMem, mems and numMems on the list entry in place and notifies only that
     * position; entries without a stored copy are left as they are.
     */
    public void refresh(){
        for (int i = 0; i < places.size(); i++) {
            if(places != null) {
                Place place = places.get(i);
                if (DataSingleton.retrievePlace(place) != null) {
                    Place recoveredPlace = DataSingleton.retrievePlace(place);
                    places.get(i).setIsMem(recoveredPlace.getIsMem());
                    places.get(i).setMems(recoveredPlace.getMems());
                    places.get(i).setNumMems(recoveredPlace.getNumMems());
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return places.size();
    }
}
