/*
 * An Activity that lets the user tap any of seven weekday cells and pick a start and an end time,
 * then returns one TimeSlotModel per selected day to its caller. onCreate binds the views, and
 * onStart builds the day cells and their toggle listeners once; those listeners keep the shared
 * days list in step with the cell colours. The time pickers write the shared hour and minute
 * fields, which createSlot reads when the confirm or 24-hour button calls saveSlots. saveSlots
 * either finishes with the list in a result Intent or, with no day selected, shows an alert and
 * stays open.
 */
package ch.cyviren.cyviren.ui;

import ch.cyviren.cyviren.utils.C;

import ch.cyviren.cyviren.R;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.mvp.model.TimeSlotModel;
import ch.cyviren.cyviren.utils.DateUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleDialog extends Activity {

    private static final String TAG = ScheduleDialog.class.getSimpleName();

    public static final String SCREEN_LABEL = "ScheduleDialog";


    /**
     * Defaults of 08:00 to 17:00 are saved as-is if the user never opens a time picker, and they
     * also seed each picker's initial position.
     */
    int minStart = 0;
    int hourStart = 8;
    int minEnd = 0;
    int hourEnd = 17;

    List<TimeSlotModel> timeSlots = new ArrayList<>();
    /**
     * Holds cell positions 0 to 6, Monday first, at most once each; the toggle listener checks
     * membership before adding.
     */
    List<Integer> days = new ArrayList<>();
    /**
     * Indexed by cell position, so createSlot names the same day that the tapped cell shows.
     */
    String[] daysString = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday","sunday"};

    LinearLayout llSlots;
    TextView tvStart;
    TextView tvEnd;
    View btOpen24;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_schedule_dialog);
        ButterKnife.bind(this);
        // Starts Crashlytics crash reporting, including native crashes through CrashlyticsNdk.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        btOpen24.setBackgroundColor(ContextCompat.getColor(this, R.color.navigation_item_selected));
        getExtras();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    /*

        Click Events

     */

    void onCancelClick() {
        finish();
        // Passing 0 for both animations closes the dialog without a transition.
        overridePendingTransition(0, 0);
    }

    void onConfirmClick() {
        saveSlots();
    }

    void on24Click() {
        // With no day selected, the times stay unchanged and saveSlots shows the no-day alert.
        // Otherwise every saved slot gets start and end both computed from 0:00.
        if (days.size() != 0) {
            hourEnd = 0;
            hourStart = 0;
            minEnd = 0;
            minStart = 0;
        }
        saveSlots();
    }

    void onStartClick() {
        Log.d(TAG, "startClick");
        // The final true opens the picker in 24-hour mode, preset to the current start time.
        TimePickerDialog dialog = new TimePickerDialog(this, timePickerStartListener, hourStart, minStart, true);
        dialog.show();
    }

    void onEndClick() {
        Log.d(TAG, "endClick");
        TimePickerDialog dialog = new TimePickerDialog(this, timePickerEndListener, hourEnd, minEnd, true);
        dialog.show();
    }

    /*
        
        Private Methods
     
     */

    private void saveSlots() {
        if (days.size() != 0) {

            for (int i = 0; i < days.size(); i++) {
                timeSlots.add(createSlot(days.get(i)));
                // Each createSlot call here builds a new object used only for the log line; the
                // list keeps the one added above.
                Log.d(TAG, "Slot[" + i + "]: " + createSlot(days.get(i)).getDay() + " " + createSlot(days.get(i)).getStart() + " " + createSlot(days.get(i)).getEnd());

            }
            Intent intent = new Intent();
            // The cast compiles because the runtime list is an ArrayList. The caller reads it
            // under "time_slots_list" with result code C.RESULT_UPDATE_TIME_SLOTS.
            intent.putExtra("time_slots_list", (Serializable) timeSlots);
            setResult(C.RESULT_UPDATE_TIME_SLOTS, intent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
            builder.setTitle(R.string.schedule_no_day_title);
            builder.setMessage(R.string.schedule_no_day_message);
            builder.setPositiveButton(R.string.schedule_no_day_ok, null);
            builder.show();
        }
    }

    private TimePickerDialog.OnTimeSetListener timePickerStartListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hourStart = selectedHour;
            minStart = selectedMinute;
            // Shows the time as HH:MM, for example hour 9 and minute 5 become "09:05".
            tvStart.setText(paddingString(hourStart) + ":" + paddingString(minStart));
        }
    };

    private TimePickerDialog.OnTimeSetListener timePickerEndListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hourEnd = selectedHour;
            minEnd = selectedMinute;
            tvEnd.setText(paddingString(hourEnd) + ":" + paddingString(minEnd));
        }
    };

    /**
     * Reads the shared time fields, so every slot built in one save has the same start and end.
     * For example, days [0, 4] give a monday slot and a friday slot with identical times.
     */
    private TimeSlotModel createSlot(int dayPos) {
        TimeSlotModel timeSlot = new TimeSlotModel();
        timeSlot.setDay(daysString[dayPos]);
        timeSlot.setDayPos(dayPos);
        timeSlot.setStart(DateUtil.getTimeInMinutes(hourStart, minStart));
        timeSlot.setEnd(DateUtil.getTimeInMinutes(hourEnd, minEnd));
        return timeSlot;
    }

    private void initDays() {
        for (int i = 0; i < 7; i++) {
            llSlots.addView(getSlot());
        }

        // Slots run Monday to Sunday; DateUtil numbers Sunday as 0
        for (int i = 0; i < 7; i++) {
            TextView slot = (TextView) llSlots.getChildAt(i);
            switch (i) {
                case 0:
                    slot.setText(DateUtil.getDayOfWeekInitial(1));
                    break;

                case 1:
                    slot.setText(DateUtil.getDayOfWeekInitial(2));
                    break;

                case 2:
                    slot.setText(DateUtil.getDayOfWeekInitial(3));
                    break;

                case 3:
                    slot.setText(DateUtil.getDayOfWeekInitial(4));
                    break;

                case 4:
                    slot.setText(DateUtil.getDayOfWeekInitial(5));
                    break;

                case 5:
                    slot.setText(DateUtil.getDayOfWeekInitial(6));
                    break;

                case 6:
                    slot.setText(DateUtil.getDayOfWeekInitial(0));
                    break;
                default:
                    break;
            }
        }
    }

    private void listeners() {
        for (int i = 0; i < 7; i++) {
            final int pos = i;
            TextView day = (TextView) llSlots.getChildAt(i);
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the cell: a position already in days is deselected, any other
                    // position is selected.
                    boolean select = true;
                    for (int i = 0; i < days.size(); i++) {
                        if (days.get(i) == pos) {
                            select = false;
                        }
                    }
                    if (select) {
                        handleDays(pos, true);
                    } else {
                        handleDays(pos, false);
                    }
                }
            });
        }
    }

    /**
     * Callers must pass select true only for a position not yet in days, or the list gets a
     * duplicate. Selected cells turn accent_secondary, and deselected ones return to accent, the
     * colour getSlot starts them with.
     */
    final void handleDays(int pos, boolean select) {
        if (select) {
            days.add(pos);
            llSlots.getChildAt(pos).setBackgroundResource(R.color.accent_secondary);
        } else {
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i) == pos) {
                    // With an int argument, remove takes an index, not a value, so this deletes
                    // the element found at i.
                    days.remove(i);
                }
            }
            llSlots.getChildAt(pos).setBackgroundResource(R.color.accent);

        }
    }

    private TextView getSlot() {
        TextView slot = new TextView(this);
        // Width 0 with weight 1 makes the seven cells share the row width equally; the height is
        // Utils.dpToPx(this, 50).
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, Utils.dpToPx(this, 50), 1);
        slot.setLayoutParams(llp);
        slot.setGravity(Gravity.CENTER);
        slot.setTextColor(getResources().getColor(R.color.text_dark));
        slot.setTextSize(20);
        slot.setBackgroundResource(R.color.accent);
        return slot;
    }

    static String paddingString(int n) {
        // Pads single digits to two characters, so 7 becomes "07" and 12 stays "12".
        return n >= 10 ? String.valueOf(n) : "0" + String.valueOf(n);
    }

    private void getExtras() {
    }

    /*
        
        Override Methods
     
     */

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Day cells and their listeners are set up here once, after onCreate has bound llSlots.
        if (llSlots.getChildCount() == 0) {
            // initDays must run first because listeners reads the cells it adds through
            // getChildAt.
            initDays();
            listeners();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }
}
