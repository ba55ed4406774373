/*
 * Shows a paged, pull-to-refresh list of notices loaded through NoticePresenter.loadNoticeList. A
 * refresh asks for page 1, and load-more asks for one more than the number of cached pages.
 * Responses arrive in showNoticeList or refreshList, which close the refresh or load-more
 * indicator according to the current page. Non-empty pages are cached under their page number in
 * the single map held by pages, and that list goes to the adapter with every new page.
 */
package com.zenvito.partner.models.message.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.fragment.BaseFragment;
import com.zenvito.partner.bases.utils.DensityUtil;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListDataModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListModel;
import com.zenvito.partner.models.message.presenter.NoticePresenter;
import com.zenvito.partner.models.message.ui.view.NoticeListCallback;
import com.zenvito.partner.models.message.ui.adapter.SystemMsgAdapter;
import com.zenvito.partner.models.message.utils.SpaceItemDecoration;
import com.zenvito.partner.models.message.widget.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMsgFragment extends BaseFragment implements NoticeListCallback {

    @BindView(R.id.system_msg_swipereshlayout)
    SmartRefreshLayout swipereshlayout;
    @BindView(R.id.system_emptyview)
    View emptyview;
    @BindView(R.id.system_msg_recycleview)
    EmptyRecyclerView recycleview;

    SystemMsgAdapter adapter;
    NoticePresenter presenter;
    RefreshLayout refreshLayout;
    /**
     * Page of the most recent request, read by the callbacks both as the cache key and to pick
     * which indicator to end.
     */
    int page;
    /**
     * A one-element list whose map at index 0 is the page cache passed to the adapter.
     */
    private List<Map<Integer, List<RespQueryNoticeListDataModel>>> pages;
    private int pageSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_system_msg_layout, container, false);
        ButterKnife.bind(this, rootView);
        presenter = new NoticePresenter(getActivity());
        // The presenter is started and given this callback before autoRefresh fires the first
        // request at the end of this method.
        presenter.onStart();
        presenter.setView(this);

        pages = Collections.synchronizedList(new ArrayList<Map<Integer, List<RespQueryNoticeListDataModel>>>());
        pages.add(Collections.<Integer, List<RespQueryNoticeListDataModel>>synchronizedMap(new HashMap<Integer, List<RespQueryNoticeListDataModel>>()));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleview.setLayoutManager(mLayoutManager);
        recycleview.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 8)));
        adapter = new SystemMsgAdapter(getActivity(), presenter);
        recycleview.setAdapter(adapter);
        recycleview.setEmptyView(emptyview);
        // Looks up the same view as swipereshlayout again, typed as RefreshLayout for the listener
        // setup.
        refreshLayout = rootView.findViewById(R.id.system_msg_swipereshlayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        // 刷新加载持有者
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新，从第一页重新加载
                page = 1;
                presenter.loadNoticeList(page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // 加载数据,采用集合首位的自然数页码加 1 即下一页
                page = pages.get(0).size() + 1;
                presenter.loadNoticeList(page);
            }
        });
        // Triggers onRefresh, so the first request is page 1.
        refreshLayout.autoRefresh();
        return rootView;
    }

    @Override
    public void showNoticeList(BaseResponseModel<RespQueryNoticeListModel> listBaseResponseModel) {
        Map<Integer, List<RespQueryNoticeListDataModel>> loadedPages = pages.get(0);
        // The lock object is the same class that PersonMsgFragment locks on, so the two fragments
        // never run this block at the same time.
        synchronized (RespQueryNoticeListModel.class) {
            RespQueryNoticeListModel respData = listBaseResponseModel.getData();
            if (respData.getObject() != null) {
                int size = respData.getObject().size();
                // Only a page with at least one item is cached and passed to the adapter; a null
                // list shows the all-loaded toast.
                if (size > 0 || loadedPages.size() == 0) {
                    if (size > 0) {
                        // On refresh this replaces the previous page 1 entry.
                        loadedPages.put(page, respData.getObject());
                        if (adapter != null) {
                            adapter.addPageItems(page, pageSize, respData, pages);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                showToast("数据全部加载完毕");
            }
        }
        // 刷新或加载完毕
        if (page != 1) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void refreshList() {
        if (page != 1) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

}
