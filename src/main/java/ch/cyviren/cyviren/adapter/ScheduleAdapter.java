package ch.cyviren.cyviren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.mvp.model.TimeSlotModel;
import ch.cyviren.cyviren.ui.Schedule;
import ch.cyviren.cyviren.utils.DateUtil;

import java.util.List;

/**
 * Lists the opening-hours slots of Schedule, one row per slot with its day, its hours and a delete
 * button. The list is Schedule's own, so a delete goes through Schedule.deleteSlot, which removes
 * the slot and notifies this adapter.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    List<TimeSlotModel> timeSlots;

    public ScheduleAdapter(Context context, List<TimeSlotModel> timeSlots) {
        mContext = context;
        this.timeSlots = timeSlots;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);

        return new SlotViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TimeSlotModel slot = timeSlots.get(position);

        // A start and an end both equal to 0 mean an all-day slot, as in ScheduleListAdapter.
        if (slot.getStart() != null && slot.getEnd() != null && slot.getStart() == 0 && slot.getEnd() == 0) {
            ((SlotViewHolder) holder).tvTitle.setText(R.string.schedule_all_day);
        } else {
            ((SlotViewHolder) holder).tvTitle.setText(DateUtil.formatTimeSlot(slot.getStart(), slot.getEnd()));
        }

        // Three-letter day, for example "monday" shows as "MON".
        ((SlotViewHolder) holder).tvDay.setText(slot.getDay().substring(0, 3).toUpperCase());

    }

    @Override
    public int getItemCount() {

        return timeSlots.size();

    }

    public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDay;

        TextView tvTitle;

        View btDelete;

        public SlotViewHolder(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

            btDelete.setOnClickListener(this);

        }

        /**
         * Deletes the slot of this row. A row already on its way out has no position and is
         * ignored.
         */
        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();

            if (position != RecyclerView.NO_POSITION) {
                Schedule.deleteSlot(position);
            }

        }

    }

}
