/*
 * Lists charge records in a RecyclerView, one item_charge_history row per record. onBindViewHolder
 * builds each text by joining a localized label, the record's raw string value and, where one
 * applies, a unit string. The type code becomes a localized charge-mode name, and a zero duration
 * is shown as one minute. A null list gives zero rows.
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
import cn.com.cybemex.chargeapp.bean.ChargeRecordListBean;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Static, unlike the favorite adapter's holder, because it needs no adapter state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_charge_history_title)
        TextView itemChargeHistoryTitle;
        @BindView(R.id.item_charge_history_address)
        TextView itemChargeHistoryAddress;
        @BindView(R.id.item_charge_history_money)
        TextView itemChargeHistoryMoney;
        @BindView(R.id.item_charge_history_type)
        TextView itemChargeHistoryType;
        @BindView(R.id.item_charge_history_time)
        TextView itemChargeHistoryTime;
        @BindView(R.id.item_charge_history_power)
        TextView itemChargeHistoryPower;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private List<ChargeRecordListBean.DataBean.RecordListBean> list;

    private Context context;

    public HistoryAdapter(Context context, List<ChargeRecordListBean.DataBean.RecordListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_charge_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChargeRecordListBean.DataBean.RecordListBean recordListBean = list.get(position);
        // The created value is shown as-is as the row title.
        holder.itemChargeHistoryTitle.setText(recordListBean.getCreated());
        holder.itemChargeHistoryAddress.setText(context.getString(R.string.item_charge_history_address) + recordListBean.getAddress());
        // Joins label, deducted money and money unit; for example "12.5" becomes label + "12.5" +
        // unit.
        holder.itemChargeHistoryMoney.setText(context.getString(R.string.item_charge_history_money) + recordListBean.getDeducted_money() + context.getString(R.string.unit_money));

        String type;
        // Codes "1" and "2" pick the money and power modes, "0" and any other code show the auto
        // mode.
        switch (recordListBean.getType()) {
            case "0":
                type = context.getString(R.string.item_charge_history_type_auto);
                break;
            case "1":
                type = context.getString(R.string.item_charge_history_type_money);
                break;
            case "2":
                type = context.getString(R.string.item_charge_history_type_power);
                break;
            default:
                type = context.getString(R.string.item_charge_history_type_auto);
                break;
        }
        holder.itemChargeHistoryType.setText(context.getString(R.string.item_charge_history_type) + type);

        String time;
        // A duration of "0" is shown as "1", so a run under a minute reads as 1 minute; "15" stays
        // "15".
        if (recordListBean.getDuration().equals("0")) {
            time = "1";
        } else {
            time = recordListBean.getDuration();
        }
        holder.itemChargeHistoryTime.setText(context.getString(R.string.item_charge_history_time) + time + context.getString(R.string.unit_minute));
        // Deducted quantity is shown with the degree unit string appended.
        holder.itemChargeHistoryPower.setText(context.getString(R.string.item_charge_history_power) + recordListBean.getDeducted_quantity() + context.getString(R.string.unit_degree));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
}
