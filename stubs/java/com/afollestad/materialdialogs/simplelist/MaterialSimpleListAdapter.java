/* Stand-in for material-dialogs' MaterialSimpleListAdapter (com.afollestad.materialdialogs.simplelist, of the "commons" artifact), which the served core 0.8.5.9 lacks and no registry here serves for that line. Only the members the app uses; the row is built in code instead of the library's md_simplelist_item layout. */
package com.afollestad.materialdialogs.simplelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDAdapter;

/**
 * List adapter for MaterialDialog.Builder.adapter(): each row shows an item's icon on the left of
 * its text. Each row is a TextView, so the dialog hands the row's text to the ListCallback.
 */
public class MaterialSimpleListAdapter extends ArrayAdapter<MaterialSimpleListItem>
        implements MDAdapter {

    private static final int ROW_HEIGHT_DP = 56;
    private static final int PADDING_DP = 16;
    private static final int ICON_PADDING_DP = 24;

    private MaterialDialog dialog;

    public MaterialSimpleListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        MaterialSimpleListItem item = getItem(index);
        row.setText(item.getContent());
        Drawable icon = item.getIcon();
        row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (dialog != null) {
            row.setTextColor(dialog.getBuilder().getItemColor());
            dialog.setTypeface(row, dialog.getBuilder().getRegularFont());
        }
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(PADDING_DP), 0, dp(PADDING_DP), 0);
        row.setCompoundDrawablePadding(dp(ICON_PADDING_DP));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return row;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }
}
