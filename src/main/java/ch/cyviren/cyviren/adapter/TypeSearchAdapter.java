/*
 * Lists Type entries by name for search results and, on a tap, returns the chosen Type to the
 * TypeSelection activity and closes it. Unlike TypesAdapter, rows here never open subtypes, so
 * every tap ends the selection.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.ui.TypeSelection;
import ch.cyviren.cyviren.utils.Utils;

import java.util.List;

public class TypeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    List<Type> list;

    public TypeSearchAdapter(Context mContext, List<Type> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_search, parent, false);

        return new TypesViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Type type = list.get(position);

        ((TypesViewHolder)holder).tvCategory.setText(type.getName());

    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    /**
     * This is an inner class, so the click handler reads the adapter's list and mContext. The
     * whole row is the click target, and ButterKnife.bind fills tvCategory.
     */
    public class TypesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCategory;

        public TypesViewHolder(View itemView) {

            super(itemView);

            itemView.setOnClickListener(this);

            ButterKnife.bind(this, itemView);

        }

        /**
         * Puts the Type at the holder's position into the Intent under "type", sets
         * C.RESULT_UPDATE_CATEGORY, hides the soft keyboard and then finishes. mContext must be a
         * TypeSelection, or the casts throw.
         */
        @Override
        public void onClick(View v) {

            Type type = list.get(getPosition());

            Intent i = new Intent();
            i.putExtra("type", type);
            ((TypeSelection) mContext).setResult(C.RESULT_UPDATE_CATEGORY, i);
            Utils.hideSoftKeyboard(((TypeSelection) mContext));
            ((TypeSelection) mContext).finish();

        }

    }

}
