/*
 * Holds the title and day views of one schedule row, filled by ButterKnife on construction; it is
 * a plain holder, not a RecyclerView one.
 */
package ch.cyviren.cyviren.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class ScheduleListAdapter$ViewHolder {
    final ScheduleListAdapter adapter;

    TextView tvTitle;
    TextView tvDay;

    public ScheduleListAdapter$ViewHolder(ScheduleListAdapter mAdapter, View v) {
        adapter = mAdapter;

        ButterKnife.bind(this, v);
    }
}
