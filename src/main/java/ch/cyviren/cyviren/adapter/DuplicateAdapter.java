/*
 * Feeds a RecyclerView from a list of Place entries held by reference. getItemViewType sorts each
 * entry into the add row or a place row, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only place rows with a name, a subtitle and a logo. The add row's click
 * starts SearchDuplicate, and a place row's delete button hands its adapter position to
 * ReportDuplicate.deletePlace. Entries are added and removed outside this class, which only reads
 * the list.
 */
package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.ReportDuplicate;
import ch.cyviren.cyviren.ui.SearchDuplicate;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TypesUtil;

import java.util.List;

/**
 * Rows of ReportDuplicate: the entry whose create flag is set (the placeholder kept at index 0)
 * is the "add a duplicate" row that opens SearchDuplicate; every other entry is a chosen duplicate
 * with a remove button. The list is ReportDuplicate.duplicates itself, so list index and adapter
 * position are the same.
 */
public class DuplicateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = DuplicateAdapter.class.getSimpleName();
    /**
     * Row kinds returned by getItemViewType. An entry whose create flag is true gets VIEW_ADD;
     * every other entry, including a null one, gets VIEW_ITEM.
     */
    private static final int VIEW_ADD = 0;
    private static final int VIEW_ITEM = 1;

    Context mContext;
    /**
     * Not copied, so changes made to this list elsewhere show up here once the adapter is
     * notified.
     */
    List<Place> places;

    public DuplicateAdapter(Context context, List<Place> places) {
        this.mContext = context;
        this.places = places;
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first so that getCreate is never called on a null entry. For
        // example, a placeholder with create true gives 0 and uses the add layout.
        return places.get(position) != null && places.get(position).getCreate() ? VIEW_ADD : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_ADD falls through to the place layout.
        if (viewType == VIEW_ADD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_duplicate_add, parent, false);
            return new AddViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_duplicate_place, parent, false);
            return new PlaceViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row shows fixed content, so only PlaceViewHolder rows take data from the list.
        if (holder instanceof PlaceViewHolder) {
            Place place = places.get(position);
            PlaceViewHolder placeHolder = (PlaceViewHolder) holder;

            placeHolder.tvTitle.setText(place.getName());

            // The street when there is one, else the city name, else nothing.
            String subtitle = null;
            // A street of only spaces counts as missing. For example, street "  " with city "Bern"
            // shows "Bern".
            if (place.getStreet() != null && !place.getStreet().trim().isEmpty()) {
                subtitle = place.getStreet();
            } else if (place.getCity() != null) {
                // If the city exists but its name is null, subtitle stays null and the line is
                // hidden below.
                subtitle = place.getCity().getName();
            }
            if (subtitle != null) {
                placeHolder.tvSubtitle.setText(subtitle);
                // VISIBLE is set again on every bind because holders are recycled, and a row
                // hidden for an earlier place would otherwise stay hidden.
                placeHolder.tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                placeHolder.tvSubtitle.setVisibility(View.GONE);
            }

            // A place without a logo passes a null URL; putLogo also receives the main colour, the
            // type of the first type id and the name.
            String logoUrl = place.getLogo() != null ? place.getLogo().getNormal() : null;
            new PutPictures(mContext).putLogo(logoUrl, placeHolder.ivIcon, place.getMainColor(),
                    TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds())), place.getName());
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the add row, since it is an entry of the same list.
        return places.size();
    }

    /**
     * Opens the place search; a place picked there is added to ReportDuplicate's list.
     */
    class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AddViewHolder(View v) {
            super(v);
            // The whole row is the click target, not a single button.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No result comes back through this call; the search screen writes the chosen place
            // into ReportDuplicate's list itself.
            mContext.startActivity(new Intent(mContext, SearchDuplicate.class));
        }
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSubtitle;
        View btDelete;

        public PlaceViewHolder(View v) {
            super(v);
            ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvSubtitle = (TextView) v.findViewById(R.id.tvSubtitle);
            btDelete = v.findViewById(R.id.buttonDelete);
            // Only the delete button reacts to clicks; tapping the rest of a place row does
            // nothing.
            btDelete.setOnClickListener(this);
        }

        /**
         * Removes this duplicate from the report.
         */
        @Override
        public void onClick(View view) {
            // The position is read at click time rather than stored at bind time, because earlier
            // deletions shift the rows.
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or laid out, and passing it on
            // would give deletePlace an index of -1.
            if (position != RecyclerView.NO_POSITION) {
                ReportDuplicate.deletePlace(position);
            }
        }
    }
}
