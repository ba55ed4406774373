/*
 * Robolectric test of MainActivity's earnings tab. It opens the tab as a visitor and expects an
 * empty list. It then logs in, switches away and back so the tab loads again, and checks the
 * business names and yesterday amounts of the two rows. It reuses HomeTest.texts to read one
 * TextView from each laid-out row, in order.
 */
package com.zenvito.partner.models.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void earningsTabListsYesterdaysEarningsByBusinessOnceLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mTabLayout);
        tabs.getChildAt(MainActivity.TAB_EARNINGS).performClick();
        Backend.waitUntil("earnings tab", () -> main.findViewById(R.id.earnings_recyclerview) != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.earnings_recyclerview);
        // logged out the list stays empty
        assertEquals(0, list.getAdapter().getItemCount());

        // The switch to home and back is what makes the tab load again after the login. `list` is
        // still the view found on the first visit, so the wait below only holds if the tab keeps
        // that RecyclerView.
        tabs.getChildAt(MainActivity.TAB_HOME).performClick();
        Backend.logIn("13800138000");
        tabs.getChildAt(MainActivity.TAB_EARNINGS).performClick();
        // getChildCount counts laid-out rows, not adapter items, so the wait also ensures both
        // rows are bound before texts reads them.
        Backend.waitUntil("rows", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("分润收益", "激活返现"), HomeTest.texts(list, R.id.tv_home_earnings_name));
        assertEquals(Arrays.asList("36.80", "50.00"), HomeTest.texts(list, R.id.tv_yesterday_my_sum));
    }
}
