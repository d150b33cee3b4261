/*
 * Lists EcgAvgData records in a RecyclerView, one item_record_layout row per record. Each row
 * shows the average HRV, average HR, a one-decimal average value and the date. A tap on a row
 * calls the abstract clickMore with that row's position. The subclass decides what a tap does, and
 * the list data comes from mList in BaseRecylerAdapter.
 */
package telvemex.lib.wuji.activity.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ys.module.adapter.base.BaseRecylerAdapter;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;

public abstract class RecordAdapter extends BaseRecylerAdapter<EcgAvgData> {


    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_record_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The base adapter's binding runs before this row's own fields are filled.
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        EcgAvgData ecgAvgData = mList.get(position);
        // Appending "" turns the number into a String, so setText gets text to show.
        holder.recordItemHrvTv.setText(ecgAvgData.getAvgHrv()+"");
        holder.recordItemHrTv.setText(ecgAvgData.getAvgHr()+"");
        // %.1f rounds to one decimal, so 12.34 shows as "12.3" and 12.35 as "12.4". It uses the
        // default locale's decimal separator.
        holder.recordItemCycleTv.setText(String.format("%.1f",ecgAvgData.getAvgMicr()));
        holder.recordItemDateTimeTv.setText(ecgAvgData.getDate());
        // Each bind sets a new listener that captures the position it was bound at, replacing the
        // one from an earlier bind of this view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickMore(position);
            }
        });
    }

    abstract protected void clickMore(int position);

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_item_hrv_tv)
        TextView recordItemHrvTv;
        @BindView(R.id.record_item_hr_tv)
        TextView recordItemHrTv;
        @BindView(R.id.record_item_cycle_tv)
        TextView recordItemCycleTv;
        @BindView(R.id.record_item_dateTime_tv)
        TextView recordItemDateTimeTv;

        public ViewHolder(View v) {
            super(v);
            // Fills the four @BindView fields through RecordAdapter$ViewHolder_ViewBinding. It
            // throws if the inflated row lacks any of them.
            ButterKnife.bind(this, v);
        }

    }
}
