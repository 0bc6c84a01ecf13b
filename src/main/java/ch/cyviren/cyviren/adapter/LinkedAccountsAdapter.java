package ch.cyviren.cyviren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.mvp.model.IdentityItemModel;
import ch.cyviren.cyviren.rest.entities.Identity;
import ch.cyviren.cyviren.ui.ChangePassword;
import ch.cyviren.cyviren.ui.MatchEmail;
import ch.cyviren.cyviren.ui.onboarding.FacebookInfo;
import ch.cyviren.cyviren.utils.C;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

/**
 * Rows of the linked accounts screen, one per {@link IdentityItemModel}. A linked email shows its
 * address and opens {@link ChangePassword}. A row without an identity adds one: email through
 * {@link MatchEmail}, Facebook through {@link FacebookInfo}, both started for request 564 so that
 * the hosting activity reloads the list when they come back. A linked Facebook account only shows
 * its state.
 */
public class LinkedAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = LinkedAccountsAdapter.class.getSimpleName();

    Context mContext;
    List<IdentityItemModel> items;

    /**
     * The context must be the hosting Activity, because the add rows start their screens for a
     * result.
     */
    public LinkedAccountsAdapter(Context context, List<IdentityItemModel> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linked_account, parent, false);
        return new IdentityVH(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IdentityVH vh = (IdentityVH) holder;
        final IdentityItemModel item = items.get(position);
        final Identity identity = item.getIdentity();
        final boolean isFacebook = item.getType() == C.TYPE_IDENTITY_FACEBOOK;

        if (isFacebook) {
            vh.ivIcon.setImageDrawable(new IconicsDrawable(mContext)
                    .icon(FontAwesome.Icon.faw_facebook)
                    .color(ContextCompat.getColor(mContext, R.color.com_facebook_blue))
                    .sizeDp(40)
                    .paddingDp(8));
            vh.tvTitle.setText(R.string.linked_account_facebook);
        } else {
            vh.ivIcon.setImageDrawable(new IconicsDrawable(mContext)
                    .icon(GoogleMaterial.Icon.gmd_email)
                    .color(ContextCompat.getColor(mContext, R.color.primary))
                    .sizeDp(40)
                    .paddingDp(8));
            vh.tvTitle.setText(R.string.linked_account_email);
        }

        if (identity == null) {
            // Placeholder row: the account kind is not linked yet, so the row offers to add it.
            vh.tvSubtitle.setText(R.string.linked_account_not_linked);
            vh.btAction.setText(R.string.linked_account_add);
            vh.btAction.setVisibility(View.VISIBLE);
        } else {
            if (identity.getIdentifier() != null) {
                vh.tvSubtitle.setText(identity.getIdentifier());
            } else {
                vh.tvSubtitle.setText(R.string.linked_account_linked);
            }
            if (isFacebook) {
                vh.btAction.setVisibility(View.GONE);
            } else {
                vh.btAction.setText(R.string.linked_account_change_password);
                vh.btAction.setVisibility(View.VISIBLE);
            }
        }

        if (identity != null && isFacebook) {
            // A linked Facebook account has nothing to change here.
            vh.itemView.setOnClickListener(null);
            vh.itemView.setClickable(false);
        } else {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIdentityClick(item);
                }
            });
        }
    }

    /**
     * Opens the screen that fits the row: change the password of a linked email, or link the
     * missing email or Facebook account.
     */
    final void onIdentityClick(IdentityItemModel item) {
        Identity identity = item.getIdentity();
        if (identity == null) {
            Intent intent;
            if (item.getType() == C.TYPE_IDENTITY_FACEBOOK) {
                Log.d(TAG, "Connect with Facebook");
                intent = new Intent(mContext, FacebookInfo.class);
                intent.putExtra("attach_facebook_identitiy", true);
            } else {
                Log.d(TAG, "Connect with Email");
                intent = new Intent(mContext, MatchEmail.class);
                intent.putExtra("CONNECT_USER_PROFILE_ACCOUNT", true);
            }
            ((Activity) mContext).startActivityForResult(intent, C.RESULT_UPDATE_VIEW);
        } else if (item.getType() == C.TYPE_IDENTITY_MAIL) {
            // The identity is named by its address, both for the request and for the reset mail.
            Intent intent = new Intent(mContext, ChangePassword.class);
            intent.putExtra("email", identity.getIdentifier());
            intent.putExtra(C.EMAIL_STRING, identity.getIdentifier());
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class IdentityVH extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.bt_action)
        TextView btAction;

        public IdentityVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
