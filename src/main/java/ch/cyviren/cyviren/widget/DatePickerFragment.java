/*
 * Shows a date picker and, once a date is chosen, sends a local broadcast whose action is the
 * "event_name" fragment argument. The broadcast carries the date both as display text and as a
 * Date at midnight.
 */
package ch.cyviren.cyviren.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements
    DatePickerDialog.OnDateSetListener {

  String eventName;

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment must be created with arguments holding "event_name", as it becomes the
    // broadcast action.
    eventName = getArguments().getString("event_name");

    // The picker opens on 1 January 1987; DatePickerDialog months are zero-based, so 0 is January.
    DatePickerDialog dialog =
        new DatePickerDialog(getActivity(), this, 1987, 0, 1);

    return dialog;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {

    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, year);
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DAY_OF_MONTH, day);
    // Clearing the time fields makes the Date midnight of the chosen day in the default time zone.
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);

    Intent intent = new Intent(eventName);
    // Month is zero-based, so it is shifted by one: picking 5 March 2020 gives "5/3/2020".
    intent.putExtra("date", day + "/" + (month + 1) + "/" + year);
    intent.putExtra("date_format", c.getTime());
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
  }
}
