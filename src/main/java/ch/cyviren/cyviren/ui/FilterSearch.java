/*
 * Lets the user pick category and privacy filters and returns the choice to the calling activity.
 * Preselected ids arrive as the string list extras "filter_category" and "filter_privacy".
 * onCreate builds category items from all super types sorted by name, adds two fixed privacy
 * items, marks the given ids as selected and hands both lists to the pickers. Validating collects
 * the selected ids under the same two keys, sets result code C.RESULT_UPDATE_FILTER and closes
 * without animation.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.mvp.model.ItemCollectionPicker;
import ch.cyviren.cyviren.mvp.view.FilterSearchView;
import ch.cyviren.cyviren.utils.TypesUtil;
import ch.cyviren.cyviren.view.CollectionPicker;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.github.mrengineer13.snackbar.SnackBar;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterSearch extends BaseActivity
        implements FilterSearchView {

    private static final String TAG = SearchCity.class.getSimpleName();
    public static final String SCREEN_LABEL = "Filter search";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collection_list_category)
    CollectionPicker collectionListCategory;
    @Bind(R.id.collection_list_privacy)
    CollectionPicker collectionListPrivacy;
    @Bind(R.id.bt_action)
    AppCompatButton btAction;

    /**
     * onValidateClick reads each item's isSelected flag from these lists, the same lists handed to
     * the pickers in setupViews.
     */
    private List<ItemCollectionPicker> itemsCategory;
    private List<ItemCollectionPicker> itemsPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_filter_search);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Setting the status bar color needs API 21 or later.
        if (android.os.Build.VERSION.SDK_INT >= 21) {

            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_primary_dark));
        }

        toolbar.setTitle(R.string.filter_title);
        toolbar.setTitleTextAppearance(this, R.style.gt_avenir_book_text);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // Order matters: both item lists must exist before setupViews passes them to the pickers.
        setupCategoryItems();
        setupPrivacyItems();
        setupViews();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly with no transition animation; onValidateClick also
        // leaves through here after setting its result.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void showError(int errorRes) {
        new SnackBar.Builder(this)
                .withMessageId(errorRes)
                .withDuration((short) 3500)
                .show();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }


    /**
     * A new result intent is built on each click; when nothing is selected the lists are empty,
     * not null.
     */
    @OnClick(R.id.bt_action)
    void onValidateClick() {
        Log.d(TAG, "OnValidateClick");
        Intent intent = new Intent();
        ArrayList<String> filterCategory = new ArrayList<>();
        ArrayList<String> filterPrivacy = new ArrayList<>();

        // Iteration follows list order, so category ids come back sorted by type name and privacy
        // ids as "myself" then "friends". For example, selecting both privacy items yields
        // ["myself", "friends"].
        for (ItemCollectionPicker item:itemsCategory) {
            if (item.isSelected) filterCategory.add(item.id);
        }

        for (ItemCollectionPicker item:itemsPrivacy) {
            if (item.isSelected) filterPrivacy.add(item.id);
        }

        intent.putExtra("filter_category", filterCategory);
        intent.putExtra("filter_privacy", filterPrivacy);
        // result code carrying the selected filters back to the caller
        setResult(C.RESULT_UPDATE_FILTER, intent);
        onBackPressed();
    }

    private void setupCategoryItems() {
        itemsCategory = new ArrayList<>();
        List<TypeInfo> suggestedTypes = TypesUtil.getAllSuperTypes();

        // The sort ignores case, so "alpha" and "Beta" come out as alpha, Beta, where a plain
        // compareTo would put Beta first.
        Collections.sort(suggestedTypes, new Comparator<TypeInfo>() {
            @Override
            public int compare(TypeInfo typeInfo1, TypeInfo typeInfo2) {
                return typeInfo1.getName().compareToIgnoreCase(typeInfo2.getName());
            }
        });

        for (TypeInfo suggestedType : suggestedTypes) {
            ItemCollectionPicker item = new ItemCollectionPicker(suggestedType.getTypeId(), suggestedType.getName(), false);
            itemsCategory.add(item);
        }

        // Each incoming id is matched against every item. Unknown ids are ignored, and a duplicate
        // id only reselects the same item.
        if (getIntent().getStringArrayListExtra("filter_category") != null) {
            for (String id: getIntent().getStringArrayListExtra("filter_category")) {
                for (ItemCollectionPicker item:itemsCategory) {
                    if (item.id.equals(id)) item.isSelected = true;
                }
            }
        }
    }

    private void setupPrivacyItems() {
        itemsPrivacy = new ArrayList<>();

        // The ids are fixed keys, while the labels come from string resources, so only the labels
        // change with the locale.
        ItemCollectionPicker item1 = new ItemCollectionPicker("myself", getResources().getString(R.string.private_mode), false);
        ItemCollectionPicker item2 =  new ItemCollectionPicker("friends", getResources().getString(R.string.friends_mode), false);

        itemsPrivacy.add(item1);
        itemsPrivacy.add(item2);

        if (getIntent().getStringArrayListExtra("filter_privacy") != null) {
            for (String id: getIntent().getStringArrayListExtra("filter_privacy")) {
                // Only the two fixed ids "myself" and "friends" can be preselected; any other
                // value in the extra is ignored.
                if (item1.id.equals(id)) item1.isSelected = true;
                else if (item2.id.equals(id)) item2.isSelected = true;
            }
        }
    }

    private void setupViews() {
        collectionListCategory.setItems(itemsCategory);
        collectionListPrivacy.setItems(itemsPrivacy);
        btAction.setAllCaps(true);
        btAction.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }


}
