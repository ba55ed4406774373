package com.zenvito.partner.models.message.ui.view;

import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListModel;

/**
 * 系统通知列表 view, driven by NoticePresenter
 */
public interface NoticeListCallback extends UiActionListener {
    /**
     * 显示一页通知
     */
    void showNoticeList(BaseResponseModel<RespQueryNoticeListModel> data);

    /**
     * 加载失败，结束刷新或加载
     */
    void refreshList();
}
