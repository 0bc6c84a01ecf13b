/*
 * Lists UserModel entries, treating a null entry as a loading spinner row. getItemViewType returns
 * 0 for null and 1 for a user, onCreateViewHolder inflates a progress or memorizer row for those
 * values, and onBindViewHolder sets the memorizer row's avatar and name. addItem strips a trailing
 * null before appending. Tapping a row opens the friend profile of the user at that row's current
 * position.
 */
package ch.cyviren.cyviren.adapter;

import ch.cyviren.cyviren.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ch.cyviren.cyviren.adapter.viewholders.ProgressListVH;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.ui.FriendProfile;
import ch.cyviren.cyviren.utils.PutPictures;

import java.util.List;

public class PlaceMemorizersAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private static final String TAG = PlaceMemorizersAdapter.class.getSimpleName();
  /**
   * Both constants match the literals 1 and 0 used directly in getItemViewType and
   * onCreateViewHolder.
   */
  private final int ITEM_MEMORIZER = 1;
  private final int ITEM_PROG = 0;
  Context mContext;
  List<UserModel> models;
  
  public PlaceMemorizersAdapter(Context context, List<UserModel> list)
  {
    this.mContext = context;
    this.models = list;
  }
  
  public void addItem(UserModel userModel)
  {
    removeProgressItem();
    this.models.add(userModel);
    notifyItemInserted(getItemCount() - 1);
  }
  
  public void clear()
  {
    this.models.clear();
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount()
  {
    return this.models.size();
  }
  
  @Override
  public int getItemViewType(int position)
  {
    if (getItem(position) == null) {
      return 0;
    }
    return 1;
  }
  
  public UserModel getItem(int position)
  {
    return this.models.get(position);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    if ((holder instanceof ProgressListVH)) {
      ((ProgressListVH)holder).progressBar.setIndeterminate(true);
    }
    // Returns at once for any holder other than MemorizerVH, so progress rows get only the
    // indeterminate setting.
    while (!(holder instanceof MemorizerVH)) {
      return;
    }
    MemorizerVH memorizerVH = (MemorizerVH)holder;
    UserModel userModel = this.models.get(position);
    new PutPictures(this.mContext).putFromPicture(userModel.getImage(), userModel.getName(), memorizerVH.ivIcon);
    memorizerVH.tvTitle.setText(userModel.getName());
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder holder = null;
    if (viewType == 0)
    {
      View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_progress_around, parent, false);
      holder = new ProgressListVH(view);
    }
    // View type 0 returns the progress holder here, and any type other than 0 or 1 returns null.
    while (viewType != 1) {
      return holder;
    }
    return new MemorizerVH(LayoutInflater.from(this.mContext).inflate(R.layout.item_memorizer, parent, false));
  }
  
  public void removeProgressItem()
  {
    // Only the last entry is checked for the null spinner marker.
    int i = -1 + getItemCount();
    if ((i >= 0) && (this.models.get(i) == null))
    {
      this.models.remove(i);
      notifyItemRemoved(i);
    }
  }
  
  public class MemorizerVH
    extends RecyclerView.ViewHolder
    implements View.OnClickListener
  {
    ImageView ivIcon;
    TextView tvTitle;
    
    public MemorizerVH(View view)
    {
      super(view);
      view.setOnClickListener(this);
      ButterKnife.bind(this, view);
    }
    
    @Override
    public void onClick(View view)
    {
      // getLayoutPosition is read at click time, so the opened profile matches the row's current
      // position after inserts or removals.
      FriendProfile.startActivity(mContext, models.get(getLayoutPosition()));
    }
  }
}
