/*
 * Shows the home navigation menu as icon-and-name cells and hands a tapped cell's model to a
 * listener supplied by the owner, without acting on it itself. onClick calls the listener
 * directly, so setMenuItemListener must be called before the user can tap a cell. HomeFragment
 * does this right after creating the adapter.
 */
package com.zenvito.partner.models.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvito.partner.R;
import com.zenvito.partner.models.home.data.model.respmodel.RespHomeListModel;

import java.util.List;

/**
 * <p/>
 * description：首页导航菜单适配器
 */

public class HomeMenuAdapter extends RecyclerView.Adapter {
    /**
     * A single listener; each call to setMenuItemListener replaces the previous one.
     */
    private MenuItemListener listener;

    public void setMenuItemListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public interface MenuItemListener {
        void onMenuItemClick(RespHomeListModel menuModel);
    }

    private List<RespHomeListModel> menuItems;
    private Context context;

    public HomeMenuAdapter(Context context, List<RespHomeListModel> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_layout, parent, false);
        return new MenuViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates MenuViewHolder.
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        menuViewHolder.nameView.setText(menuItems.get(position).getMenuName());
        // The menu placeholder shows while the icon loads or if no image comes back.
        Glide.with(context)
                .load(menuItems.get(position).getImgUrl())
                .placeholder(R.drawable.home_menu_defualt)//默认加载的图片
                .centerCrop().into(menuViewHolder.iconView);

        // The listener is reinstalled on each bind, capturing the position in use at that moment.
        menuViewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the list's own model object, not a copy, to the listener.
                listener.onMenuItemClick(menuItems.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView iconView;
        private final LinearLayout layoutView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_home_item_name);
            iconView = itemView.findViewById(R.id.iv_home_item_icon);
            layoutView = itemView.findViewById(R.id.ll_item_home_menu_layout);
        }
    }
}
