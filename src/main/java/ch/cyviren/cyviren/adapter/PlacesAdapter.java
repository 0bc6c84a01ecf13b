/*
 * Shows a list of places in a RecyclerView, where a null entry stands for a loading-spinner row
 * and every other entry is a place card. Binding a card fills its cover, logo, city, type labels
 * and saver avatars, and wires taps to the host's OnItemClickListener. The overflow menu shares
 * the place (with friends, as a sent link or as a copied link) or deletes it. A deletion removes
 * the row, adds the id to a static queue and passes the removed place and index to the listener;
 * undoPlaceRemoval puts it back and drops the last queued id. Pagination calls addItems, which
 * swaps the trailing spinner for the new page plus a fresh spinner.
 */
package ch.cyviren.cyviren.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.PlaceCatVH;
import ch.cyviren.cyviren.adapter.viewholders.ProgressListVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.helpers.ItemTouchHelperAdapter;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.ui.PlaceSavers;
import ch.cyviren.cyviren.ui.ShareFriends;
import ch.cyviren.cyviren.utils.AvatarThumbnails;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {


    private static final String TAG = PlacesAdapter.class.getSimpleName();
    /**
     * Static, so every adapter instance shares this queue; removePlace appends ids and
     * undoPlaceRemoval pops the most recent one, and nothing in this class ever empties it.
     */
    public static List<String> deleteIdsQueue = new ArrayList<>();
    /**
     * Holds the most recent removal only, because each removePlace call overwrites this and
     * deletedPosition.
     */
    public Place deletedPlace;
    public int deletedPosition;
    /**
     * The constructor stores the caller's list reference, so the caller sees every change made
     * here; null elements are progress rows.
     */
    private List<Place> items;
    private final int ITEM_PROG = 0;
    private final int ITEM_FEED_PLACE = 1;
    /**
     * Chooses which popup menu resource the overflow button inflates.
     */
    private boolean isUser;
    Context mContext;
    OnItemClickListener mListener;

    public PlacesAdapter(Context context, List<Place> items, OnItemClickListener listener, boolean isUser) {

        this.mContext = context;
        this.items = items;
        this.isUser = isUser;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        View view;
        // viewType only comes from getItemViewType, which returns one of these two constants, so
        // the exception below means the two methods have drifted apart.
        if (viewType == ITEM_PROG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            holder = new ProgressListVH(view);
        } else if (viewType == ITEM_FEED_PLACE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false);
            holder = new PlaceCatVH(view);
        } else
            throw new RuntimeException("No type that matches the type " + viewType);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the spinner row; any non-null Place maps to a card.
        return getItem(position) == null ? ITEM_PROG : ITEM_FEED_PLACE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressListVH) {
            ProgressListVH progressListVH = (ProgressListVH) holder;
            progressListVH.progressBar.setIndeterminate(true);
        } else if (holder instanceof PlaceCatVH) {

            PlaceCatVH viewHolder = (PlaceCatVH) holder;
            final Place item = getItem(position);

            // The first type id styles the cover and logo here and is also passed on to the savers
            // screen when the footer is tapped.
            final String firstTypeId = TypesUtil.getFirstTypeId(item.getTypesIds());
            TypeInfo typeInfo = TypesUtil.getType(firstTypeId);

            // Cover
            PutPictures putPictures = new PutPictures(mContext);
            putPictures.putRandomCover(item.getCovers(), viewHolder.ivCover, typeInfo);

            // Place name
            viewHolder.tvCoverName.setText(item.getName());

            // Title
            viewHolder.tvTitle.setText(item.getCity().getName());

            // Subtitle
            TypesUtil.showTypes(mContext, item.getTypesIds(), viewHolder.tvSubtitle);

            // url stays null when the place has no logo or the logo has no normal size, and
            // putLogo then receives null.
            String url = null;
            if (item.getLogo() != null) {
                if (item.getLogo().getNormal() != null) {
                    url = item.getLogo().getNormal();
                }
            }


            //Logo
            new PutPictures(mContext).putLogo(url, viewHolder.ivLogo, item.getMainColor(), typeInfo, item.getName());

            // When clicking on the place
            viewHolder.cvPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is captured as final, so the click reports the place bound at this
                    // moment, even after the list shifts.
                    mListener.onPlaceClick(item);
                }
            });


            int accentColor = mContext.getResources().getColor(R.color.grey_active);
            new AvatarThumbnails(mContext, item.getMems(), accentColor).setAvatars(viewHolder.rlFooterSavers);


            PlaceUtil.handleTextSwitcher(mContext, viewHolder.tsSaveNumber, item.getIsMem(), item.getNumMems());

            // The footer background uses the same color resource as buttonColor below.
            int textColor = mContext.getResources().getColor(R.color.while_active);
            viewHolder.rlFooterSavers.setBackgroundColor(textColor);

            int buttonColor = mContext.getResources().getColor(R.color.while_active);

            new AvatarThumbnails(mContext, item.getMems(), buttonColor).setAvatars(viewHolder.rlFooterSavers);

            // The listener is cleared explicitly when there are no savers, because a recycled
            // holder would otherwise keep the listener from an earlier place.
            if (item.getNumMems() != 0) {
                viewHolder.rlFooterSavers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.sendEvent("category", "Place", "category_place_friend_bookmarks");
                        showPlaceSavers(item, firstTypeId);
                    }
                });
            } else {
                viewHolder.rlFooterSavers.setOnClickListener(null);
            }


            PlaceUtil.handleTextSwitcher(mContext, viewHolder.tsSaveNumber, item.getIsMem(), item.getNumMems(), false);


            handleOverflowMenu(viewHolder.ibOverflow, item, position);
        }
    }

    /**
     * Method that handles the overflow menu, the visibility, the click, etc...
     *
     * @param view     View for click and popup menu
     * @param place    Place that needs to be removed or shared
     * @param position Position to remove for
     */
    private void handleOverflowMenu(final View view, final Place place, final int position) {
        // The button is made visible for every card, whether or not isUser is set.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(view, place, position);
            }
        });
    }


    /**
     * Method that shows the popup menu
     *
     * @param v        View of the click
     * @param place    Place to remove or share
     * @param position Position in the list of recycler view
     */
    final void showFilterPopup(View v, final Place place, final int position) {
        PopupMenu popup = new PopupMenu(mContext, v);

        if (isUser)
            popup.getMenuInflater().inflate(R.menu.popup_place_user, popup.getMenu());
        else
            popup.getMenuInflater().inflate(R.menu.popup_place_default, popup.getMenu());

        // When user click on the menu item
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                // Returning true tells PopupMenu the click was handled; only unknown ids fall
                // through to false.
                boolean result = true;
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        AnalyticsManager.sendEvent("category", "Place", "category_place_share");

                        // The order here decides the indices in the switch below: 0 shares with
                        // friends, 1 sends the link, 2 copies it.
                        CharSequence[] items = {mContext.getString(R.string.place_friends), mContext.getString(R.string.place_link), mContext.getString(R.string.place_link_copy)};

                        new MaterialDialog.Builder(mContext)
                                .items(items)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        switch (which) {
                                            case 0:
                                                Intent intent = new Intent(mContext, ShareFriends.class);
                                                // The Place object itself goes into the intent, so
                                                // Place has to be Parcelable or Serializable for
                                                // this putExtra overload to compile.
                                                intent.putExtra("Object_place", place);
                                                mContext.startActivity(intent);
                                                break;
                                            case 1:
                                                AnalyticsManager.sendEvent("place_main", "Share", "place_main_share_url_send", place.getHashUrl());
                                                Intent sendIntent = new Intent();
                                                sendIntent.setAction(Intent.ACTION_SEND);
                                                sendIntent.setType("text/plain");
                                                // The hash URL is sent as plain text with
                                                // ACTION_SEND and no chooser, so the system resolves
                                                // which app handles it.
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, place.getHashUrl());
                                                mContext.startActivity(sendIntent);
                                                break;
                                            case 2:
                                                AnalyticsManager.sendEvent("place_main", "Share", "place_main_share_url_copy", place.getHashUrl());
                                                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("Cyviren", place.getHashUrl());
                                                clipboard.setPrimaryClip(clip);
                                                // The confirmation goes through the listener,
                                                // because the adapter shows no toast of its own.
                                                mListener.showToast(mContext.getString(R.string.place_link_copy_done));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                })
                                .show();
                        break;
                    case R.id.menu_delete:
                        // Delete only runs when online; offline, the listener gets the
                        // connectivity message resource with no event, no action listener and -1
                        // as the action resource.
                        if (Utils.isNetworkConnected(mContext)) {
                            AnalyticsManager.sendEvent("category", "Place", "category_place_delete");
                            // Removal goes by id rather than the captured position, so the row is
                            // found even if earlier rows have moved since binding.
                            removePlace(place.getId());
                        } else {
                            mListener.showErrorExternal(null, Utils.getIsNetworkConnectedRes(), null, -1);
                        }
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });
        popup.show(); // showing popup menu
    }

    /**
     * Method that add items for pagination list on already added items
     *
     * @param places Places to append after the current ones
     */
    public void addItems(List<Place> places) {
        // The trailing spinner is removed first so it never ends up in the middle of the list
        // after appending.
        removeProgressItem();
        // For a null or empty page the spinner stays removed and none is added, which ends the
        // loading indicator. Example: 10 places plus a spinner go to 10 entries, 5 more places
        // make 15, a new spinner makes 16, and the range (10, 6) is notified.
        if (places != null && places.size() != 0) {
            final int curSize = items.size();
            items.addAll(places);
            items.add(null);

            notifyItemRangeInserted(curSize, items.size() - curSize);
        }
    }

    /**
     * position is expected to be the deletedPosition reported through onUndoFeedback; the last
     * queued id is dropped without checking that it belongs to this place.
     */
    public void undoPlaceRemoval(Place place, int position) {
        items.add(position, place);
        notifyItemInserted(position);
        if (deleteIdsQueue.size() != 0)
            deleteIdsQueue.remove(deleteIdsQueue.size() - 1);
    }

    /**
     * Method that removes a place from the list (and the VH of the recycler view)
     * @param placeId PlaceId to remove for
     */
    public void removePlace(String placeId) {
        for (int i = 0; i < items.size(); i++) {
            // Only the first matching id is removed, because the loop breaks right after it.
            if (items.get(i).getId().equals(placeId)) {
                deletedPlace = items.get(i);
                deletedPosition = i;
                items.remove(i);
                // The adapter is notified before the listener is called, so the row is already
                // gone when undo feedback appears.
                notifyItemRemoved(i);
                deleteIdsQueue.add(placeId);
                mListener.onUndoFeedback(deletedPlace, deletedPosition);
                break;
            }
        }
    }

    /**
     * Unlike addItems, this appends one place without adding a new spinner row afterwards.
     */
    public void addItem(Place place) {
        removeProgressItem();
        items.add(place);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Syncs the list with the data stored locally: the first place that is
     * no longer saved by the user is removed from the list.
     */
    public void syncData() {
        for (int i = 0; i < items.size(); i++) {

            // Spinner rows have no place to look up, so they are skipped.
            if (items.get(i) == null) continue;

            // A null result means the place is not stored locally, and the row is kept.
            Place refreshedPlace = DataSingleton.retrievePlace(items.get(i));
            if (refreshedPlace != null) {
                if (refreshedPlace.getIsMem() == false) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    // Stopping after the first removal avoids skipping the element that shifts
                    // into index i, but it also means one call removes at most one place.
                    break;
                }
            }
        }
    }

    public void removeProgressItem() {
        // getItemCount is items.size(), so -1 here means the list is empty and there is nothing to
        // remove.
        int lastItemIndex = getItemCount() - 1;
        if (lastItemIndex >= 0) {
            // Only a null in the last slot is treated as the spinner; other entries are never
            // touched here.
            if (items.get(lastItemIndex) == null) {
                items.remove(lastItemIndex);
                notifyItemRemoved(lastItemIndex);
            }
        }
    }

    /**
     * Opens the savers screen for the place's name, id and main color together with the given type
     * id.
     */
    final void showPlaceSavers(Place place, String typeId) {
        PlaceSavers.startActivity(mContext, place.getName(), place.getId(), place.getMainColor(), typeId);
    }

    @Override
    public void onSwipeLeft(int position) {

    }

    @Override
    public void onSwipeRight(int position) {

    }

    /**
     * Clearing also removes any spinner row, and the full refresh redraws every visible holder.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null for spinner rows and throws IndexOutOfBoundsException for a position outside
     * the list.
     */
    public Place getItem(int position) {
        return items.get(position);
    }

    /**
     * Implemented by the host screen, which receives card taps, error and toast requests, and
     * removals it can undo.
     */
    public interface OnItemClickListener {
        void onPlaceClick(Place place);

        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);

        /**
         * Receives the removed place and its former index, which are the values undoPlaceRemoval
         * needs to reinsert it.
         */
        void onUndoFeedback(Place place, int position);

        void showToast(String text);
    }
}
