/*
 * Fills a list view with one row per time slot, showing either the slot's time range or an all-day
 * label, plus an upper-cased three-letter day. Each getView call inflates a new row and binds a
 * new ScheduleListAdapter$ViewHolder, kept in the shared holder field until the next call.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ch.cyviren.cyviren.mvp.model.TimeSlotModel;
import ch.cyviren.cyviren.utils.DateUtil;

import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {

    private static final String TAG = ScheduleListAdapter.class.getSimpleName();
    Context mContext;
    List<TimeSlotModel> list;
    ScheduleListAdapter$ViewHolder holder;

    public ScheduleListAdapter(Context context, List<TimeSlotModel> list) {
        mContext = context;

        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TimeSlotModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.d(TAG, "getView, position " + position);

        // convertView is not used; a new row is inflated on every call.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_slot, null);
        holder = new ScheduleListAdapter$ViewHolder(this, rowView);

        TimeSlotModel slot = getItem(position);

        // A slot counts as all-day only when start and end are both present and both 0; otherwise
        // DateUtil formats the pair.
        if (slot != null && slot.getStart() != null && slot.getEnd() != null && slot.getStart() == 0 && slot.getEnd() == 0) {
            // allday
            holder.tvTitle.setText(R.string.schedule_all_day);
        } else {
            // time slot
            holder.tvTitle.setText(DateUtil.formatTimeSlot(slot.getStart(), slot.getEnd()));
        }

        // Takes the first three characters, so "monday" becomes "MON"; a day string shorter than
        // three characters throws.
        holder.tvDay.setText(slot.getDay().substring(0, 3).toUpperCase());

        return rowView;
    }
}
