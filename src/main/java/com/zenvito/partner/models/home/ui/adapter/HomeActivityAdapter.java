/*
 * Binds activity-page entries into RecyclerView rows, one image per row loaded with Glide, and
 * opens a web page with the entry's H5 URL when the row is tapped. The adapter keeps the caller's
 * list reference instead of making its own copy, so the caller changes that list and then calls
 * notifyDataSetChanged. The click handler casts the stored context to Activity, so the context
 * passed in must be an Activity.
 */
package com.zenvito.partner.models.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.home.data.model.respmodel.RespActivityPageModel;

import java.util.List;

/**
 * <p/>
 * description： 首页 活动页面列表的适配器
 */
public class HomeActivityAdapter extends RecyclerView.Adapter {
    /**
     * The same list instance the caller holds; getItemCount reads its current size on every call.
     */
    private List<RespActivityPageModel> activities;
    private Context context;

    public HomeActivityAdapter(Context context, List<RespActivityPageModel> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pageactivity_layout, parent, false);
        return new ActivityViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever returns ActivityViewHolder.
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
        // A new listener replaces the old one on every bind, so a recycled row opens the URL of
        // the item it now shows; position is the value captured at bind time.
        activityViewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //H5跳转
                Bundle bundle = new Bundle();
                bundle.putString("url", activities.get(position).getH5Url());
                // The "url" bundle key matches the one HomeFragment.openH5Page uses for the same
                // web activity.
                IntentUtil.startActivity((Activity) context, CommonWebViewActivity.class, bundle);
            }
        });
        // The placeholder shows until the image arrives; centerCrop fills the ImageView and trims
        // whatever overflows.
        Glide.with(context)
                .load(activities.get(position).getImgUrl())
                .placeholder(R.drawable.home_activity_default_icon)//默认加载的图片
                .centerCrop().into(activityViewHolder.iconView);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final LinearLayout layoutView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder and reused on every later bind.
            iconView = itemView.findViewById(R.id.iv_item_activity_page_icon);
            layoutView = itemView.findViewById(R.id.ll_item_page_activity_layout);

        }
    }
}
