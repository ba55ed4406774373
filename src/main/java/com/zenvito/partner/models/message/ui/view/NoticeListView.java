package com.zenvito.partner.models.message.ui.view;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListModel;

/**
 * 个人消息列表 view, driven by MessagePresenter
 */
public interface NoticeListView extends UiActionListener {
    /**
     * 显示一页消息
     */
    void showNoticeList(BaseResponseModel<RespQueryNoticeListModel> data);

    /**
     * 加载失败，结束刷新或加载
     */
    void refreshList();
}
