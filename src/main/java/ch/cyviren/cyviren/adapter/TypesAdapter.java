/*
 * Lists one level of Type entries by name, marks those that have subtypes with a dropdown view,
 * and drives navigation in TypeSelection when a row is tapped. Tapping a Type with subtypes makes
 * the activity show them. Tapping a Type without subtypes ends selection by returning it under
 * "type" with C.RESULT_UPDATE_CATEGORY.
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

import java.util.List;

public class TypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    List<Type> types;

    public TypesAdapter(Context mContext, List<Type> types) {
        this.mContext = mContext;
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_types, parent, false);

        return new TypesViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Type type = types.get(position);

        ((TypesViewHolder)holder).tvCategory.setText(type.getName());

        // The dropdown shows only when the Type has at least one subtype, and a null or empty list
        // hides it. Both states are set because holders are reused for other rows.
        if (type.getTypes() == null || type.getTypes().size() == 0)
            ((TypesViewHolder)holder).dropdown.setVisibility(View.GONE);
        else
            ((TypesViewHolder)holder).dropdown.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {

        return types.size();

    }

    public class TypesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCategory;

        View dropdown;

        public TypesViewHolder(View itemView) {

            super(itemView);

            itemView.setOnClickListener(this);

            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onClick(View v) {

            // The static TypeSelection.level flag is set to true on every tap, before either
            // branch runs.
            TypeSelection.level = true;

            Type type = types.get(getPosition());

            // This is the same non-empty test used for the dropdown, so a row that shows the
            // dropdown always opens its subtypes instead of finishing.
            if (type.getTypes() != null && type.getTypes().size() != 0) {

                ((TypeSelection) mContext).showSubtypes(type);

            } else {

                Intent i = new Intent();
                i.putExtra("type", type);
                ((TypeSelection) mContext).setResult(C.RESULT_UPDATE_CATEGORY, i);
                ((TypeSelection) mContext).finish();

            }

        }

    }

}
