/*
 * Shows two message pages in a ViewPager and keeps the two tab labels in step with it. A tab click
 * only moves the pager; the pager's page-change callback then marks the matching tab, so swipes
 * and clicks both reach selectTab by the same path. The order of the fragment list fixes the
 * positions: 0 is PersonMsgFragment and 1 is SystemMsgFragment. The tab clicks and selectTab
 * hard-code those two numbers. Back, close and the BaseActivity finish hook each just call finish.
 */
package com.zenvito.partner.models.message.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.message.ui.adapter.MessageAdapter;
import com.zenvito.partner.models.message.ui.fragment.PersonMsgFragment;
import com.zenvito.partner.models.message.ui.fragment.SystemMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: 个人消息 and 系统通知 pages, switched by the two tabs or by swiping
 */
public class MessageAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener {

    CommonTitleWidget ctv;
    TextView personTab;
    TextView systemTab;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_message_layout);
        ctv = findViewById(R.id.cvTilteCustom);
        personTab = findViewById(R.id.tv_message_tab_person);
        systemTab = findViewById(R.id.tv_message_tab_system);
        viewPager = findViewById(R.id.vp_message);

        ctv.showBackView();
        ctv.setMiddelContent("消息中心");
        ctv.setOnClickBackListener(this);

        // Adding a page or changing this order shifts the positions that the tab handlers and
        // selectTab rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PersonMsgFragment());
        fragments.add(new SystemMsgFragment());
        viewPager.setAdapter(new MessageAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Moving the pager is enough here, because onPageSelected then updates the highlight
        // whenever the page actually changes.
        personTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        systemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // ViewPager does not report its starting page through onPageSelected, so the first tab is
        // marked here by hand.
        selectTab(0);
    }

    /**
     * Exactly one tab is selected for position 0 or 1; any other position clears both tabs.
     */
    private void selectTab(int position) {
        personTab.setSelected(position == 0);
        systemTab.setSelected(position == 1);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
    }
}
