/*
 * Covers the settlement card. The tests show the bound card, bind a new one through card-number
 * lookup, the province and city pickers and the branch search, check the order in which save names
 * empty fields, and refuse an unknown card. setUp resets the Backend and logs in. Sub-screens are
 * driven by hand: the started intent is captured, the activity is built from it, and its result
 * code and data are handed back to the caller with receiveResult, because Robolectric does not
 * deliver results between activities on its own. Anything that loads from the server is awaited
 * with Backend.waitUntil.
 */
package com.zenvito.partner.models.personalcenter.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindInformationModel;
import com.zenvito.partner.models.personalcenter.ui.activity.AddDebitAty;
import com.zenvito.partner.models.personalcenter.ui.activity.CityAty;
import com.zenvito.partner.models.personalcenter.ui.activity.ProvinceAty;
import com.zenvito.partner.models.personalcenter.ui.activity.SearchBranchAty;
import com.zenvito.partner.models.personalcenter.ui.activity.ShowDebitAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebitCardTest {

    @Before
    public void setUp() {
        Backend.reset();
        Backend.logIn("13800138000");
    }

    @Test
    public void showsTheBoundCardAndOffersToChangeIt() {
        ShowDebitAty show = Robolectric.buildActivity(ShowDebitAty.class).setup().get();
        // The bank name appears only once the card has loaded, so it serves as the ready signal
        // for the rest of the screen.
        Backend.waitUntil("the card", () -> "中国工商银行".equals(text(show, R.id.debitcardBankNameTxt)));

        assertEquals("借记卡", text(show, R.id.debitcardBankTypeTxt));
        // Digits are grouped in fours and all but the last four are masked. The stored 19-digit
        // number ends in 3445, which gives ●●●3 in the fourth group and 445 in the fifth.
        assertEquals("●●●● ●●●● ●●●● ●●●3 445", text(show, R.id.customBankCardNum));
        assertEquals("张伟", text(show, R.id.cardholderName));
        assertEquals("北京市北京市", text(show, R.id.openBankAdr));
        assertEquals("中国工商银行北京西单支行", text(show, R.id.openBankInfo));
        GradientDrawable card = (GradientDrawable) show.findViewById(R.id.debitcard_card_rLyt).getBackground();
        // The card background is a gradient, and its first colour depends on the bank.
        assertEquals(Color.parseColor("#e84a4a"), card.getColors()[0]);
        ImageView logo = show.findViewById(R.id.debitcardBankIconImg);
        // Glide fades from its placeholder to the logo the stand-in serves
        Backend.waitUntil("the logo", () -> logo.getDrawable() instanceof TransitionDrawable);
        TransitionDrawable fade = (TransitionDrawable) logo.getDrawable();
        // Layer 0 of the fade is the default_bank placeholder resource and layer 1 is the loaded
        // logo.
        assertEquals(R.drawable.default_bank, shadowOf(fade.getDrawable(0)).getCreatedFromResId());
        assertTrue(fade.getDrawable(1) instanceof GlideDrawable);

        ((CommonTitleWidget) show.findViewById(R.id.cvTilteCustom)).getRightObj().performClick();
        Intent change = shadowOf(show).getNextStartedActivity();
        assertEquals(AddDebitAty.class.getName(), change.getComponent().getClassName());
        // The current card details go to AddDebitAty as the serializable findInformation extra,
        // and the form fills its holder name and ID number from them.
        RespFindInformationModel known = (RespFindInformationModel) change.getExtras().getSerializable("findInformation");
        assertEquals("6222020200112233445", known.getSettleCardBean().getBankAccountNo());
        AddDebitAty add = Robolectric.buildActivity(AddDebitAty.class, change).setup().get();
        assertEquals("张伟", text(add, R.id.accountNameExt));
        assertEquals("110101199003071234", text(add, R.id.idCardExt));
    }

    @Test
    public void bindsACardPickedByLookupRegionAndBranch() {
        // the operator unbinds the card on the backend: the personal tab offers to add one
        Backend.get("https://ds.example/stub/personal/setUser?userName=13800138000&settleStatus=INIT");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.showTab(MainActivity.TAB_PERSONAL);
        Backend.waitUntil("the tab", () -> main.getString(R.string.notBoundSettleCard).equals(text(main, R.id.settleStatusTxt)));
        Intent next = openMyBank(main, AddDebitAty.class);

        AddDebitAty add = Robolectric.buildActivity(AddDebitAty.class, next).setup().get();
        Backend.waitUntil("the holder", () -> "张伟".equals(text(add, R.id.accountNameExt)));
        assertEquals("110101199003071234", text(add, R.id.idCardExt));
        ((TextView) add.findViewById(R.id.bankNumExt)).setText("6217001234567890123");
        Backend.waitUntil("the bank", () -> "中国建设银行".equals(text(add, R.id.openBankExt)));

        // region: province, then city
        add.findViewById(R.id.openBankAdressExt).performClick();
        Intent toProvince = shadowOf(add).getNextStartedActivity();
        ActivityController<ProvinceAty> provinceController = Robolectric.buildActivity(ProvinceAty.class, toProvince).setup();
        tapRow(provinceController.get(), "北京市");
        Intent toCity = shadowOf(provinceController.get()).getNextStartedActivity();
        // the province screen is made anew (a turn of the phone) while the city list is open
        ProvinceAty province = provinceController.recreate().get();
        CityAty city = Robolectric.buildActivity(CityAty.class, toCity).setup().get();
        tapRow(city, "北京市");
        assertTrue(city.isFinishing());
        shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(add).receiveResult(toProvince, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        // The region field shows the province name followed by the city name, with nothing between
        // them.
        assertEquals("北京市北京市", text(add, R.id.openBankAdressExt));

        // branch of that bank in that city, by typed text
        add.findViewById(R.id.openBankBranchInfoExt).performClick();
        Intent toBranch = shadowOf(add).getNextStartedActivity();
        SearchBranchAty search = Robolectric.buildActivity(SearchBranchAty.class, toBranch).setup().get();
        ListView branches = search.findViewById(R.id.ll_search_branch_city_list);
        ((TextView) search.findViewById(R.id.et_search_branch_search)).setText("西单");
        // The typed text filters the branches of the looked-up bank in the chosen city. The test
        // waits until exactly one row remains and checks its name.
        Backend.waitUntil("the branches", () -> branches.getAdapter() != null && branches.getAdapter().getCount() == 1
                && "中国建设银行北京西单支行".equals(rowText(branches.getAdapter(), 0, branches, R.id.tv_item_bankname)));
        // A null view at position 0 is enough to fire the list's item-click listener, which
        // returns the branch and finishes the search screen.
        branches.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(toBranch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("中国建设银行北京西单支行", text(add, R.id.openBankBranchInfoExt));
        // a card of another bank drops that branch; the branch is picked again for this card's bank
        ((TextView) add.findViewById(R.id.bankNumExt)).setText("6222020200112233445");
        Backend.waitUntil("the other bank", () -> !"中国建设银行".equals(text(add, R.id.openBankExt)));
        assertEquals("", text(add, R.id.openBankBranchInfoExt));
        ((TextView) add.findViewById(R.id.bankNumExt)).setText("6217001234567890123");
        Backend.waitUntil("the bank again", () -> "中国建设银行".equals(text(add, R.id.openBankExt)));
        shadowOf(add).receiveResult(toBranch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        add.findViewById(R.id.saveDebitcardBtn).performClick();
        // On success the screen shows a toast and finishes. The finish is awaited because the save
        // is asynchronous.
        Backend.waitUntil("the save", add::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // back on the tab: the card is bound and shows
        mainController.pause().resume();
        Backend.waitUntil("the bound tab", () -> main.getString(R.string.boundSettleCard).equals(text(main, R.id.settleStatusTxt)));
        next = openMyBank(main, ShowDebitAty.class);
        ShowDebitAty show = Robolectric.buildActivity(ShowDebitAty.class, next).setup().get();
        Backend.waitUntil("the new card", () -> "中国建设银行".equals(text(show, R.id.debitcardBankNameTxt)));
        // For 6217001234567890123 the groups are 6217 0012 3456 7890 123, so the last four digits
        // show as ●●●0 123.
        assertEquals("●●●● ●●●● ●●●● ●●●0 123", text(show, R.id.customBankCardNum));
        assertEquals("北京市北京市", text(show, R.id.openBankAdr));
        assertEquals("中国建设银行北京西单支行", text(show, R.id.openBankInfo));
    }

    @Test
    public void saveStopsAtEachEmptyFieldInFormOrder() {
        // Built without an intent, the form takes the holder's name and ID number from the
        // Backend.
        AddDebitAty add = Robolectric.buildActivity(AddDebitAty.class).setup().get();
        Backend.waitUntil("the holder", () -> "张伟".equals(text(add, R.id.accountNameExt)));
        TextView name = add.findViewById(R.id.accountNameExt);
        TextView idCard = add.findViewById(R.id.idCardExt);
        TextView bank = add.findViewById(R.id.openBankExt);
        TextView region = add.findViewById(R.id.openBankAdressExt);
        View save = add.findViewById(R.id.saveDebitcardBtn);

        // Each save shows the toast for the first empty field in form order: name, ID, card
        // number, bank, region, branch. The branch is never filled, so the last save also stops
        // and the screen stays open.
        name.setText("");
        assertSaveSays(save, "请输入开户人姓名");
        name.setText("张伟");
        idCard.setText("");
        assertSaveSays(save, "请输入开户人身份证号码");
        idCard.setText("110101199003071234");
        assertSaveSays(save, "请输入银行卡卡号");
        ((TextView) add.findViewById(R.id.bankNumExt)).setText("6222020200112233");
        assertSaveSays(save, "请输入开户行名称");
        bank.setText("中国工商银行");
        assertSaveSays(save, "请输入开户行省市地址");
        region.setText("北京市北京市");
        assertSaveSays(save, "请输入开户行分行名称");
        assertFalse(add.isFinishing());
    }

    @Test
    public void unknownCardNumberIsRefused() {
        AddDebitAty add = Robolectric.buildActivity(AddDebitAty.class).setup().get();
        Backend.waitUntil("the holder", () -> "张伟".equals(text(add, R.id.accountNameExt)));
        ((TextView) add.findViewById(R.id.bankNumExt)).setText("9999001234567890123");
        // A number with an unknown prefix gets the refusal toast and leaves the bank field empty,
        // so save then stops at the bank name.
        Backend.waitUntil("the refusal", () -> "暂不支持该银行卡，请核对卡号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(add, R.id.openBankExt));
        assertSaveSays(add.findViewById(R.id.saveDebitcardBtn), "请输入开户行名称");
    }

    /**
     * Reads the latest toast right after the click, so the check holds only if validation shows
     * its toast synchronously.
     */
    private static void assertSaveSays(View save, String message) {
        save.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the picker row (ProvinceAty/CityAty) with the given name, once the list has loaded. */
    private static void tapRow(Activity picker, String name) {
        // Both picker screens use the same list ID, provinceList, and the same row label ID,
        // bankNameTxt.
        ListView list = picker.findViewById(R.id.provinceList);
        Backend.waitUntil("the rows", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with no convertView, and its label is clicked. The
            // selection therefore depends on the label's own click listener, not on the ListView's
            // item click.
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row.findViewById(R.id.bankNameTxt);
            if (name.equals(label.getText().toString())) {
                label.performClick();
                return;
            }
        }
        // Raised when no row's label matches the name exactly.
        throw new AssertionError("no row " + name);
    }

    /** Taps the tab's "my bank card" entry until the settle status has loaded and it opens a screen. */
    /** Taps "my bank card" until it opens the screen (the tab's settle status loads on its own). */
    private static Intent openMyBank(MainActivity main, Class<?> screen) {
        // A one-element array carries the intent out of the lambda. Every poll clicks again and
        // takes the next started intent, so starts of other screens made before the settle status
        // loaded are discarded until the wanted screen appears.
        Intent[] next = new Intent[1];
        Backend.waitUntil("my bank card to open " + screen.getSimpleName(), () -> {
            main.findViewById(R.id.pc_ll_my_bank).performClick();
            next[0] = shadowOf(main).getNextStartedActivity();
            return next[0] != null && screen.getName().equals(next[0].getComponent().getClassName());
        });
        return next[0];
    }

    private static String rowText(Adapter adapter, int position, ListView list, int id) {
        // Inflates a fresh row at the given position and reads the TextView with the given ID from
        // it.
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
