/*
 * Shows the details of one place as a vertical list of rows, one per PlaceInfoModel, using six row
 * kinds: generic contact-style rows, opening hours, address with a small map, description,
 * categories and a fallback report row. getItemViewType maps each model's info type to a row kind,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the model and the shared Place. Every bound row kind except the report row honours
 * the model's edit flag: in edit mode the content is hidden and a button calls onEdit, which
 * starts the place editor for a result. The tint color and the Place given to the constructor are
 * shared by all rows, as is the hours toggle flag.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.mvp.model.PlaceInfoModel;
import ch.cyviren.cyviren.rest.entities.Hour;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.EditionPlace;
import ch.cyviren.cyviren.ui.MapActivity;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.PlaceUtil;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.utils.Utils;
import ch.cyviren.cyviren.view.FlowLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = InfoAdapter.class.getName();
    /**
     * Backing rows in display order; getItemCount reads its size, so it must be non-null whenever
     * the list asks for a count.
     */
    List<PlaceInfoModel> items;
    Context mContext;
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; any other value
     * makes onCreateViewHolder throw.
     */
    private final int VIEW_DESC = 0;
    private final int VIEW_CATEGORY = 1;
    private final int VIEW_ADDRESS = 2;
    private final int VIEW_STANDARD = 3;
    private final int VIEW_OPEN = 4;
    private final int VIEW_REPORT = 5;
    final String FACEBOOK_IDENTIFIER = "Facebook";
    final String TWITTER_IDENTIFIER = "Twitter";
    final String LINKEDIN_IDENTIFIER = "LinkedIn";
    final String INSTAGRAM_IDENTIFIER = "Instagram";
    /**
     * Whether the hours row is expanded; it is reset to false each time an hours row is bound, and
     * each tap on that row flips it.
     */
    boolean toogleHour = false;
    final String CARRIAGE_RETURN = "<br>";
    /**
     * Tint for every row icon and for the map marker.
     */
    private int color;
    /**
     * Place the rows describe; it supplies the name for address rows and map links, and the id and
     * name sent to the editor.
     */
    Place place;

    /**
     * Keeps the list by reference and reads it on every bind, so later changes to it show only
     * after a RecyclerView notify call.
     */
    public InfoAdapter(Context context, List<PlaceInfoModel> items, int color, Place place) {
        this.mContext = context;
        this.items = items;
        this.color = color;
        this.place = place;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // STANDARD and OPEN rows inflate the same layout; OpenVH binds extra views (ivDropdown,
        // tvTitleRight, rlRow), so that layout must contain them for ButterKnife's required
        // bindings to succeed.
        if (viewType == VIEW_STANDARD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_info_standard, parent, false);
            holder = new StandardVH(view);
        } else if (viewType == VIEW_OPEN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_info_standard, parent, false);
            holder = new OpenVH(view);
        } else if (viewType == VIEW_ADDRESS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_info_address, parent, false);
            holder = new AddressVH(view);
        } else if (viewType == VIEW_DESC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_info_desc, parent, false);
            holder = new DescVH(view);
        } else if (viewType == VIEW_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_info_category, parent, false);
            holder = new CategoriesVH(view);
        } else if (viewType == VIEW_REPORT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_info_report, parent, false);
            holder = new ReportVH(view);
        } else {
            // Reached only if getItemViewType returns a value outside the six constants.
            throw new RuntimeException("No type that matches the type " + viewType);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as REPORT so a null list, an empty list or a null model at this position gets the
        // report row.
        int resultViewType = VIEW_REPORT;

        if (items != null && items.size() != 0 && items.get(position) != null) {
            // Example: a model with info type 7 matches no case, falls to default and becomes
            // VIEW_STANDARD, which onBindViewHolder then formats as a phone number.
            switch (items.get(position).getInfoType()) {
                case 1: // address
                    resultViewType = VIEW_ADDRESS;
                    break;

                case 3: // opening hours
                    resultViewType = VIEW_OPEN;
                    break;

                case 8: // description
                    resultViewType = VIEW_DESC;
                    break;

                case 9: // categories
                    resultViewType = VIEW_CATEGORY;
                    break;
                default:
                    resultViewType = VIEW_STANDARD;
                    break;
            }
        }
        return resultViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; ReportVH matches no branch and
        // is left as inflated.
        if (holder instanceof StandardVH) {
            final PlaceInfoModel currentModel = items.get(position);

            // Edit mode swaps the row's content for the edit button, which calls onEdit; otherwise
            // the button is hidden and the content shown. The same pattern repeats in every branch
            // below.
            if (currentModel.getEdit()) {
                ((StandardVH) holder).btEdit.setVisibility(View.VISIBLE);
                ((StandardVH) holder).content.setVisibility(View.GONE);
                ((StandardVH) holder).btEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEdit();
                    }
                });
            } else {
                ((StandardVH) holder).btEdit.setVisibility(View.GONE);
                ((StandardVH) holder).content.setVisibility(View.VISIBLE);
            }

            // A material icon name wins over the drawable resource: it is drawn as a 24dp
            // IconicsDrawable in the row color; otherwise getIcon is read as a drawable resource
            // id.
            if (currentModel.getIconMaterial() != null) {
                IconicsDrawable iconicsIcon = new IconicsDrawable(mContext)
                        .icon(currentModel.getIconMaterial())
                        .color(color)
                        .sizeDp(24);
                PlaceUtil.setInfoIcon(((StandardVH) holder).ivIcon, color, iconicsIcon);
            } else {
                PlaceUtil.setInfoIcon(((StandardVH) holder).ivIcon, color, mContext.getResources().getDrawable(currentModel.getIcon()));
            }

            // Sets the button label, title and subtitle per info type; types without a case here
            // leave the holder's texts as they were.
            switch (currentModel.getInfoType()) {
                case 2:
                // Both types are phone numbers, shown through Utils.getPhoneFormatted with no
                // subtitle.
                case 7: // phone numbers
                    ((StandardVH) holder).btEdit.setText(R.string.copy);
                    ((StandardVH) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((StandardVH) holder).tvTitle.setText(Utils.getPhoneFormatted(currentModel.getTitle()));
                    ((StandardVH) holder).tvSubtitle.setVisibility(View.GONE);
                    break;
                case 5: // website
                    ((StandardVH) holder).btEdit.setText(R.string.info_website_button);
                    ((StandardVH) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((StandardVH) holder).tvTitle.setText(Utils.formatWebsite(currentModel.getTitle()));
                    ((StandardVH) holder).tvSubtitle.setVisibility(View.GONE);

                    break;

                case 4: // wifi
                    ((StandardVH) holder).btEdit.setText(R.string.copy_password);
                    ((StandardVH) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((StandardVH) holder).tvTitle.setText(currentModel.getWifiSsid());

                    // The key line appears only when the model has one; an SSID alone gives a
                    // single-line row.
                    if (currentModel.getWifiKey() != null) {
                        ((StandardVH) holder).tvSubtitle.setVisibility(View.VISIBLE);
                        ((StandardVH) holder).tvSubtitle.setText(currentModel.getWifiKey());
                    } else {
                        ((StandardVH) holder).tvSubtitle.setVisibility(View.GONE);
                    }
                    break;

                // Handle-style rows: the title is the stored name prefixed with @.
                case 11:
                    ((StandardVH) holder).btEdit.setText(R.string.info_twitter_button);
                    ((StandardVH) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((StandardVH) holder).tvTitle.setText("@" + currentModel.getTitle());
                    ((StandardVH) holder).tvSubtitle.setVisibility(View.GONE);
                    break;

                case 12:
                    ((StandardVH) holder).btEdit.setText(R.string.info_instagram_button);
                    ((StandardVH) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((StandardVH) holder).tvTitle.setText("@" + currentModel.getTitle());
                    ((StandardVH) holder).tvSubtitle.setVisibility(View.GONE);
                    break;

                case 10:
                    ((StandardVH) holder).btEdit.setText(R.string.show);
                    ((StandardVH) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((StandardVH) holder).tvTitle.setText(currentModel.getTitle());
                    ((StandardVH) holder).tvSubtitle.setVisibility(View.GONE);
                    break;
            }
        } else if (holder instanceof OpenVH) {
            final PlaceInfoModel currentModel = items.get(position);
            // Copies the hours at bind time; the click listener below reads this copy, not the
            // model.
            final ArrayList<Hour> hours = new ArrayList<>(currentModel.getHours());
            if (currentModel.getEdit()) {
                ((OpenVH) holder).ivDropdown.setVisibility(View.GONE);
                ((OpenVH) holder).btEdit.setVisibility(View.VISIBLE);
                ((OpenVH) holder).btEdit.setText(R.string.hours_title);
                ((OpenVH) holder).content.setVisibility(View.GONE);
                ((OpenVH) holder).btEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEdit();
                    }
                });
            } else {
                ((OpenVH) holder).ivDropdown.setVisibility(View.VISIBLE);
                ((OpenVH) holder).btEdit.setVisibility(View.GONE);
                ((OpenVH) holder).content.setVisibility(View.VISIBLE);
                ((OpenVH) holder).ivDropdown.setImageResource(R.drawable.ic_arrow_down);
                ((OpenVH) holder).tvSubtitle.setVisibility(View.VISIBLE);
                ((OpenVH) holder).getTvSubtitleRight.setVisibility(View.GONE);
                // Every bind collapses the row, matching the down arrow and hidden subtitle set
                // here, so a recycled row starts collapsed.
                toogleHour = false;
                ((OpenVH) holder).tvTitle.setText(Html.fromHtml(DateUtil.getFormattedOpen(mContext, currentModel.getIsOpen(), (int) currentModel.getUtcOffset())));
                ((OpenVH) holder).tvSubtitle.setVisibility(View.GONE);
                ((OpenVH) holder).rlRow.setOnClickListener(new View.OnClickListener() {
                    // Listener field holding the last computed slot; it keeps its value between
                    // taps on the same bound row.
                    String hour;
                    @Override
                    public void onClick(View view) {
                        // A tap that sets the flag expands the row, showing today's slot with an
                        // up arrow; the next tap collapses it back.
                        toogleHour = !toogleHour;
                        if (!toogleHour) {
                            ((OpenVH) holder).ivDropdown.setImageResource(R.drawable.ic_arrow_down);
                            ((OpenVH) holder).tvSubtitle.setVisibility(View.GONE);
                        } else {
                            ((OpenVH) holder).tvSubtitle.setVisibility(View.VISIBLE);
                            // Scans every entry and keeps the last one whose day maps to today's
                            // position; if none matches, the text keeps this listener's previous
                            // value, which is null on the first expansion.
                            for(Hour hour: hours) {
                                if(DateUtil.getDay() == DateUtil.getPosDayWeek(hour.getDay())) {
                                    // this.hour is the listener field; the loop variable hour
                                    // shadows it inside the loop, and setText below reads the
                                    // field.
                                    this.hour = DateUtil.formatTimeSlot(hour.getFrom(), hour.getTo());
                                }
                            }
                            ((OpenVH) holder).tvSubtitle.setText(hour);
                            ((OpenVH) holder).ivDropdown.setImageResource(R.drawable.ic_arrow_up);

                        }
                    }
                });
            }

            PlaceUtil.setInfoIcon(((OpenVH) holder).ivIcon, color, mContext.getResources().getDrawable(currentModel.getIcon()));

        } else if (holder instanceof AddressVH) {
            final PlaceInfoModel currentModel = items.get(position);

            if (currentModel.getEdit()) {
                ((AddressVH) holder).btEdit.setVisibility(View.VISIBLE);
                ((AddressVH) holder).content.setVisibility(View.GONE);
                ((AddressVH) holder).btEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEdit();
                    }
                });
            } else {
                ((AddressVH) holder).btEdit.setVisibility(View.GONE);
                ((AddressVH) holder).content.setVisibility(View.VISIBLE);
            }

            PlaceUtil.setInfoIcon(((AddressVH) holder).ivIcon, color, mContext.getResources().getDrawable(currentModel.getIcon()));

            ((AddressVH) holder).tvTitle.setVisibility(View.VISIBLE);
            ((AddressVH) holder).tvTitle.setText(place.getName());
            ((AddressVH) holder).tvSubtitle.setVisibility(View.VISIBLE);
            ((AddressVH) holder).tvSubtitle.setText(currentModel.getAddress());

            // The map preview needs both coordinates non-zero; for example lat 46.5 with lng 0
            // hides the map but still shows name and address.
            if (currentModel.getLat() != 0 && currentModel.getLng() != 0) {
                ((AddressVH) holder).content.findViewById(R.id.map_view).setVisibility(View.VISIBLE);
                // Map setup finishes asynchronously in setUpMap.
                fillMap(((AddressVH) holder).mapView, currentModel.getLat(), currentModel.getLng());
                // The preview opens the place on the full map.
                ((AddressVH) holder).mapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MapActivity.startActivity(mContext, place, currentModel);
                    }
                });
            } else {
                ((AddressVH) holder).content.findViewById(R.id.map_view).setVisibility(View.GONE);
            }

            ((AddressVH) holder).btMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Directions link with an empty start address, the coordinates as destination
                    // and the URI-encoded place name in parentheses as its label; ACTION_VIEW
                    // hands it to whichever app handles the link.
                    String uri = "http://maps.google.com/maps?saddr=" + "&daddr=" + currentModel.getLat() + "," + currentModel.getLng() + "(" + Uri.encode(place.getName()) + ")";

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof DescVH) {
            final PlaceInfoModel currentModel = items.get(position);

            if (currentModel.getEdit()) {
                ((DescVH) holder).btEdit.setVisibility(View.VISIBLE);
                ((DescVH) holder).content.setVisibility(View.GONE);
                ((DescVH) holder).btEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEdit();
                    }
                });
            } else {
                ((DescVH) holder).btEdit.setVisibility(View.GONE);
                ((DescVH) holder).content.setVisibility(View.VISIBLE);
            }

            PlaceUtil.setInfoIcon(((DescVH) holder).ivIcon, color, mContext.getResources().getDrawable(currentModel.getIcon()));

            ((DescVH) holder).tvTitle.setVisibility(View.VISIBLE);
            ((DescVH) holder).tvTitle.setText(R.string.info_about);
            ((DescVH) holder).tvSubtitle.setVisibility(View.VISIBLE);
            ((DescVH) holder).tvSubtitle.setText(currentModel.getSubtitle());

            ((DescVH) holder).tvSubtitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Counts ellipsized characters on the last displayed line; e.g. a cut-off last
                    // line hiding 40 characters gives 40 and shows the more button, while text
                    // that fits gives 0 and hides it.
                    long length = ((DescVH) holder).tvSubtitle.getLayout().getEllipsisCount(((DescVH) holder).tvSubtitle.getLineCount() -1 );
                    if (length != 0) {
                        ((DescVH) holder).tvMore.setVisibility(View.VISIBLE);
                    } else {
                        ((DescVH) holder).tvMore.setVisibility(View.GONE);
                    }
                    ((DescVH) holder).tvSubtitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            ((DescVH) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                // Expanding raises the line limit to 1000 lines and hides the button, since the
                // whole text is then shown.
                @Override
                public void onClick(View view) {
                    ((DescVH) holder).tvSubtitle.setMaxLines(1000);
                    ((DescVH) holder).tvMore.setVisibility(View.GONE);
                }
            });

        } else if (holder instanceof CategoriesVH) {
            final PlaceInfoModel currentModel = items.get(position);

            if (currentModel.getEdit()) {
                ((CategoriesVH) holder).btEdit.setVisibility(View.VISIBLE);
                ((CategoriesVH) holder).content.setVisibility(View.GONE);
                ((CategoriesVH) holder).btEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEdit();
                    }
                });
            } else {
                ((CategoriesVH) holder).btEdit.setVisibility(View.GONE);
                ((CategoriesVH) holder).content.setVisibility(View.VISIBLE);
            }

            PlaceUtil.setInfoIcon(((CategoriesVH) holder).ivIcon, color, mContext.getResources().getDrawable(currentModel.getIcon()));

            // Resolves the model's type ids to TypeInfo entries; updateCategories shows a null or
            // empty result as the walking category.
            List<TypeInfo> typeInfoList = TypesUtil.getTypes(currentModel.getTypesIds());

            ((CategoriesVH) holder).tvTitle.setVisibility(View.VISIBLE);
            ((CategoriesVH) holder).tvTitle.setText(R.string.categories);

            updateCategories(((CategoriesVH) holder).llCategories, typeInfoList);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public PlaceInfoModel getItem(int index) {
        return items.get(index);
    }

    /**
     * Rebuilds the chips from scratch: removeAllViews comes first so a recycled row keeps no chips
     * from a previous bind.
     */
    private void updateCategories(FlowLayout flowLayout, List<TypeInfo> typeInfoList) {
        ViewGroup.LayoutParams params = null;
        flowLayout.removeAllViews();
        // One LayoutParams instance with 8dp right and bottom margins is shared by every chip.
        params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FlowLayout.LayoutParams) params).rightMargin = Utils.dpToPx(mContext, 8);
        ((FlowLayout.LayoutParams) params).bottomMargin = Utils.dpToPx(mContext, 8);


        if(typeInfoList == null || typeInfoList.size() == 0) {
            // Inflated with no parent, so each chip gets its size and margins only from
            // setLayoutParams; the icon is hidden on every chip.
            View tvCategory = LayoutInflater.from(mContext).inflate(R.layout.tv_category_walking, null, false);
            tvCategory.findViewById(R.id.ivIcon).setVisibility(View.GONE);
            tvCategory.setLayoutParams(params);
            flowLayout.addView(tvCategory);

            ((TextView) flowLayout.getChildAt(0).findViewById(R.id.tvCategory)).setText(R.string.category_walking);
        } else {
            // The first pass adds one chip per type, the second fills texts by index. Child i
            // pairs with typeInfoList.get(i) because removeAllViews left the layout empty, so the
            // child count equals the list size; with 3 types, chips 0 to 2 receive names 0 to 2.
            for (int i = 0; i < typeInfoList.size(); i++) {
                View tvCategoryNew = LayoutInflater.from(mContext).inflate(R.layout.tv_category_walking, null, false);
                tvCategoryNew.findViewById(R.id.ivIcon).setVisibility(View.GONE);
                tvCategoryNew.setLayoutParams(params);
                flowLayout.addView(tvCategoryNew);
            }
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                ((TextView) flowLayout.getChildAt(i).findViewById(R.id.tvCategory)).setText(typeInfoList.get(i).getName());
            }
        }
    }

    /**
     * Views of a generic row, looked up by id through ButterKnife once when the holder is created
     * and reused on every bind.
     */
    class StandardVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvSubtitle)
        TextView tvSubtitle;
        @Bind(R.id.bt_show)
        Button btEdit;
        @Bind(R.id.content)
        RelativeLayout content;

        public StandardVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * mapView is a MapView inside a recycled row. It is created once with its holder; fillMap only
     * asks it for the map on each bind.
     */
    class AddressVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvSubtitle)
        TextView tvSubtitle;
        @Bind(R.id.bt_show)
        Button btEdit;
        @Bind(R.id.bt_map)
        Button btMap;
        @Bind(R.id.content)
        RelativeLayout content;
        @Bind(R.id.map_view)
        MapView mapView;

        public AddressVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mapView.onCreate(null);
        }
    }

    /**
     * Categories row; llCategories is a FlowLayout holding one chip per category.
     */
    class CategoriesVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.bt_show)
        Button btEdit;
        @Bind(R.id.content)
        RelativeLayout content;
        @Bind(R.id.llCategories)
        FlowLayout llCategories;

        public CategoriesVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Description row; tvMore is shown only when the subtitle is cut off.
     */
    class DescVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvSubtitle)
        TextView tvSubtitle;
        @Bind(R.id.bt_show)
        Button btEdit;
        @Bind(R.id.tv_more)
        Button tvMore;
        @Bind(R.id.content)
        RelativeLayout content;

        public DescVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Hours row: rlRow takes the expand and collapse taps, ivDropdown shows the arrow and
     * tvSubtitle today's slot. getTvSubtitleRight is bound to tvTitleRight and hidden on each
     * bind.
     */
    class OpenVH extends RecyclerView.ViewHolder {
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvTitleRight)
        TextView getTvSubtitleRight;
        @Bind(R.id.tvSubtitle)
        TextView tvSubtitle;
        @Bind(R.id.ivDropdown)
        ImageView ivDropdown;
        @Bind(R.id.bt_show)
        Button btEdit;
        @Bind(R.id.content)
        RelativeLayout content;
        @Bind(R.id.rlRow)
        RelativeLayout rlRow;

        public OpenVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Fallback row; only its content container is bound, and onBindViewHolder sets nothing on it.
     */
    class ReportVH extends RecyclerView.ViewHolder {
        @Bind(R.id.content)
        RelativeLayout content;

        public ReportVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * The MapView had onCreate in its holder, with no saved state because the view belongs to a list
     * row. The map callback arrives later, after this method returns.
     */
    private void fillMap(MapView mMapView, final double lat, final double lng) {
        // Captures lat and lng for the callback, since setUpMap can only run once the map is
        // ready.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                setUpMap(googleMap, lat, lng);
            }
        });
    }

    /**
     * Resets the map for this row: a recycled holder reuses the same MapView, so clear removes the
     * previous bind's marker before the new one is added.
     */
    final void setUpMap(GoogleMap googleMap, double lat, double lng) {

        // Initialises the Maps SDK, which BitmapDescriptorFactory needs before it builds the
        // marker icon below.
        MapsInitializer.initialize(mContext);
        googleMap.clear();
        // Add a marker at the place and move the camera
        googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(PlaceUtil.getMapMarker(mContext, color))));
        LatLng latLng = new LatLng(lat, lng);
        // Centres the camera on the place at zoom 15.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(15).build()));


        // Turns off scrolling, zoom buttons and the map toolbar so the preview stays fixed on the
        // place inside the list.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Shared by every row's edit button. The context is cast to Activity, so the adapter must be
     * built with an Activity context; the editor's result returns to that Activity under request
     * code C.RESULT_UPDATE_VIEW.
     */
    final void onEdit() {
        // Logs the edit tap before navigating.
        AnalyticsManager.sendEvent("place_info", "Edition", "place_info_field_edition");
        Intent intent = new Intent(mContext, EditionPlace.class);
        // The editor receives the place id and name plus a flag marking an edit of the current
        // place.
        intent.putExtra("place_id", place.getId());
        intent.putExtra("place_name", place.getName());
        intent.putExtra("edit_current_place", true);
        ((Activity) mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
    }
}
