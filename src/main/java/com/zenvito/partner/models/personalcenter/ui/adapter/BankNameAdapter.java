/*
 * Lists bank branch names in a ListView by inflating one row layout per entry and reusing rows
 * through a ViewHolder kept in the view's tag. getItem returns the row position, not the model,
 * and every row id is 0, so callers look up the selected model in their own list.
 */
package com.zenvito.partner.models.personalcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvito.partner.R;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespQueryBranchInfoModel;

import java.util.List;

public class BankNameAdapter extends BaseAdapter {
    private Context context;
    private List<RespQueryBranchInfoModel> banks;

    /**
     * The list is kept as given, not copied, and getCount reads its size, so it must not be null.
     */
    public BankNameAdapter(Context context, List<RespQueryBranchInfoModel> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the row layout's own root layout parameters
            // are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_bankname, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_item_bankname);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder, so the name view is not looked up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(banks.get(position).getName());
        return convertView;
    }

    /**
     * Caches the row's name view so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameView;
    }
}
