/*
 * Shows paged search results and lets a tap pick one place as a duplicate. getItemViewType maps
 * null entries to a progress row and places to result rows, which show a title, a subtitle,
 * categories, a distance and a logo. A result's click checks ReportDuplicate.duplicates by id,
 * appends the place if it is new and notifies ReportDuplicate of the new index. It then closes the
 * screen through the hosting Activity. The results list is read here but never changed; the
 * duplicates list is shared with ReportDuplicate and grows here.
 */
package ch.cyviren.cyviren.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.ReportDuplicate;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;

import java.util.List;

/**
 * Results of SearchDuplicate. A null entry is the loading row of the next page. Tapping a place
 * adds it to ReportDuplicate.duplicates (once) and closes the search.
 */
public class DuplicateSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = DuplicateSearchAdapter.class.getSimpleName();
    /**
     * A null entry gets VIEW_PROG and any non-null entry gets VIEW_ITEM.
     */
    private static final int VIEW_PROG = 0;
    private static final int VIEW_ITEM = 1;

    Context mContext;
    /**
     * Held by reference, so the pager can append results or the null loading entry and then
     * notify.
     */
    List<Place> places;

    public DuplicateSearchAdapter(Context context, List<Place> places) {
        this.mContext = context;
        this.places = places;
    }

    @Override
    public int getItemViewType(int position) {
        return places.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_ITEM gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, parent, false);
            return new PlaceViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_progressbar, parent, false);
            return new ProgressViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceViewHolder) {
            Place place = places.get(position);
            PlaceViewHolder placeHolder = (PlaceViewHolder) holder;

            placeHolder.tvTitle.setText(place.getName());

            // Whitespace-only streets fall through to the city. For example, street "" with city
            // "Zürich" shows "Zürich", and with no city name the line is hidden.
            if (place.getStreet() != null && !place.getStreet().trim().isEmpty()) {
                placeHolder.tvSubtitle.setText(place.getStreet());
                // VISIBLE is reset because a recycled holder may have hidden the line for an
                // earlier result.
                placeHolder.tvSubtitle.setVisibility(View.VISIBLE);
            } else if (place.getCity() != null && place.getCity().getName() != null) {
                placeHolder.tvSubtitle.setText(place.getCity().getName());
                placeHolder.tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                placeHolder.tvSubtitle.setVisibility(View.GONE);
            }

            // showTypes writes the place's categories into tvCategory from the list of type ids.
            TypesUtil.showTypes(mContext, place.getTypesIds(), placeHolder.tvCategory);

            // A distance of exactly 0 hides the label instead of showing a formatted zero.
            if (place.getDist() != 0) {
                placeHolder.tvDistance.setText(Utils.getDistanceFormatted(place.getDist()));
                placeHolder.tvDistance.setVisibility(View.VISIBLE);
            } else {
                placeHolder.tvDistance.setVisibility(View.GONE);
            }

            // The saver count is not relevant to a duplicate report.
            placeHolder.savers.setVisibility(View.GONE);

            // A null logo URL is passed when the place has no logo object.
            String logoUrl = place.getLogo() != null ? place.getLogo().getNormal() : null;
            new PutPictures(mContext).putLogo(logoUrl, placeHolder.ivIcon, place.getMainColor(),
                    TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds())), place.getName());

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the null loading entry when one is present.
        return places.size();
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvCategory;
        TextView tvDistance;
        ImageView ivIcon;
        View savers;

        public PlaceViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvSubtitle = (TextView) v.findViewById(R.id.tv_subTitle);
            tvCategory = (TextView) v.findViewById(R.id.tv_typePlace);
            tvDistance = (TextView) v.findViewById(R.id.tv_distance);
            ivIcon = (ImageView) v.findViewById(R.id.iv_placeLogo);
            savers = v.findViewById(R.id.ll_savers);
            // The whole result row is clickable.
            v.setOnClickListener(this);
        }

        /**
         * Adds the place after the ones already chosen, unless it is already in the report, then
         * returns to ReportDuplicate.
         */
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Clicks on a detached row or on the loading entry are ignored.
            if (position == RecyclerView.NO_POSITION || places.get(position) == null) return;
            Place place = places.get(position);

            // Entries that are null or have create set are skipped, so the add-row placeholder
            // never matches. For example, with duplicates [placeholder, place id 5], tapping id 5
            // finds a match and nothing is added.
            boolean alreadyChosen = false;
            for (Place chosen : ReportDuplicate.duplicates) {
                if (chosen != null && !chosen.getCreate() && place.getId().equals(chosen.getId())) {
                    alreadyChosen = true;
                    break;
                }
            }
            // The place is appended before the index is taken, so size() - 1 is its own index; for
            // example, a list of 2 becomes 3 and addPlace gets 2. The screen closes whether or not
            // anything was added, and that cast needs an Activity context.
            if (!alreadyChosen) {
                ReportDuplicate.duplicates.add(place);
                ReportDuplicate.addPlace(ReportDuplicate.duplicates.size() - 1);
            }

            ((Activity) mContext).onBackPressed();
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // The bar is set to indeterminate at each bind, not here.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
