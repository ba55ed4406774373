/*
 * Lists system notices in a RecyclerView, page by page through addPageItems, with the same read
 * and unread colors as the personal list. Tapping a row sends its id as a one-element JSON array
 * to NoticePresenter.markAsRead, opens MessageDetailAty with the row and type 0 (which selects the
 * notice endpoint there), then marks the row read and redraws. A long press on a read row asks for
 * confirmation, then removes the row and calls deleteNotice with its id.
 */
package com.zenvito.partner.models.message.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.utils.network.ModelParser;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.models.message.presenter.NoticePresenter;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListDataModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListModel;
import com.zenvito.partner.models.message.ui.activity.MessageDetailAty;
import com.zenvito.partner.models.message.ui.dialog.DelectItemDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SystemMsgAdapter extends RecyclerView.Adapter {
    private List<RespQueryNoticeListDataModel> messages;
    private Context context;
    private NoticePresenter operator;

    public SystemMsgAdapter(Context context, NoticePresenter operator) {
        this.context = context;
        this.operator = operator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((SystemMsgViewHolder) holder, position);
    }

    /**
     * Same paging rule as the personal list, with page 1-based. Example: pageSize 20, page 2, 30
     * rows held: indices 20..29 are cleared and the new rows are inserted at 20. With exactly 20
     * rows held, the size is not greater than 20, so page 2 is appended instead.
     */
    public void addPageItems(int page, int pageSize, RespQueryNoticeListModel model, List<Map<Integer, List<RespQueryNoticeListDataModel>>> operateList) {
        if (this.messages == null) {
            // Created lazily on the first page, and wrapped with Collections.synchronizedList.
            this.messages = Collections.synchronizedList(new ArrayList<>());
        }
        List<RespQueryNoticeListDataModel> models = model.getObject();
        if (models != null && models.size() > 0) {
            //判断当前集合的长度与当前模块的页大小
            if (messages.size() > pageSize * (page - 1) && operateList.get(0).get(page) != null) {
                // Replaces the slot of a 1-based page of pageSize rows whole, as rows deleted here
                // have left the server's pages too. For example, refreshing page 1 after one of its
                // rows was deleted replaces indices 0..9 (the first row of page 2 among them).
                messages.subList(pageSize * (page - 1), Math.min(messages.size(), pageSize * page)).clear();
                messages.addAll(pageSize * (page - 1), models);
            } else {
                messages.addAll(models);
            }
        }
    }

    public SystemMsgViewHolder createHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_system_item_layout, viewGroup, false);
        return new SystemMsgViewHolder(view);
    }

    /**
     * Both listeners capture the bind-time position and read messages at that index when they
     * fire, not when they were set.
     */
    public void bindHolder(SystemMsgViewHolder holder, final int position) {
        holder.titleTxt.setText(messages.get(position).getTitle());
        holder.promptTxt.setText(messages.get(position).getBriefContent());
        holder.timeTxt.setText(messages.get(position).getCreateTime());
        if ("Y".equals(messages.get(position).getIsRead())) {
            holder.titleTxt.setTextColor(Color.parseColor("#999999"));
            holder.promptTxt.setTextColor(Color.parseColor("#999999"));
            holder.timeTxt.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.titleTxt.setTextColor(Color.parseColor("#333333"));
            holder.promptTxt.setTextColor(Color.parseColor("#333333"));
            holder.timeTxt.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> list = new ArrayList<>();
                list.add(messages.get(position).getId());
                // Marking read is sent before the detail screen opens. The local flag is changed
                // afterwards, so the redraw below shows the row in the read color.
                operator.markAsRead(ModelParser.toJson(list));
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageDetail", messages.get(position));
                // Type 0 makes MessageDetailAty call loadNoticeDetail with the row's id.
                bundle.putInt("messageDetail_Type", 0);
                IntentUtil.startActivity((Activity) context, MessageDetailAty.class, bundle);
                messages.get(position).setIsRead("Y");
                SystemMsgAdapter.this.notifyDataSetChanged();
            }
        });

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // only read notices may be deleted
                if ("Y".equals(messages.get(position).getIsRead())) {

                    DelectItemDialog dialog = new DelectItemDialog(context);
                    dialog.show();

                    dialog.setListener(new DelectItemDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The id is taken before removal, because the following rows shift
                            // into this index.
                            String id = messages.get(position).getId();
                            messages.remove(position);
                            SystemMsgAdapter.this.notifyDataSetChanged();
                            operator.deleteNotice(id);
                        }
                    });
                }
                // Returns true even for an unread row, where no dialog opens, so the long press is
                // still consumed and no click follows.
                return true;
            }
        });
    }

    /**
     * Holds the row views for one inflated system item, looked up once when the row is created.
     */
    class SystemMsgViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconImg;
        private final TextView titleTxt;
        private final TextView promptTxt;
        private final TextView timeTxt;
        private final RelativeLayout itemLayout;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.msgIconImg);
            titleTxt = itemView.findViewById(R.id.msgContentTxt);
            promptTxt = itemView.findViewById(R.id.msgPromtTxt);
            timeTxt = itemView.findViewById(R.id.msgCreateTimeTxt);
            itemLayout = itemView.findViewById(R.id.systemItemRLyt);
        }
    }

    @Override
    public int getItemCount() {
        // messages is null until the first addPageItems call.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

}
