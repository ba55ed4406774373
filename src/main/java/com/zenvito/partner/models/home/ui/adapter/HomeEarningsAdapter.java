/*
 * Fills each row of the earnings list with five text fields from one RespEarningsModel. The
 * adapter holds the caller's list reference, which HomeFragment clears, refills and then signals
 * with notifyDataSetChanged; getItemCount follows the list's size at that moment.
 */
package com.zenvito.partner.models.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvito.partner.R;
import com.zenvito.partner.models.home.data.model.respmodel.RespEarningsModel;

import java.util.List;

/**
 * <p/>
 * description： 首页的收益列表的适配器
 */
public class HomeEarningsAdapter extends RecyclerView.Adapter {
    private List<RespEarningsModel> earnings;
    private Context context;

    public HomeEarningsAdapter(Context context, List<RespEarningsModel> earnings) {
        this.context = context;
        this.earnings = earnings;
    }

    @Override
    public EarningsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_earnings_layout, parent, false);
        return new EarningsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates EarningsViewHolder.
        EarningsViewHolder earningsViewHolder = (EarningsViewHolder) holder;
        // All five values come from the same entry at this position: name from business name,
        // income from income amount, activation from customer count, own sum from customer amount,
        // partner sum from level amount.
        earningsViewHolder.nameView.setText(earnings.get(position).getBusinessName());
        earningsViewHolder.incomeView.setText(earnings.get(position).getIncomeAmount());
        earningsViewHolder.activateView.setText(earnings.get(position).getCustomerCount());
        earningsViewHolder.mySumView.setText(earnings.get(position).getCustomerAmount());
        earningsViewHolder.partnerSumView.setText(earnings.get(position).getLevelAmount());

    }

    @Override
    public int getItemCount() {
        return earnings.size();
    }

    /**
     * Caches the five TextViews so binding does not search the row layout each time.
     */
    class EarningsViewHolder extends RecyclerView.ViewHolder {
        private final TextView partnerSumView;
        private final TextView mySumView;
        private final TextView activateView;
        private final TextView nameView;
        private final TextView incomeView;

        public EarningsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_home_earnings_name);
            // The field names do not match the ids one for one: incomeView is
            // tv_yesterday_earnings and activateView is tv_yesterday_activate.
            incomeView = itemView.findViewById(R.id.tv_yesterday_earnings);
            activateView = itemView.findViewById(R.id.tv_yesterday_activate);
            mySumView = itemView.findViewById(R.id.tv_yesterday_my_sum);
            partnerSumView = itemView.findViewById(R.id.tv_yesterday_partner_sum);
        }
    }
}
