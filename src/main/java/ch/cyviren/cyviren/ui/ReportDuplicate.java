/*
 * Lets the user collect places to report as duplicates of the place named by the "place_id" extra,
 * then posts the report. The picks live in the static duplicates list, which the static
 * fillListView, addPlace and deletePlace use together with static adapter, list and button
 * references, so they work without an instance. Index 0 holds a placeholder Place marked as
 * create, so the submit button shows only when the list has more than one entry. A successful
 * report clears the list and closes the screen, while leaving with picks asks for confirmation
 * first.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.DuplicateAdapter;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Duplicates;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportDuplicate extends BaseActivity {

    private final static String TAG = ReportDuplicate.class.getSimpleName();
    /**
     * Set in onCreate before fillListView, which reads it through getContext; onDestroy compares
     * it with this to tell whether the statics still belong to this instance.
     */
    private static Context mContext;
    /**
     * Outlives the screen and is emptied only on a successful report, or in onLeave when at most
     * the placeholder is left.
     */
    public static List<Place> duplicates = new ArrayList<>();

    @Bind(R.id.toolbar) Toolbar toolbar;
    static TextView btSubmit;

    static DuplicateAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    Intent intent;
    static EmptyRecyclerView rvList;

    public static boolean animationAdd = false;
    public static String place_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        // Both views must be found before fillListView, which toggles btSubmit and sets the
        // adapter on rvList.
        rvList = (EmptyRecyclerView) findViewById(R.id.rvList);
        btSubmit = (TextView) findViewById(R.id.onSubmitClick);
        setSupportActionBar(toolbar);
        mContext = ReportDuplicate.this;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.report_duplicate));
        getSupportActionBar().setElevation(0);
        place_id = getIntent().getStringExtra("place_id");
        rvList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        fillListView();

    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // An older instance destroyed after a newer one started must not null out the newer
        // screen's views and adapter.
        if (mContext == this) {
            mContext = null;
            rvList = null;
            btSubmit = null;
            mAdapter = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.bt_submit) void onSubmitClick(View v) {
        reportDuplicate();
    }

    /**
     * Skips every entry whose create flag is set, which drops the placeholder: with the
     * placeholder plus picks A and B, dups holds the ids of A and B.
     */
    private void reportDuplicate() {
        ApiService apiService = new RestClient(this).setIsLanguage().getApiService();
        Duplicates duplicates1 = new Duplicates();
        List<String> dups = new ArrayList<>();

        for(int i = 0; i<duplicates.size(); i++) {
            if(!duplicates.get(i).getCreate() && duplicates.get(i) != null) {
                dups.add(duplicates.get(i).getId());
            }
        }
        duplicates1.setDuplicates(dups);
        apiService.reportDuplicate(place_id, duplicates1, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                duplicates.clear();
                displayToast(getString(R.string.duplicates_reported));
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                // The list stays as it was, so the same report can be retried.
                RestErrorEvent errorEvent = new RestErrorEvent(error);
                showError(errorEvent.getErrorRes(), false);
            }
        });
    }

    @Override
    public void displayToast(String message) {
        super.displayToast(message);
    }

    /**
     * Adds the placeholder if the list is empty, then toggles the submit button: the placeholder
     * alone gives size 1 and hides it, while the placeholder plus one pick gives size 2 and shows
     * it. The context is cast to Activity to reach the empty view.
     */
    public static void fillListView() {
        mAdapter = new DuplicateAdapter(getContext(), duplicates);
        addCreatePlace();
        if(duplicates.size() > 1) {
            showSubmitBt();
        } else {
            hideSubmitBt();
        }
        rvList.setAdapter(mAdapter);
        rvList.setEmptyView(((Activity) getContext()).findViewById(R.id.emptyView));
    }

    private static void showSubmitBt() {
        btSubmit.setVisibility(View.VISIBLE);
    }

    private static void hideSubmitBt() {
        btSubmit.setVisibility(View.GONE);
    }

    /**
     * A list kept from an earlier visit already holds its placeholder and gets no second one.
     */
    private static void addCreatePlace() {
        if(duplicates.size() == 0) {
            Place place = new Place();
            place.setCreate(true);
            duplicates.add(place);
        }
    }

    @Override
    public void onBackPressed() {
        onLeave();
    }

    /**
     * The dialog's positive button has no listener and only dismisses it, keeping the user here;
     * the negative one finishes without clearing, so the picks are still in the list the next time
     * the screen opens.
     */
    private void onLeave() {
        if(duplicates.size() > 1) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            alertDialogBuilder.setTitle(R.string.alert_title_duplicate);
            alertDialogBuilder.setMessage(R.string.alert_message_duplicate);
            alertDialogBuilder.setPositiveButton(R.string.continuee,null);

            alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            });

            alertDialogBuilder.show();
        } else {
            duplicates.clear();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Up goes through onBackPressed to get the same confirmation.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    public void showError(int errorStringRes, Boolean snackbarButton) {
        if(snackbarButton)
            displaySnackBarButton(getString(errorStringRes));
        else
            displaySnackBar(getString(errorStringRes));
    }

    /**
     * position is the adapter position, which is also the list index: the placeholder sits at
     * index 0 of both.
     */
    public static void deletePlace(int position) {
        // Dropping to the placeholder alone (size 1) hides the submit button.
        duplicates.remove(position);
        mAdapter.notifyItemRemoved(position);
        if(duplicates.size() <= 1)
            hideSubmitBt();
    }

    /**
     * The Place must already be in duplicates at position; this only notifies the adapter and
     * shows the button once a pick sits beside the placeholder.
     */
    public static void addPlace(int position) {
        // A screen destroyed behind the search rebuilds its list from duplicates when it comes back.
        if (mAdapter == null)
            return;
        mAdapter.notifyItemInserted(position);
        if(duplicates.size() > 1) {
            showSubmitBt();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        /*562 : MEMORIZE PLACE,
        561 : DELETE PLACE
        1234 : DATA CHANGES*/

        if(requestCode == 1) {
            // Results for request code 1 are only logged; the list is left as it is.
            switch (resultCode) {
                case C.RESULT_MEMORIZE_PLACE:
                    Log.d(TAG, "RESULT MEMORIZE PLACE");
                    break;
                case C.RESULT_DELETE_PLACE:
                    Log.d(TAG, "RESULT DELETE PLACE");
                    break;
                case C.RESULT_DATA_CHANGES:
                    Log.d(TAG, "RESULT DATA CHANGES");
                    break;
            }
        }
    }
}
