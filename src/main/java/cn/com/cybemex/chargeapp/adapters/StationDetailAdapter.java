/*
 * Builds one row per station device. onCreateViewHolder inflates item_station_detail, and
 * ViewHolder finds the row's four text views once per row. onBindViewHolder then fills them from
 * the device at the given position. The type text joins the fast or slow label with the power, and
 * the status text maps charge_status to free or busy. The adapter keeps a reference to the
 * caller's list rather than a copy, so the caller's changes show up after notifying the adapter.
 */
package cn.com.cybemex.chargeapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.StationDeviceListBean;

import java.util.List;

/**
 * 站点详情的设备列表：每台设备一行（名称、编号、快慢充与功率、空闲或占用）
 */
public class StationDetailAdapter extends RecyclerView.Adapter<StationDetailAdapter.ViewHolder> {

    /**
     * ViewHolder caches the four lookups, so rebinding a recycled row does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemStationDetailTitle;
        TextView itemStationDetailSn;
        TextView itemStationDetailType;
        TextView itemStationDetailStatus;

        public ViewHolder(View view) {
            super(view);
            itemStationDetailTitle = view.findViewById(R.id.item_station_detail_title);
            itemStationDetailSn = view.findViewById(R.id.item_station_detail_sn);
            itemStationDetailType = view.findViewById(R.id.item_station_detail_type);
            itemStationDetailStatus = view.findViewById(R.id.item_station_detail_status);
        }
    }

    /**
     * The list may be null; getItemCount then reports zero rows.
     */
    private List<StationDeviceListBean.DataBean.DeviceListBean> list;

    private Context context;

    public StationDetailAdapter(Context context, List<StationDeviceListBean.DataBean.DeviceListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_station_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StationDeviceListBean.DataBean.DeviceListBean device = list.get(position);
        holder.itemStationDetailTitle.setText(device.getTitle());
        holder.itemStationDetailSn.setText(context.getString(R.string.item_station_detail_sn) + device.getSn());

        // quick_charge: "0" 快充, "1" 慢充
        String type = "1".equals(device.getQuick_charge())
                ? context.getString(R.string.station_detail_slow)
                : context.getString(R.string.station_detail_fast);
        // Example: a slow device with power "7" shows the slow label followed by " 7 KW". A null
        // or empty power leaves just the label. Any quick_charge other than "1", null included,
        // gets the fast label.
        String power = device.getPower();
        if (power != null && !power.isEmpty()) {
            type = type + " " + power + " KW";
        }
        holder.itemStationDetailType.setText(type);

        // An empty or "0" charge_status is a free device; any other status means it is in use.
        String status = device.getCharge_status();
        // Example: null, "" and "0" all count as free. "1" or any other text shows busy.
        boolean free = status == null || status.isEmpty() || "0".equals(status);
        holder.itemStationDetailStatus.setText(free
                ? R.string.item_station_detail_free : R.string.item_station_detail_busy);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
