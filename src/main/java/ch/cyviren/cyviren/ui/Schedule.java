/*
 * Shows a list of time slots handed in through the "time_slots_list" extra, lets the user delete
 * and add slots, and hands the whole list back on leaving. The slots sit in the static timeSlots
 * list with a static adapter, so the static deleteSlot works without an instance. Slots returned
 * by ScheduleDialog arrive in onActivityResult and are placed by getInsertionPos beside slots of
 * the same day. Back and up both return the list with RESULT_UPDATE_TIME_SLOTS, and it is also
 * kept in the saved state across recreation.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.adapter.ScheduleAdapter;
import ch.cyviren.cyviren.mvp.model.TimeSlotModel;
import ch.cyviren.cyviren.view.EmptyRecyclerView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Schedule extends BaseActivity {

    private final static String TAG = Schedule.class.getSimpleName();
    private static Context mContext;
    /**
     * Replaced in onCreate by the saved or passed list, which is null when neither holds one;
     * fillListView then swaps in an empty list.
     */
    public static List<TimeSlotModel> timeSlots = new ArrayList<>();

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.rvItems) EmptyRecyclerView rvList;

    static ScheduleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setSupportActionBar(toolbar);
        mContext = Schedule.this;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.schedule));
        // Saved state wins so that edits made before a rotation are not lost to the original
        // extra.
        if (savedInstanceState != null) {
            timeSlots = (List<TimeSlotModel>) savedInstanceState.getSerializable("time_slots_list");
        } else {
            timeSlots = (List<TimeSlotModel>) getIntent().getSerializableExtra("time_slots_list");
        }
        rvList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast needs a Serializable list; every list assigned to timeSlots comes from an
        // extra, saved state or a new ArrayList.
        outState.putSerializable("time_slots_list", (Serializable) timeSlots);
    }

    @Override
    protected void onDestroy() {
        // Only the instance that set mContext clears the statics, so an older instance's
        // destruction leaves a newer screen's adapter alone.
        if (mContext == this) {
            mContext = null;
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void displayToast(String message) {
        super.displayToast(message);
    }

    private void fillListView() {
        if(timeSlots == null) {
            timeSlots = new ArrayList<>();
        }
        mAdapter = new ScheduleAdapter(mContext, timeSlots);
        rvList.setAdapter(mAdapter);
        rvList.setEmptyView(((Activity)mContext).findViewById(R.id.emptyView));
    }

    @Override
    public void onBackPressed() {
        onLeave();
    }

    private void onLeave() {
        Intent intent = new Intent();
        intent.putExtra("time_slots_list", (Serializable) timeSlots);
        setResult(C.RESULT_UPDATE_TIME_SLOTS, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedule, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add_slot:
                // ScheduleDialog answers 570 with the new slots, inserted in onActivityResult.
                startActivityForResult(new Intent(this, ScheduleDialog.class), C.RESULT_UPDATE_VIEW);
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
     * Rows from position onward are rebound so they pick up their new indices; the toast uses the
     * static context, which is null once the screen is destroyed.
     */
    public static void deleteSlot(int position) {
        timeSlots.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position, timeSlots.size());
        Toast.makeText(mContext, R.string.slot_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the index that keeps the new slot beside slots of its own day, ordered by comparing
     * its start with their ends, while a day with no slots yet goes before the first later day. It
     * relies on the list being grouped by day in ascending order.
     */
    private int getInsertionPos(TimeSlotModel timeSlotModel) {
        List<Integer> insertionPos = new ArrayList<>();
        for(int i = 0; i<timeSlots.size(); i++) {
            if(timeSlots.get(i).getDayPos() == timeSlotModel.getDayPos()) {
                insertionPos.add(i);
            }
        }
        if (insertionPos.size() != 0) {
            // With same-day slots at indices 2 and 3 ending at 10 and 14: start 8 gives 2, start
            // 12 gives 3, and start 15 gives 4, just after the day's last slot.
            for (int j = 0; j < insertionPos.size(); j++) {
                if ((int) timeSlots.get(insertionPos.get(j)).getEnd() > (int) timeSlotModel.getStart()) {
                    return insertionPos.get(j);
                } else if (insertionPos.size() > j + 1
                        && (int) timeSlotModel.getStart() <= (int) timeSlots.get(insertionPos.get(j + 1)).getEnd()) {
                    return insertionPos.get(j) + 1;
                } else if(insertionPos.size() == j + 1) {
                    return insertionPos.get(j) + 1;
                }
            }
            return (insertionPos.get(0) != 0) ? insertionPos.get(0) - 1 : 0;
        } else {
            // For day positions [0, 0, 2] and a new slot on day 1 this returns 2; with no later
            // day the slot goes at the end, and an empty list gives 0.
            if (0 < timeSlots.size()) {
                for (int j = 0; j < timeSlots.size(); j++) {
                    if (timeSlots.get(j).getDayPos() >= timeSlotModel.getDayPos()) {
                        return j;
                    }
                }
                return timeSlots.size();
            } else {
                return 0;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult, result code: " + resultCode + "// request code: " + requestCode + " // data: " + data);

        if(requestCode == C.RESULT_UPDATE_VIEW) {
            switch (resultCode) {
                case C.RESULT_UPDATE_TIME_SLOTS:
                    Log.d(TAG, "UPDATE TIME SLOTS");
                    // A missing extra skips the inserts and the toast, while an empty returned
                    // list still shows the toast.
                    if (data != null && data.getSerializableExtra("time_slots_list") != null) {
                        List<TimeSlotModel> slotsList = (List<TimeSlotModel>) data.getSerializableExtra("time_slots_list");
                        // Each slot is placed against a list already holding the ones before it,
                        // and the adapter is notified index by index.
                        for (int i = 0; i<slotsList.size(); i++) {
                            int insertionPos = getInsertionPos(slotsList.get(i));
                            timeSlots.add(insertionPos, slotsList.get(i));
                            mAdapter.notifyItemInserted(insertionPos);
                        }
                        displayToast(getString(R.string.slot_added));
                    }
                    break;
            }
        }
    }
}
