/*
 * Drives the home feed list: position 0 holds a header with a horizontal carousel of nearby
 * places, and the rows after it are feed events, tips, friend suggestions and a trailing progress
 * row. The hosting screen pushes data in through addItems, updateAroundItems, showNearbyLoading
 * and updateOnFilter. Each of these mutates feedItems or the carousel state and then notifies the
 * RecyclerView. User actions on rows go out through OnItemClickListener. Saving or unsaving a
 * place flips the place locally, sends a request, and then syncs every row and the carousel that
 * show that place. The carousel pages itself through getAroundItems, guarded by the loading flag
 * and the aroundNext cursor.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.viewholders.AroundVH;
import ch.cyviren.cyviren.adapter.viewholders.PlaceNoteVH;
import ch.cyviren.cyviren.adapter.viewholders.PlaceVH;
import ch.cyviren.cyviren.adapter.viewholders.ProgressListVH;
import ch.cyviren.cyviren.adapter.viewholders.SuggestionsVH;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.helpers.ItemTouchHelperAdapter;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.NearbyItemModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceResponse;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.ui.DrawerActivity;
import ch.cyviren.cyviren.ui.FilterSearch;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.ui.NotePictureDetail;
import ch.cyviren.cyviren.ui.PlaceMain;
import ch.cyviren.cyviren.ui.PlaceSavers;
import ch.cyviren.cyviren.utils.AvatarThumbnails;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.FeedTextInfos;
import ch.cyviren.cyviren.utils.FilterUtil;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.PutPictures;
import ch.cyviren.cyviren.utils.TipUtil;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.WrapLinearLayoutManager;
import ch.cyviren.cyviren.view.behavior.LikeDoubleTapListener;
import ch.cyviren.cyviren.widget.EventOverflowMenu;

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives callbacks from three sources: the friend suggestion rows (onEmpty), the overflow menu
 * of note rows, and the item touch helper. Its own swipe callbacks do nothing.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FriendSuggestionsHomeAdapter.OnItemClickListener,
        ItemTouchHelperAdapter, EventOverflowMenu.OnClickListener {

    static final String TAG = FeedAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * AROUND_POSITION is not a view type; it is the index of the header row in feedItems.
     */
    private static final int ITEM_PROG = 0;
    private static final int ITEM_AROUND = 1;
    private static final int AROUND_POSITION = 0;
    private static final int ITEM_FEED_PLACE_NOTE = 3;
    private static final int ITEM_FEED_PLACE = 4;
    private static final int ITEM_FEED_TIP = 5;
    private static final int ITEM_FRIEND_SUGGESTIONS = 6;
    /**
     * Current filter selections, set by updateOnFilter and passed as extras to the filter screen.
     * They stay null until updateOnFilter first runs, which is why each extra is added only when
     * non-null.
     */
    ArrayList<String> filterCategory;
    ArrayList<String> filterPrivacy;
    Context mContext;
    /**
     * Row data. Index 0 belongs to the header and may hold null. A null at any later index is the
     * progress row that addItems appends after each page.
     */
    List<FeedItemModel> feedItems;
    /**
     * Carousel adapter, rebuilt on every bind of the header. It is null until the header has been
     * bound, so every use checks for null first.
     */
    AroundAdapter aroundAdapter;
    /**
     * Paging cursor for the carousel. Null means there is no further page, and the pager's
     * shouldLoad then returns false.
     */
    String aroundNext = null;
    /**
     * True while a carousel page request is in flight. loadNextPage sets it and both callbacks of
     * getAroundItems clear it, so scrolling cannot start a second request for the same page.
     */
    boolean loading;
    /**
     * Carousel data read when the header is bound. updateAroundItems replaces it with a copy, and
     * showNearbyLoading empties it.
     */
    private List<NearbyItemModel> nearbyItems = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * True from showNearbyLoading until updateAroundItems. During that time the header shows a
     * spinner, and the empty-results view and the cursor reset are skipped.
     */
    private boolean isAroundFirstPageLoading = false;
    /**
     * Set by updateAroundItems and addBeaconItem. It decides whether the header offers filtering
     * or a button to enable location, and which type each fetched carousel item gets.
     */
    private boolean isLocated;
    /**
     * True when either filter list is non-empty. It switches the header icon between opening the
     * filter screen and cancelling the filter.
     */
    private boolean isFilter = false;
    /**
     * Ids of events hidden by deleteEvent, in the order they were hidden. undoEventRemoval pops
     * the last one. This class only adds and removes ids here and never sends them anywhere
     * itself.
     */
    public List<String> deleteIdsQueue = new ArrayList<>();

    /**
     * The list is kept as given, not copied, so the caller and this adapter work on the same list,
     * including the header slot at index 0.
     */
    public FeedAdapter(Context context, List<FeedItemModel> feedItems, OnItemClickListener listener) {
        this.mContext = context;
        this.feedItems = feedItems;
        this.listener = listener;
    }

    @Override
    public void onSwipeLeft(int position) {

    }

    @Override
    public void onSwipeRight(int position) {

    }

    /**
     * Inflates the layout for the code from getItemViewType and wraps it in the matching holder.
     * An unknown code throws instead of returning a holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == ITEM_PROG) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_list, parent, false);
            vh = new ProgressListVH(v);
        } else if (viewType == ITEM_AROUND) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_around, parent, false);
            vh = new AroundVH(v);
        } else if (viewType == ITEM_FEED_PLACE_NOTE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_place_note, parent, false);
            vh = new PlaceNoteVH(v);
        } else if (viewType == ITEM_FEED_PLACE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_place, parent, false);
            vh = new PlaceVH(v);
        } else if (viewType == ITEM_FRIEND_SUGGESTIONS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggested_friends_main, parent, false);
            vh = new SuggestionsVH(v);
        } else if (viewType == ITEM_FEED_TIP) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_tip, parent, false);
            vh = new TipVH(v);
        } else {
            throw new RuntimeException("No type that matches the type " + viewType);
        }
        return vh;
    }

    /**
     * Maps rows to layouts. Event types 0, 1 and 2 share the place card, 5 is a note, 4 a tip and
     * 3 the friend suggestions.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_AROUND;
        // Position 0 is tested before the null check. The header therefore keeps its view type
        // while feedItems holds null there, as it does after showNearbyLoading and
        // updateAroundItems.
        if (position == 0) {
            viewType = ITEM_AROUND;
        } else if (getItem(position) == null) {
            viewType = ITEM_PROG;
        } else if (getItem(position).getType() == 0) {
            viewType = ITEM_FEED_PLACE;
        } else if (getItem(position).getType() == 1) {
            viewType = ITEM_FEED_PLACE;
        } else if (getItem(position).getType() == 2) {
            viewType = ITEM_FEED_PLACE;
        } else if (getItem(position).getType() == 5) {
            viewType = ITEM_FEED_PLACE_NOTE;
        } else if (getItem(position).getType() == 4) {
            viewType = ITEM_FEED_TIP;
        } else if (getItem(position).getType() == 3) {
            viewType = ITEM_FRIEND_SUGGESTIONS;
        }
        return viewType;
    }

    /**
     * Branches on the holder's class. Many click listeners capture the bind-time position and call
     * getItem(position) only when clicked, so rows have to be rebound after items shift, as the
     * tip removal below does.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ProgressListVH) {
            final ProgressListVH progressListVH = (ProgressListVH) holder;
            progressListVH.progressBar.setIndeterminate(true);
        } else if (holder instanceof AroundVH) {
            Log.d(TAG, "AroundVH - position " + position);
            final AroundVH vh = (AroundVH) holder;
            vh.rvAround.setHasFixedSize(true);
            LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            // Holders are recycled, so all three header listeners are cleared first. Otherwise a
            // header now bound as unlocated could keep filter handlers from an earlier bind.
            vh.ivFilterHome.setOnClickListener(null);
            vh.tvTitle.setOnClickListener(null);
            vh.btEnableLoc.setOnClickListener(null);

            // The empty-results view is hidden by default. It is shown again only in the located,
            // empty, not-loading case further down.
            vh.rlEmptyResults.setVisibility(View.GONE);

            if (isLocated) {
                vh.btEnableLoc.setVisibility(View.GONE);
                if (!isFilter) {
                    vh.ivFilterHome.setImageResource(R.drawable.ic_filter_list_white_24dp);
                    vh.ivFilterHome.setVisibility(View.VISIBLE);
                    vh.ivFilterHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onFilterHomeFilter Click");
                            // The context is cast to Activity, so the adapter has to be built with
                            // an Activity context for this click to work. The filter screen's
                            // result comes back to that activity under C.RESULT_UPDATE_VIEW.
                            Intent intent = new Intent(mContext, FilterSearch.class);
                            if (filterCategory != null) {
                                intent.putExtra("filter_category", filterCategory);
                            }
                            if (filterPrivacy != null) {
                                intent.putExtra("filter_privacy", filterPrivacy);
                            }
                            ((Activity) mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
                        }
                    });

                    // With no filter active, the title text opens the same filter screen as the
                    // icon.
                    vh.tvTitle.setText(R.string.home_title_filter_overlay);
                    vh.tvTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onFilterHomeFilter Click");
                            Intent intent = new Intent(mContext, FilterSearch.class);
                            if (filterCategory != null) {
                                intent.putExtra("filter_category", filterCategory);
                            }
                            if (filterPrivacy != null) {
                                intent.putExtra("filter_privacy", filterPrivacy);
                            }
                            ((Activity) mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
                        }
                    });
                } else {
                    // With a filter active, the icon becomes a close button that hands
                    // cancellation to the listener, while the title still opens the filter screen
                    // to edit the selection.
                    vh.ivFilterHome.setImageResource(R.drawable.ic_close_white_24dp);
                    vh.ivFilterHome.setVisibility(View.VISIBLE);
                    vh.ivFilterHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onFilterHomeClose Click");
                            listener.onCancelFilterClick(v, position);
                        }
                    });
                    vh.tvTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onFilterHomeFilter Click");
                            Intent intent = new Intent(mContext, FilterSearch.class);
                            if (filterCategory != null) {
                                intent.putExtra("filter_category", filterCategory);
                            }
                            if (filterPrivacy != null) {
                                intent.putExtra("filter_privacy", filterPrivacy);
                            }
                            ((Activity) mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
                        }
                    });
                    // The title lists the active filters, built by FilterUtil from both lists and
                    // formatted into the home_title_filter string.
                    String filters = FilterUtil.getFilterText(mContext, filterCategory, filterPrivacy);
                    vh.tvTitle.setText(String.format(mContext.getResources().getString(R.string.home_title_filter), filters));
                }

                // A carousel that is empty and not waiting for its first page also drops the
                // paging cursor, so the pager cannot ask for more.
                if (nearbyItems.isEmpty() && !isAroundFirstPageLoading) {
                    aroundNext = null;
                    vh.rlEmptyResults.setVisibility(View.VISIBLE);
                    vh.header.setVisibility(View.VISIBLE);
                }
            } else {
                vh.btEnableLoc.setVisibility(View.VISIBLE);
                vh.btEnableLoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onEnableLoc Click");
                        // If location is already on at device level, only the listener needs to
                        // react. Otherwise the user is taken through LocationSingleton to turn it
                        // on, and the analytics event is sent only in that case.
                        if (Utils.isLocEnabled(mContext)) {
                            listener.onLocActivate();
                        } else {
                            AnalyticsManager.sendEvent("home", "Help", "carousel_places_enable_geo");
                            LocationSingleton.checkAndActivateLoc(mContext);
                        }
                    }
                });
                vh.ivFilterHome.setVisibility(View.GONE);
                vh.tvTitle.setText(R.string.home_title_loc);
            }

            Log.d(TAG, "" + nearbyItems.size());
            // With data present, a new AroundAdapter is built on each bind over the current
            // nearbyItems list, and the endless pager is attached to it.
            if (nearbyItems.size() != 0) {
                vh.progress.setVisibility(View.GONE);
                vh.header.setVisibility(View.VISIBLE);
                vh.rvAround.setVisibility(View.VISIBLE);

                aroundAdapter = new AroundAdapter(mContext, nearbyItems);
                vh.rvAround.setLayoutManager(lm);
                vh.rvAround.setProgressView(R.layout.item_progress);
                vh.rvAround.setAdapter(aroundAdapter);
                vh.rvAround.setPager(new EndlessRecyclerView.Pager() {
                    @Override
                    public boolean shouldLoad() {
                        Log.d(TAG, "shouldLoad // next: " + aroundNext);
                        return !loading && aroundNext != null;
                    }

                    @Override
                    public void loadNextPage() {
                        Log.d(TAG, "loadNextPage");
                        loading = true;
                        // The carousel view is passed along so the request callbacks can stop its
                        // refresh indicator.
                        getAroundItems(vh.rvAround);
                    }
                });
                aroundAdapter.addBeaconIfNeeded();

            } else if (isAroundFirstPageLoading) {
                Log.d(TAG, "onShowProgressItem");

                vh.progress.setVisibility(View.VISIBLE);
                // On KitKat and below, tint a mutated copy of the progress drawable
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    final Drawable progress = vh.progressItem.getIndeterminateDrawable();
                    if (progress != null) {
                        // mutate() gives this view its own drawable state, so the color filter
                        // does not spread to other views sharing the same drawable.
                        Drawable mutableDrawable = progress.mutate();
                        mutableDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.navigation_item_selected), PorterDuff.Mode.SRC_IN);
                        vh.progressItem.setIndeterminateDrawable(mutableDrawable);
                    }
                }
                vh.rvAround.setVisibility(View.GONE);
            } else {
                aroundAdapter = new AroundAdapter(mContext, nearbyItems);
                vh.rvAround.setLayoutManager(lm);
                vh.rvAround.setAdapter(aroundAdapter);
                Log.d(TAG, "onHideProgressItem");
                vh.progress.setVisibility(View.GONE);
                vh.rvAround.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof PlaceNoteVH) {
            final PlaceNoteVH vh = (PlaceNoteVH) holder;
            final Place place = getItem(position).getEvent().getPlace();
            final EventModel event = getItem(position).getEvent();
            final User user = getItem(position).getEvent().getUser();

            // A row hidden by deleteEvent keeps its slot in the list and only collapses its
            // content. undoEventRemoval can then restore it at the same position.
            if (!feedItems.get(position).isVisible()) {
                Log.d(TAG, "Not visible");
                vh.rvPlaceItem.setVisibility(View.GONE);
            } else {
                vh.rvPlaceItem.setVisibility(View.VISIBLE);
                vh.polaroid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendEvent("home", "Memories", "feed_memory_picture_detail");
                        Intent intent = new Intent(mContext, NotePictureDetail.class);
                        intent.putExtra("event_model", event);
                        intent.putExtra("place_name", place.getName());
                        intent.putExtra("place_id", place.getId());
                        mContext.startActivity(intent);
                    }
                });

                // The curl background shows whether the place is saved, and tapping it flips that
                // state.
                handlePaperCurl(vh.vPaperCurl, place.getIsMem());
                vh.vPaperCurl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When offline, a tap changes nothing and the network error is reported
                        // through the listener.
                        if (Utils.isNetworkConnected(mContext)) {
                            // The saved state is flipped locally before the request, so
                            // handleStateSaved receives the new state. Later checks of getIsMem
                            // here read that new value: unsaved now means a delete.
                            place.setIsMem(!place.getIsMem());
                            if (!place.getIsMem()) {
                                AnalyticsManager.sendEvent("home", "Place", "feed_memory_bookmark_delete");
                            } else {
                                AnalyticsManager.sendEvent("home", "Place", "feed_memory_bookmark_save");
                            }
                            // The note's author id is sent as the referrer when the place is
                            // saved.
                            FeedAdapter.this.handleStateSaved(place.getId(), place.getName(), user.getId(), place.getIsMem());
                        } else {
                            listener.showErrorExternal(null, Utils.getIsNetworkConnectedRes(), null, -1);
                        }
                    }
                });

                vh.tvDate.setText(DateUtil.getTimeAgo(mContext, getItem(position).getEvent().getCreatedAt()));
                // Sender avatar, built from the author's picture and name.
                new PutPictures(mContext).putFromPicture(getItem(position).getEvent().getUser().getPicture(), getItem(position).getEvent().getUser().getName(), vh.ivFromAvatar);
                handlePaperCurl(vh.vPaperCurl, place.getIsMem());
                vh.tvHeaderInfos.setText(user.getName());
                vh.tvHeaderInfos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendEvent("home", "User", "feed_memory_friend_profile");
                        showUserProfile(user);
                    }
                });

                vh.ivFromAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendEvent("home", "Place", "feed_memory_friend_profile");
                        showUserProfile(user);
                    }
                });

                // This adapter is passed as the menu's listener together with the row position.
                // That is how deleteEvent and showError are reached from a note's overflow menu.
                EventOverflowMenu.handleOverflowMenu(mContext, this, vh.ibOverflow, UserModel.toModel(user), event, position);
                // Likes, including double-tap, are handled by LikeDoubleTapListener and report to
                // this adapter's listener.
                LikeDoubleTapListener.handleLikeView(mContext, listener, vh, event, position);
                // The header text uses the city name as its format argument. A missing link
                // anywhere from item to city name falls back to "N/A".
                if (getItem(position) != null && getItem(position).getEvent() != null && getItem(position).getEvent().getPlace() != null
                        && getItem(position).getEvent().getPlace().getCity() != null && getItem(position).getEvent().getPlace().getCity().getName() != null) {
                    vh.tvHeaderAction.setText(String.format(new FeedTextInfos(mContext, getItem(position).getType()).getText(), getItem(position).getEvent().getPlace().getCity().getName()));
                } else {
                    vh.tvHeaderAction.setText(String.format(new FeedTextInfos(mContext, getItem(position).getType()).getText(), "N/A"));
                }

                vh.tvPlaceName.setText(place.getName());
                vh.tvPlaceName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsManager.sendEvent("home", "Place", "feed_memory_place");
                        Intent intent = new Intent(mContext, PlaceMain.class);
                        intent.putExtra("Object_place", place);
                        intent.putExtra("referrer_user_id", user.getId());
                        mContext.startActivity(intent);
                    }
                });

                // Note text is shown only when present. Otherwise the view is hidden so a recycled
                // row does not keep another note's text.
                if (getItem(position).getEvent().getContent() != null) {
                    vh.tvNoteComment.setVisibility(View.VISIBLE);
                    vh.tvNoteComment.setText(getItem(position).getEvent().getContent());
                } else {
                    vh.tvNoteComment.setVisibility(View.GONE);
                }

                // Only the first picture of the event is shown. With no pictures, putNotePicture
                // is still called, with null, so the view gets handled on every bind.
                if (getItem(position).getEvent().getPictures() != null && getItem(position).getEvent().getPictures().size() != 0) {
                    new PutPictures(mContext).putNotePicture(getItem(position).getEvent().getPictures().get(0), vh.ivNotePicture);
                } else {
                    new PutPictures(mContext).putNotePicture(null, vh.ivNotePicture);
                }
            }
        } else if (holder instanceof PlaceVH) {
            PlaceVH vh = (PlaceVH) holder;
            final Place place = getItem(position).getEvent().getPlace();
            EventModel eventModel = getItem(position).getEvent();
            // The place's first type drives both the fallback cover and the logo below.
            TypeInfo type = TypesUtil.getType(TypesUtil.getFirstTypeId(place.getTypesIds()));

            // Share rows (type 0) credit the event's source user, while created and saved rows
            // credit the event's user. Either may be null; the row then shows "Unknown" and sends
            // a null referrer.
            final User userFrom;
            if (getItem(position).getType() == 0) {
                userFrom = getItem(position).getEvent().getSource();
            } else {
                userFrom = getItem(position).getEvent().getUser();
            }

            // FromAvatar && FromInfos
            new PutPictures(mContext).putFromPicture(userFrom != null ? userFrom.getPicture() : null,
                    userFrom != null ? userFrom.getName() : null, vh.ivFromAvatar);
            vh.tvHeaderInfos.setText(userFrom != null ? userFrom.getName() : "Unknown");
            vh.tvHeaderInfos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics label depends on the row type at click time, read through the
                    // captured position.
                    if (getItem(position).getType() == 0) {
                        AnalyticsManager.sendEvent("home", "User", "feed_share_friend_profile");
                    } else if (getItem(position).getType() == 1) {
                        AnalyticsManager.sendEvent("home", "User", "feed_created_friend_profile");
                    } else if (getItem(position).getType() == 2) {
                        AnalyticsManager.sendEvent("home", "User", "feed_saved_friend_profile");
                    }
                    showUserProfile(userFrom);
                }
            });

            vh.ivFromAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position).getType() == 0) {
                        AnalyticsManager.sendEvent("home", "User", "feed_share_friend_profile");
                    } else if (getItem(position).getType() == 1) {
                        AnalyticsManager.sendEvent("home", "User", "feed_created_friend_profile");
                    } else if (getItem(position).getType() == 2) {
                        AnalyticsManager.sendEvent("home", "User", "feed_saved_friend_profile");
                    }
                    showUserProfile(userFrom);
                }
            });

            vh.tvHeaderAction.setText(new FeedTextInfos(mContext, getItem(position).getType()).getText());
            vh.tvDate.setText(DateUtil.getTimeAgo(mContext, getItem(position).getEvent().getCreatedAt()));
            handlePaperCurl(vh.vPaperCurl, place.getIsMem());
            vh.vPaperCurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNetworkConnected(mContext)) {
                        // Same flip-then-request pattern as the note row. The new state picks both
                        // the analytics label and the request that handleStateSaved sends.
                        place.setIsMem(!place.getIsMem());
                        if (!place.getIsMem()) {
                            if (getItem(position).getType() == 0) {
                                AnalyticsManager.sendEvent("home", "Place", "feed_share_bookmark_delete");
                            } else if (getItem(position).getType() == 1) {
                                AnalyticsManager.sendEvent("home", "Place", "feed_created_bookmark_delete");
                            } else if (getItem(position).getType() == 2) {
                                AnalyticsManager.sendEvent("home", "Place", "feed_saved_bookmark_delete");
                            }
                        } else {
                            if (getItem(position).getType() == 0) {
                                AnalyticsManager.sendEvent("home", "Place", "feed_share_bookmark_save");
                            } else if (getItem(position).getType() == 1) {
                                AnalyticsManager.sendEvent("home", "Place", "feed_created_bookmark_save");
                            } else if (getItem(position).getType() == 2) {
                                AnalyticsManager.sendEvent("home", "Place", "feed_saved_bookmark_save");
                            }
                        }
                        FeedAdapter.this.handleStateSaved(place.getId(), place.getName(), userFrom != null ? userFrom.getId() : null, place.getIsMem());
                    } else {
                        listener.showErrorExternal(null, Utils.getIsNetworkConnectedRes(), null, -1);
                    }
                }
            });

            // Cover
            new PutPictures(mContext).putRandomCover(place.getCovers(), vh.ivCover, type);
            vh.tvCoverName.setText(place.getName());

            // Description
            vh.tvTitle.setText(place.getCity() != null ? place.getCity().getName() : null);
            TypesUtil.showTypes(mContext, place.getTypesIds(), vh.tvSubtitle);

            // Logo
            String normalLogo = place.getLogo() != null ? place.getLogo().getNormal() != null ? place.getLogo().getNormal() : null : null;
            new PutPictures(mContext).putLogo(normalLogo, vh.ivLogo, place.getMainColor(), type, place.getName());

            vh.cvPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItem(position).getType() == 0) {
                        AnalyticsManager.sendEvent("home", "Place", "feed_share_place");
                    } else if (getItem(position).getType() == 1) {
                        AnalyticsManager.sendEvent("home", "Place", "feed_created_place");
                    } else if (getItem(position).getType() == 2) {
                        AnalyticsManager.sendEvent("home", "Place", "feed_saved_place");
                    }
                    Intent intent = new Intent(mContext, PlaceMain.class);
                    intent.putExtra("Object_place", place);
                    intent.putExtra("referrer_user_id", userFrom != null ? userFrom.getId() : null);
                    mContext.startActivity(intent);
                }
            });

            // Avatars
            new AvatarThumbnails(mContext, place.getMems(), mContext.getResources().getColor(R.color.nav_background)).setAvatars(vh.rlFooterSavers);

            // Saved
            PlaceUtil.handleTextSwitcher(mContext, vh.tsSaveNumber, place.getIsMem(), place.getNumMems());
            // The savers screen opens only when the count is non-zero. Otherwise the listener is
            // removed, so a recycled footer cannot open the savers of a different place.
            if (place.getNumMems() != 0) {
                vh.rlFooterSavers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItem(position).getType() == 0) {
                            AnalyticsManager.sendEvent("home", "Place", "feed_share_friend_bookmarks");
                        } else if (getItem(position).getType() == 1) {
                            AnalyticsManager.sendEvent("home", "Place", "feed_created_friend_bookmarks");
                        } else if (getItem(position).getType() == 2) {
                            AnalyticsManager.sendEvent("home", "Place", "feed_saved_friend_bookmarks");
                        }
                        showPlaceSavers(place, TypesUtil.getFirstTypeId(place.getTypesIds()));
                    }
                });
            } else {
                vh.rlFooterSavers.setOnClickListener(null);

            }
        } else if (holder instanceof SuggestionsVH) {
            SuggestionsVH vh = (SuggestionsVH) holder;

            // The More button shows at three or more suggestions: three shows it, two hides it.
            if (feedItems.get(position).getFriendSuggestions() != null && feedItems.get(position).getFriendSuggestions().getSuggestions() != null) {
                if (feedItems.get(position).getFriendSuggestions().getSuggestions().size() >= 3) {
                    vh.btMore.setVisibility(View.VISIBLE);
                } else {
                    vh.btMore.setVisibility(View.GONE);
                }
            }

            vh.btMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "more click");
                    // Selects drawer entry 2 through the static DrawerActivity.result.
                    DrawerActivity.result.setSelection(2);
                }
            });

            vh.ivIcon.setImageResource(R.drawable.ic_recommendations);
            vh.ivIcon.setColorFilter(mContext.getResources().getColor(R.color.text_very_light_gray), PorterDuff.Mode.SRC_ATOP);
            vh.tvTitle.setText(R.string.suggestions_title);

            vh.rvFriendSugg.setHasFixedSize(true);

            vh.rvFriendSugg.setLayoutManager(new WrapLinearLayoutManager(mContext));

            if (feedItems.get(position).getFriendSuggestions() != null && feedItems.get(position).getFriendSuggestions().getSuggestions() != null) {
                // A new adapter is built on each bind with this adapter as its listener. When its
                // suggestions run out, onEmpty removes this row.
                FriendSuggestionsHomeAdapter friendsHomeAdapter = new FriendSuggestionsHomeAdapter(mContext, feedItems.get(position).getFriendSuggestions().getSuggestions(), true, this);
                vh.rvFriendSugg.setAdapter(friendsHomeAdapter);
            } else {
                vh.rvFriendSugg.setAdapter(null);
            }
        } else if (holder instanceof TipVH) {
            Log.d(TAG, "type: TipVH");
            final TipVH vh = (TipVH) holder;
            // The tip content comes from the row's tip through TipUtil.
            TipUtil.displayTip(mContext, vh.tip, getItem(position).getTip(), true);
            vh.btGotit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tip is dropped both from TipUtil and from the list.
                    // notifyItemRangeChanged rebinds the later rows so their listeners capture
                    // their new positions.
                    Log.d(TAG, "Got it Click remove tip at position " + position);
                    TipUtil.removeTip(getItem(position).getTip());
                    feedItems.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, feedItems.size());
                }
            });
        }
    }

    /**
     * Hides the row instead of removing it, queues the event id, and lets the host show the undo
     * snackbar. The event remains in feedItems.
     */
    @Override
    public void deleteEvent(EventModel eventModel, int position) {
        feedItems.get(position).setVisible(false);
        notifyItemChanged(position);
        deleteIdsQueue.add(eventModel.getId());
        listener.showDeletePostSnackbar(eventModel, position);
    }

    /**
     * Messages from the overflow menu are forwarded unchanged to the host.
     */
    @Override
    public void showError(String message) {
        listener.showFeedbackExternal(message);
    }

    /**
     * Picks the filled curl for saved places and the empty curl otherwise.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handlePaperCurl(View view, boolean isMem) {
        if (!isMem) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.ic_paper_curl));
        } else {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.ic_paper_curl_filled));
        }
    }

    /**
     * Sends the save or delete request first, then updates local state without waiting for the
     * response. isMem is the new state, already flipped by the caller.
     */
    final void handleStateSaved(String placeId, String placeName, String id, boolean isMem) {
        if (isMem) {
            savePlace(placeId, id, placeName);
        } else {
            deletePlace(placeId, placeName);
        }

        // Every row showing the same place is synced. For example, a place shown in both a share
        // card and a save card updates in both.
        for (int i = 0; i < feedItems.size(); i++) {
            FeedItemModel item = feedItems.get(i);
            if (item != null && item.getEvent() != null && item.getEvent().getPlace() != null) {
                Place place = item.getEvent().getPlace();
                if (place.getId().equals(placeId)) {
                    place = PlaceUtil.syncPlace(isMem, place);
                    item.getEvent().setPlace(place);
                    notifyItemChanged(i);
                }
            }
        }
        // The carousel gets the same change, if it has been built.
        if (aroundAdapter != null) {
            aroundAdapter.handleStateSaved(placeId, isMem);
        }
    }

    /**
     * Removes every row after the header. Example: with size 5, index 1 is removed four times and
     * notifyItemRangeRemoved(1, 4) is sent. A list of size 0 or 1 is left as it is.
     */
    public void clear() {
        int size = feedItems.size();
        if (size > 1) {
            for (int i = 1; i < size; i++) {
                feedItems.remove(1);
            }
            notifyItemRangeRemoved(1, size - 1);
        }
    }

    /**
     * The old progress row is removed before the new page is appended, so at most one progress row
     * exists at the end of the list.
     */
    public void addItems(List<FeedItemModel> items) {
        removeProgressItem();

        if (items != null && items.size() != 0) {

            for (FeedItemModel item : items) {
                addFeedItem(item);
            }
            // A null is appended as the progress row for the next page. An empty or null page
            // appends none, which leaves no progress row at the end.
            addFeedItem(null);
        }
    }

    /**
     * Appends at the end and notifies that single position.
     */
    public void addFeedItem(FeedItemModel item) {
        feedItems.add(item);
        notifyItemInserted(feedItems.size() - 1);
    }

    /**
     * Resets the carousel for a fresh first page by dropping the cursor and the old items. The
     * header is then rebound to show its spinner.
     */
    public void showNearbyLoading() {
        if (feedItems.size() != 0) {
            aroundNext = null;
            nearbyItems.clear();
            // Index 0 is set to null. getItemViewType still maps position 0 to the header.
            feedItems.set(AROUND_POSITION, null);
        }
        isAroundFirstPageLoading = true;
        notifyItemChanged(AROUND_POSITION);
    }

    /**
     * Makes the row visible again and drops the most recently queued id. It therefore pairs with
     * the latest deleteEvent, not with the event passed in.
     */
    public void undoEventRemoval(EventModel eventModel, int position) {
        feedItems.get(position).setVisible(true);
        notifyItemChanged(position);
        if (deleteIdsQueue.size() != 0) {
            deleteIdsQueue.remove(deleteIdsQueue.size() - 1);
        }
    }

    /**
     * Inserted at index 1, directly under the header, so the new note leads the feed.
     */
    public void addNewNote(FeedItemModel feedItemModel) {
        Log.d(TAG, "addNewNote likers : " + feedItemModel.getEvent().getNumLikes() + " " + feedItemModel.getEvent().isLiked());
        feedItems.add(1, feedItemModel);
        notifyDataSetChanged();
        notifyItemInserted(1);

    }

    /**
     * Only the first element of the given list is forwarded, and only when the carousel adapter
     * exists. The parameter shadows the nearbyItems field, which is left unchanged.
     */
    public void addBeaconItem(boolean isLocated, List<NearbyItemModel> nearbyItems) {
        this.isLocated = isLocated;
        if (aroundAdapter != null && nearbyItems.size() != 0) {
            aroundAdapter.addBeaconItem(nearbyItems.get(0));
        }
    }

    /**
     * Stores the next-page cursor and the new carousel items and ends the first-page loading
     * state. The header row is then rebound to show them.
     */
    public void updateAroundItems(boolean isLocated, List<NearbyItemModel> nearbyItems, String next) {
        Log.d(TAG, "updateAroundItems");
        aroundNext = next;
        this.isLocated = isLocated;
        this.nearbyItems.clear();
        // A copy is stored, so later changes to the caller's list do not reach the carousel.
        this.nearbyItems = new ArrayList<>(nearbyItems);
        isAroundFirstPageLoading = false;
        if (feedItems.size() != 0) {
            feedItems.set(AROUND_POSITION, null);
            notifyItemChanged(AROUND_POSITION);
        }
    }

    /**
     * Replaces the event of every row whose event id matches the given item's event, then rebinds
     * that row so it picks up the updated event.
     */
    public void fadeNotePicture(FeedItemModel eventModel) {
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null &&
                    feedItems.get(i).getEvent().getId() != null &&
                    feedItems.get(i).getEvent().getId().equals(eventModel.getEvent().getId())) {
                Log.d(TAG, "added picture");
                feedItems.get(i).setEvent(eventModel.getEvent());
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes the last entry only when it is null and not at index 0. Example: with size 1,
     * position is 0 and the header slot stays even when it is null.
     */
    public void removeProgressItem() {
        int position = feedItems.size() - 1;
        if (position > 0 && feedItems.size() != 0 && feedItems.get(position) == null) {
            feedItems.remove(position);
            notifyItemRemoved(position);
            Log.d(TAG, "removeProgressItem at pos " + position);
        }
    }

    /**
     * The first type id of the place is passed along with its name, id and main color.
     */
    final void showPlaceSavers(Place place, String typeId) {
        PlaceSavers.startActivity(mContext, place.getName(), place.getId(), place.getMainColor(), typeId);
    }

    /**
     * The user is always marked as a friend before the profile is opened. A row shown as Unknown
     * has no user, and its taps open nothing.
     */
    final void showUserProfile(User user) {
        if (user == null)
            return;
        UserModel userModel = UserModel.toModel(user);
        userModel.setIsFriend(true);
        FriendProfile.startActivity(mContext, userModel);
    }

    /**
     * Counts every entry, including the header slot and any progress row.
     */
    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    /**
     * May return null, both for the progress row and for the header slot.
     */
    public FeedItemModel getItem(int position) {
        return feedItems.get(position);
    }

    /**
     * The referrer id, which may be null, goes in the request body. Both callbacks only report to
     * the listener; the local state that handleStateSaved already set is not changed here.
     */
    private void savePlace(String placeId, String userId, final String placeName) {
        ApiService apiService = new RestClient(mContext).getApiService();
        PostPlaceMemorizeRequest ppmr = new PostPlaceMemorizeRequest();
        ppmr.setReferrerUserId(userId);
        apiService.savePlace(placeId, ppmr, new Callback<String>() {
            @Override
            public void success(String jsonObject, Response response) {
                Log.d(TAG, "savePlace - success");
                listener.showFeedbackExternal(String.format(mContext.getResources().getString(R.string.feedback_place_saved), placeName));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "savePlace - failure");
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                listener.showErrorExternal(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
            }
        });
    }

    /**
     * Unsaves the place on the server. As with savePlace, the callbacks only report the result.
     */
    private void deletePlace(String placeId, final String placeName) {
        ApiService apiService = new RestClient(mContext).getApiService();
        apiService.deletePlace(placeId, new Callback<String>() {
            @Override
            public void success(String jsonObject, Response response) {
                Log.d(TAG, "deletePlace - success");
                listener.showFeedbackExternal(String.format(mContext.getResources().getString(R.string.feedback_place_deleted), placeName));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "deletePlace - failure");
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                listener.showErrorExternal(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
            }
        });
    }

    /**
     * Called when the friend suggestion list becomes empty. It removes only the first type-3 row
     * found, then stops.
     */
    @Override
    public void onEmpty() {
        Log.d(TAG, "onEmpty");
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getType() == 3) {
                feedItems.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener clickListener, int actionRes) {
        listener.showErrorExternal(event, messageRes, clickListener, actionRes);
    }

    /**
     * Callbacks the host screen implements, on top of the like callbacks it inherits.
     */
    public interface OnItemClickListener extends LikeDoubleTapListener.OnItemClickListener {
        void showDeletePostSnackbar(EventModel eventModel, int position);
        void showFeedbackExternal(String message);
        void showErrorExternal(RestErrorEvent event, int messageRes, View.OnClickListener listener, int actionRes);
        void onCancelFilterClick(View view, int position);
        void onLocActivate();
    }

    /**
     * Fetches the next carousel page at the aroundNext cursor. On success it appends the places to
     * the carousel. Both callbacks clear loading and the refresh indicator, so the pager can
     * request again.
     */
    final void getAroundItems(final EndlessRecyclerView erv) {
        ApiService service = new RestClient(mContext).getApiService();
        service.retrieveSuggestedPlaces(null, null, null, null, null, aroundNext, null, new Callback<GetPlaceResponse>() {
            @Override
            public void success(GetPlaceResponse response, Response retrofitResponse) {
                Log.d(TAG, "getAroundItems - success");
                loading = false;
                erv.setRefreshing(false);
                if (response.getCount() != 0 && response.getPlaces() != null) {
                    // The cursor is kept only when exactly 8 places came back and the response has
                    // a next link. Example: a count of 5 sets aroundNext to null, and shouldLoad
                    // then stops further requests.
                    if (response.getCount() == 8 && response.getPaging() != null && response.getPaging().getNext() != null) {
                        aroundNext = response.getPaging().getNext();
                    } else {
                        aroundNext = null;
                    }

                    // Places fetched after the carousel adapter is gone are dropped, though the
                    // cursor has still been updated.
                    if (aroundAdapter != null) {
                        List<NearbyItemModel> nearbyItems = new ArrayList<>();
                        for (int i = 0; i < response.getPlaces().size(); i++) {
                            NearbyItemModel nearbyItemModel = new NearbyItemModel();
                            nearbyItemModel.setPlace(response.getPlaces().get(i));
                            // The item type follows the location state: 2 when located, 0
                            // otherwise.
                            if (isLocated) {
                                nearbyItemModel.setType(2);
                            } else {
                                nearbyItemModel.setType(0);
                            }
                            nearbyItems.add(nearbyItemModel);
                        }
                        aroundAdapter.showMore(nearbyItems);
                    }
                } else {
                    // A zero count or missing place list ends paging.
                    aroundNext = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getAroundItems - failure on : " + error.getCause());
                loading = false;
                erv.setRefreshing(false);
                RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                showErrorExternal(restErrorEvent, restErrorEvent.getErrorRes(), null, -1);
            }
        });
    }

    /**
     * Both lists must be non-null, since isEmpty is called on each. The header picks up the change
     * on its next bind; this method sends no notification.
     */
    public void updateOnFilter(ArrayList<String> filterCategory, ArrayList<String> filterPrivacy) {
        this.filterCategory = filterCategory;
        this.filterPrivacy = filterPrivacy;
        if (filterCategory.isEmpty() && filterPrivacy.isEmpty()) {
            isFilter = false;
        } else {
            isFilter = true;
        }
    }


    /**
     * Called after returning from other screens. It copies the saved flag, savers and save count
     * from DataSingleton into matching rows, then refreshes the carousel.
     */
    public void refresh() {
        // Resync places with the saved state and mem counts kept in DataSingleton
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null
                    && feedItems.get(i).getEvent().getPlace() != null) {
                Place placeToUpdate = feedItems.get(i).getEvent().getPlace();
                // Only places that DataSingleton holds a copy of are touched. Other rows keep
                // their state and are not rebound.
                if (DataSingleton.retrievePlace(placeToUpdate) != null) {
                    Place placeWithStats = DataSingleton.retrievePlace(placeToUpdate);
                    // Sync placeToUpdate
                    placeToUpdate.setIsMem(placeWithStats.getIsMem());
                    placeToUpdate.setMems(placeWithStats.getMems());
                    placeToUpdate.setNumMems(placeWithStats.getNumMems());
                    feedItems.get(i).getEvent().setPlace(placeToUpdate);
                    notifyItemChanged(i);
                }
            }
        }
        if (aroundAdapter != null) {
            aroundAdapter.refresh();
        }
        // The store is cleared after both this adapter and the carousel have refreshed, so each
        // refresh applies the stored changes once.
        DataSingleton.resetPlaces();
    }

    /**
     * Holder for tip rows, with the tip content view and its dismiss button.
     */
    public class TipVH extends RecyclerView.ViewHolder {

        @Bind(R.id.item_feed_tip)
        View tip;

        @Bind(R.id.btGotit)
        AppCompatButton btGotit;

        public TipVH(View itemView) {
            super(itemView);
            // ButterKnife fills the two bound fields from the inflated item view.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every row whose event id matches the given event's id gets the new event and is rebound.
     */
    public void updateEvent(EventModel eventModel) {
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i) != null && feedItems.get(i).getEvent() != null &&
                    feedItems.get(i).getEvent().getId().equals(eventModel.getId())) {
                feedItems.get(i).setEvent(eventModel);
                notifyItemChanged(i);
            }
        }
    }
}
