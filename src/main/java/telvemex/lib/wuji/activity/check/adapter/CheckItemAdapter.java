/*
 * Shows CheckItemBean entries as rows built from the item_check_detail layout, each with a name, a
 * value, a unit and a background. Row taps go to a subclass through onItemClick. Rows come from
 * the base adapter's mList, and onCreateViewHolder always builds the ViewHolder type that
 * onBindViewHolder casts to.
 */
package telvemex.lib.wuji.activity.check.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ys.module.adapter.base.BaseRecylerAdapter;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.activity.check.bean.CheckItemBean;

public abstract class CheckItemAdapter extends BaseRecylerAdapter<CheckItemBean> {

    public CheckItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CheckItemBean checkItemBean = mList.get(position);
        ViewHolder viewHolder=(ViewHolder)holder;
        // Name and unit are string resource ids, so setText loads the resource text. The value is
        // the bean's own string and stays null until setValue has been called.
        viewHolder.checkItemNameTv.setText(checkItemBean.getNameStrId());
        viewHolder.checkItemValueTv.setText(checkItemBean.getValue());
        viewHolder.checkItemUnitTv.setText(checkItemBean.getUnitStrId());
        // A new listener is made on each bind and captures this position's bean, so a recycled row
        // reports the item it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(checkItemBean);
            }
        });
        holder.itemView.setBackgroundResource(checkItemBean.getMinBgSrcId());
    }

    public abstract void onItemClick(CheckItemBean item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_check_detail));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_item_name_tv)
        TextView checkItemNameTv;
        @BindView(R.id.check_item_value_tv)
        TextView checkItemValueTv;
        @BindView(R.id.check_item_unit_tv)
        TextView checkItemUnitTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
