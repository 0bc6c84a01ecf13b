/*
 * Shows a list of SocialModel entries as rows, each with a name, a second line that depends on the
 * entry's type, and a round picture, and returns the tapped entry to the hosting Social screen.
 * onCreateViewHolder inflates item_social into a TypesViewHolder, and onBindViewHolder fills it
 * from the model at that position. The holder's click handler reads the same list to build the
 * result Intent. The list is held by reference, so the adapter shows whatever its owner puts in
 * it.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.utils.C;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.mvp.model.SocialModel;
import ch.cyviren.cyviren.ui.Social;
import ch.cyviren.cyviren.utils.CircleTransform;
import ch.cyviren.cyviren.utils.DefaultImageBuilder;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SocialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    List<SocialModel> socials;

    public SocialAdapter(Context context, List<SocialModel> socials) {

        mContext = context;

        this.socials = socials;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social, parent, false);

        return new TypesViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final SocialModel social = socials.get(position);

        ((TypesViewHolder)holder).tvName.setText(social.getName());

        // Type 0 shows the category, and types 1 and 2 show the username prefixed with '@'; any
        // other type sets no text here.
        switch (social.getType()) {
            case 0:
                ((TypesViewHolder)holder).tvType.setText(social.getCategory());
                break;
            case 1:
                ((TypesViewHolder)holder).tvType.setText("@"+social.getUsername());
                break;
            case 2:
                ((TypesViewHolder)holder).tvType.setText("@"+social.getUsername());
                break;
        }

        ((TypesViewHolder)holder).ivStatus.setVisibility(View.GONE);

        // A non-null fallback is used so Picasso is never given null when the model has no picture
        // or the picture has no thumbnail.
        String img = "no picture";

        if (social.getPicture() != null && social.getPicture().thumbnail != null)
            img = social.getPicture().thumbnail;

        // The placeholder and the error image are both a round default built from the name in the
        // default blue, and the loaded image goes through CircleTransform before it reaches
        // ivPicture.
        Picasso.with(mContext).load(img).placeholder(new DefaultImageBuilder().getDefaultPlaceRoundImage(social.getName(), mContext.getResources().getColor(R.color.default_image_blue)))
                .error(new DefaultImageBuilder().getDefaultPlaceRoundImage(social.getName(), mContext.getResources().getColor(R.color.default_image_blue)))
                .transform(new CircleTransform()).into(((TypesViewHolder)holder).ivPicture);

    }

    @Override
    public int getItemCount() {

        return socials.size();

    }

    public class TypesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvName;

        TextView tvType;

        ImageView ivPicture;

        ImageView ivStatus;

        public TypesViewHolder(View itemView) {

            super(itemView);

            itemView.setOnClickListener(this);

            ButterKnife.bind(this, itemView);

        }

        /**
         * Sends back the tapped entry: social_name holds the name for type 0 and the username
         * otherwise, along with social_id and social_type. mContext must be a Social activity, or
         * the casts throw.
         */
        @Override
        public void onClick(View v) {

            socials.get(getPosition()).getId();

            socials.get(getPosition()).getType();

            Intent i = new Intent();

            if (socials.get(getPosition()).getType() == 0)
                i.putExtra("social_name", socials.get(getPosition()).getName());
            else
                i.putExtra("social_name", socials.get(getPosition()).getUsername());

            i.putExtra("social_id", socials.get(getPosition()).getId());
            i.putExtra("social_type", socials.get(getPosition()).getType());
            ((Social) mContext).setResult(C.RESULT_UPDATE_SOCIAL, i);
            ((Social) mContext).onBackPressed();

        }

    }

}
