/*
 * Exercises the partner tab and the invite screen for a logged-in user against the Backend. setUp
 * resets the Backend, logs in and builds a MainActivity that every test shares. openPartnerTab
 * clicks the tab at MainActivity.TAB_PARTNER and waits for its data. next idles the main looper
 * and takes the next started intent. openInvite opens SendPartnerAty from the tab's entry and
 * waits until the code shows. Activities are never launched for real: each test follows the
 * intents the screens start and builds the next activity from them itself.
 */
package com.zenvito.partner.models.partner;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.dialog.ShareDialog;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.partner.ui.activity.SendPartnerAty;
import com.zenvito.partner.models.partner.ui.fragment.PartnerFragment;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvito.partner.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    /**
     * The invite code the Backend serves for this user. LINK is built from it and is expected in
     * the QR image, in the shared text and on the clipboard after the copy-link option.
     */
    static final String CODE = "9614222778";
    static final String LINK = "https://partner-portal.example/invite?code=" + CODE;

    MainActivity main;

    @Before
    public void setUp() {
        Backend.reset();
        Backend.logIn("13800138000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The partner tab, once its data has come. */
    void openPartnerTab() {
        ((ViewGroup) main.findViewById(R.id.mTabLayout)).getChildAt(MainActivity.TAB_PARTNER).performClick();
        // findViewById may return null before the tab's fragment has its view, so that is checked
        // first to keep text() from throwing.
        Backend.waitUntil("partner home", () -> main.findViewById(R.id.servicerName) != null && !text(R.id.servicerName).isEmpty());
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    Intent next() {
        // Idles first so that clicks, dialog buttons and anything else posted to the looper have
        // started their activity.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    SendPartnerAty openInvite() {
        openPartnerTab();
        main.findViewById(R.id.sendPartnerLLyt).performClick();
        // Builds the invite screen from the intent the tab started, since Robolectric only records
        // the start.
        SendPartnerAty invite = Robolectric.buildActivity(SendPartnerAty.class, next()).setup().get();
        Backend.waitUntil("invite code", () -> CODE.equals(((TextView) invite.findViewById(R.id.sendCodeTxt)).getText().toString()));
        return invite;
    }

    @Test
    public void partnerTabShowsCountsAndContactsAndOpensDialerAndDetail() {
        openPartnerTab();
        // Counts are compared as the text the views show, not as numbers.
        assertEquals("4", text(R.id.tv_partner_number));
        assertEquals("12", text(R.id.tv_partner_merchants_number));
        assertEquals("2", text(R.id.tv_partner_lower_number));
        assertEquals("北京顺达服务商", text(R.id.servicerName));
        assertEquals("李娜", text(R.id.referrerName));
        assertEquals("电话: 13900139000", text(R.id.referrerPhoneTxt));

        main.findViewById(R.id.servicePhone).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("呼叫4006001234", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The service number is shown in an AlertDialog first. Only the positive button leads to
        // an ACTION_DIAL intent with a tel: URI.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006001234", dial.getDataString());

        main.findViewById(R.id.ll_look_detail).performClick();
        Intent detail = next();
        assertEquals(CommonWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail link carries the invite code as userNo.
        assertEquals("https://partner-portal.example/partner/lower?userNo=" + CODE, detail.getStringExtra("url"));
    }

    @Test
    public void refusingThePhoneRightsOnThePartnerPageOnlyLeavesTheDialerClosed() {
        PartnerFragment page = new PartnerFragment();
        // The fragment is added directly with commitNow so its view exists at once. Its private
        // homeData field, read by reflection, signals that its data has arrived.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_partner, page).commitNow();
        Backend.waitUntil("partner page data", () -> ReflectionHelpers.getField(page, "homeData") != null);
        page.getView().findViewById(R.id.ll_referrer_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Feeds a denial of both phone permissions for request code 3 straight to the activity.
        // The activity must keep running and must not raise an AlertDialog as a result.
        main.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to read the QR code back
    public void inviteShowsCodeAndQrOfTheInviteLinkCopiesAndOpensIncomePage() throws Exception {
        SendPartnerAty invite = openInvite();
        ImageView qr = (ImageView) invite.findViewById(R.id.sendQrCodeImg);
        // Glide sets either a TransitionDrawable during its crossfade, whose layer 1 is the final
        // image, or the final GlideDrawable itself, so both forms are accepted.
        Backend.waitUntil("QR image", () -> qr.getDrawable() instanceof TransitionDrawable || qr.getDrawable() instanceof GlideDrawable);
        Drawable shown = qr.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) qr.getDrawable()).getDrawable(1) : qr.getDrawable();
        // The image is drawn at its intrinsic size into an ARGB bitmap. Its pixels then pass
        // through ZXing's luminance source, binarizer and QR reader, and the decoded text must
        // equal LINK exactly.
        Bitmap bmp = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
        shown.draw(new Canvas(bmp));
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        assertEquals(LINK, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText());

        invite.findViewById(R.id.copySendCodeBtn).performClick();
        // The copy button puts the bare code on the clipboard, while the share dialog's copy
        // option below puts the whole link there.
        assertEquals(CODE, ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        invite.findViewById(R.id.tv_title_widget_right).performClick();
        Intent income = shadowOf(invite).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), income.getComponent().getClassName());
        assertEquals("https://partner-portal.example/partner/income-explain", income.getStringExtra("url"));
    }

    @Test
    public void shareSendsTheInviteLinkWithTitleAndTextOrSaysTheAppIsMissing() {
        SendPartnerAty invite = openInvite();
        invite.findViewById(R.id.sendPartnerBtn).performClick();
        // Before any target app is installed, choosing that share target ends in the not-installed
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_social_share_wechat).performClick();
        Backend.waitUntil("not installed", () -> "微信客户端没有安装".equals(ShadowToast.getTextOfLatestToast()));
        // an error the share service gives without a message
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        ((UMShareListener) ReflectionHelpers.getField(share, "shareListener")).onError(SHARE_MEDIA.QQ, new Throwable());
        assertEquals("QQ分享失败", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the target package makes the share go through. The result is an ACTION_SEND
        // intent aimed at that package, and a toast built from the target's label and the
        // share_dialog_success string.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        invite.findViewById(R.id.sendPartnerBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_social_share_moments).performClick();
        Backend.waitUntil("shared", () -> ShadowToast.getTextOfLatestToast().startsWith("朋友圈"));
        assertEquals("朋友圈" + app.getString(R.string.share_dialog_success), ShadowToast.getTextOfLatestToast());
        Intent sent = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // the share card: title above, the share text and the link below
        assertEquals("张伟邀请您成为合伙人", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT holds the share text with the code, then a newline, then LINK.
        assertEquals("加入合伙人，推荐商户即可获得收益，邀请码" + CODE + "\n" + LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        // WeChat comes back through WXEntryActivity, which only closes
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());

        invite.findViewById(R.id.sendPartnerBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_social_share_copy).performClick();
        // The copy option puts the full invite link on the clipboard, not the code alone.
        assertEquals(LINK, ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
