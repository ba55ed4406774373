/*
 * Binds account history data to a sectioned list. Each RespAccountHistoriesMode becomes one
 * section whose header shows its month, and each entry of its getAccList becomes a child row
 * showing business name, date and signed amount. SectionedBaseAdapter maps flat list positions to
 * sections and children and calls back into getGroupView and getChildView. This class only
 * supplies counts, items and row views. Row heights are fixed in dp and converted to pixels when a
 * row is first inflated.
 */
package com.zenvito.partner.models.account.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountHistorieMode;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountHistoriesMode;

import java.util.ArrayList;
import java.util.List;

public class AccountHistoryAdapter extends SectionedBaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, so later edits to it need another
     * notifyDataSetChanged to clear the base class caches.
     */
    private List<RespAccountHistoriesMode> histories;

    public AccountHistoryAdapter(Context context) {
        super();
        this.histories = new ArrayList<>();
        this.context = context;
    }

    /**
     * Must be given a non-null list, since getGroupCount calls size() on it.
     */
    public void setHistories(List<RespAccountHistoriesMode> histories) {
        this.histories = histories;
        // The base notifyDataSetChanged clears cached counts and position maps before rows are
        // requested again; without it, old group sizes would index into the new list.
        super.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int section, int position) {
        return histories.get(section).getAccList().get(position);
    }

    @Override
    public long getChildId(int section, int position) {
        // Every child gets id 0, so the base getItemId returns 0 for all positions.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return histories.size();
    }

    @Override
    public int getChildrenCount(int section) {
        return histories.get(section).getAccList().size();
    }

    @Override
    public View getChildView(int section, int position, View convertView, ViewGroup parent) {
        RelativeLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflator.inflate(R.layout.account_search_list_item_layout, null);
            // A view inflated with no parent carries no layout params, and instanceof is false on
            // null, so that case takes the AbsListView.LayoutParams branch at 60dp.
            if (layout.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                applyLayoutHeight(parent, layout, 60);
            } else {
                applyAbsLayoutHeight(parent, layout, 60);
            }

        } else {
            // A recycled view arrives only for the same view type, and the base class gives
            // headers and children different types, so this cast gets a child row layout.
            layout = (RelativeLayout) convertView;
        }

        // The base class calls this only for non-header positions, so position is a real child
        // index here and never -1.
        final RespAccountHistorieMode respAccountHistorieMode = histories.get(section).getAccList().get(position);
        ((TextView) layout.findViewById(R.id.earningsTxt)).setText(respAccountHistorieMode.getBussinessName());
        ((TextView) layout.findViewById(R.id.dateTxt)).setText(respAccountHistorieMode.getCountDate());

        final TextView moneyTxt = layout.findViewById(R.id.moneyTxt);
        ImageView iconTypeImg = layout.findViewById(R.id.iconTypeImg);

        // Comparing from the literal avoids a NullPointerException on a null symbol; any value
        // other than SUBTRACT, null included, is shown as income.
        if ("SUBTRACT".equals(respAccountHistorieMode.getSymbol())) {//减
            Drawable drawable = context.getResources().getDrawable(R.drawable.account_arrow_right);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first, otherwise the arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if ("WITHDRAW".equals(respAccountHistorieMode.getBussinessType())) {
                moneyTxt.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Cleared explicitly because a recycled row may still hold the arrow from an
                // earlier withdrawal row.
                moneyTxt.setCompoundDrawables(null, null, null, null);
            }
            // An amount of "12.50" shows as "-12.50元"; the amount string is printed as received.
            moneyTxt.setText("-" + respAccountHistorieMode.getAmount() + "元");
            iconTypeImg.setImageResource(R.drawable.account_search_withdrawal);
        } else {
            // Same reset for income rows, which may reuse a view that last showed a withdrawal.
            moneyTxt.setCompoundDrawables(null, null, null, null);
            moneyTxt.setText(respAccountHistorieMode.getAmount() + "元");
            iconTypeImg.setImageResource(R.drawable.account_search_earnings);
        }
        return layout;
    }

    @Override
    public View getGroupView(final int section, View convertView, ViewGroup parent) {
        RelativeLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflator.inflate(R.layout.account_search_list_header_layout, null);
            if (layout.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                applyLayoutHeight(parent, layout, 35);
            } else {
                applyAbsLayoutHeight(parent, layout, 35);
            }
        } else {
            layout = (RelativeLayout) convertView;
        }

        ((TextView) layout.findViewById(R.id.searchDateTxt)).setText(histories.get(section).getMonth());
        // The listener is set on every bind, replacing the one a recycled header carried, so the
        // captured section matches the header now shown.
        layout.findViewById(R.id.searchDateIconImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("searchDateIconImg", "searchDateIconImg " + histories.get(section).getMonth());
            }
        });

        return layout;
    }


    /**
     * Converts heightDP to pixels with the parent's display metrics and truncates, so at density
     * 2.0, 35dp becomes 70px. Width always matches the parent.
     */
    public void applyLayoutHeight(View parent, RelativeLayout layout, float heightDP) {
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDP, parent.getContext().getResources().getDisplayMetrics())));
    }

    /**
     * Same size rule, but uses AbsListView.LayoutParams, the params type that list rows carry.
     */
    public void applyAbsLayoutHeight(View parent, RelativeLayout layout, float heightDP) {
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDP, parent.getContext().getResources().getDisplayMetrics())));
    }
}
