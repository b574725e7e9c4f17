/*
 * Feeds a RecyclerView with favorite stations. Each row is inflated from item_favorite_station,
 * and ButterKnife binds its title, address and remark views inside the holder. onBindViewHolder
 * copies the matching three strings from the list entry at that position. Row clicks go to an
 * optional OnClick listener, set through setClick, together with the holder's current adapter
 * position.
 */
package cn.com.cybemex.chargeapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.DeviceFavoriteBean;

import java.util.List;

public class FavoriteStationAdapter extends RecyclerView.Adapter<FavoriteStationAdapter.ViewHolder> {

    public interface OnClick {
        void onItemClick(View view, int position);
    }

    /**
     * Held by reference, so later edits to the caller's list show only after the adapter is
     * notified.
     */
    private List<DeviceFavoriteBean.DataBean.FavoriteListBean> list;

    private Context context;

    private OnClick onClick;

    public void setClick(FavoriteStationAdapter.OnClick onClick) {
        this.onClick = onClick;
    }

    public FavoriteStationAdapter(Context context, List<DeviceFavoriteBean.DataBean.FavoriteListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public FavoriteStationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the root's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_station, parent, false);
        return new FavoriteStationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteStationAdapter.ViewHolder holder, int position) {
        holder.itemFavoriteStationTitle.setText(list.get(position).getTitle());
        holder.itemFavoriteStationAddress.setText(list.get(position).getAddress());
        holder.itemFavoriteStationRemark.setText(list.get(position).getRemark());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return list != null ? list.size() : 0;
    }

    /**
     * Non-static so the click lambda can read the adapter's onClick field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_favorite_station_title)
        TextView itemFavoriteStationTitle;
        @BindView(R.id.item_favorite_station_address)
        TextView itemFavoriteStationAddress;
        @BindView(R.id.item_favorite_station_remark)
        TextView itemFavoriteStationRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // onClick is read on each click rather than captured here, so setClick may be called
            // after rows already exist.
            itemView.setOnClickListener(v -> {
                if (onClick != null) {

                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                    // being removed; the listener receives that value unchanged.
                    onClick.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
