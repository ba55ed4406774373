/*
 * Connects PartnerFragment's annotated view fields and its click handler to the views of the
 * inflated layout. The constructor finds each view by id under the source root, casts it to the
 * field's type and stores it in the fragment. The four clickable views also get a listener that
 * forwards to onViewClicked, and each is kept in a private field so unbind can detach it. unbind
 * reverses all of this once and refuses a second call.
 */
package com.zenvito.partner.models.partner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvito.partner.R;

public class PartnerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PartnerFragment target;

  /**
   * The clickable views are held here only so unbind can remove their listeners without looking
   * them up again.
   */
  private View viewReferrerPhone;

  private View viewFacilitatorPhone;

  private View viewLookDetail;

  private View viewSendPartner;

  @UiThread
  public PartnerFragment_ViewBinding(final PartnerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and castView throws if the view is
    // not a LinearLayout. The quoted description names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_referrer_phone, "field 'mLlReferrerPhone' and method 'onViewClicked'");
    target.mLlReferrerPhone = Utils.castView(view, R.id.ll_referrer_phone, "field 'mLlReferrerPhone'", LinearLayout.class);
    viewReferrerPhone = view;
    // The anonymous listener captures target, so the fragment stays reachable from this view until
    // unbind clears the listener. DebouncingOnClickListener ignores further clicks on any bound
    // view until the main thread has run once more after a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_facilitator_phone, "field 'mLlFacilitatorPhone' and method 'onViewClicked'");
    target.mLlFacilitatorPhone = Utils.castView(view, R.id.ll_facilitator_phone, "field 'mLlFacilitatorPhone'", LinearLayout.class);
    viewFacilitatorPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look_detail, "field 'mLlLookDetail' and method 'onViewClicked'");
    target.mLlLookDetail = Utils.castView(view, R.id.ll_look_detail, "field 'mLlLookDetail'", LinearLayout.class);
    viewLookDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which does the lookup and the type
    // check in one call and throws on either failure.
    target.mTvPartnerNumber = Utils.findRequiredViewAsType(source, R.id.tv_partner_number, "field 'mTvPartnerNumber'", TextView.class);
    target.mTvPartnerMerchantsNumber = Utils.findRequiredViewAsType(source, R.id.tv_partner_merchants_number, "field 'mTvPartnerMerchantsNumber'", TextView.class);
    target.mTvPartnerLowerNumber = Utils.findRequiredViewAsType(source, R.id.tv_partner_lower_number, "field 'mTvPartnerLowerNumber'", TextView.class);
    target.mIvReferrer = Utils.findRequiredViewAsType(source, R.id.iv_referrer, "field 'mIvReferrer'", ImageView.class);
    target.mTvReferrerName = Utils.findRequiredViewAsType(source, R.id.tv_referrer_name, "field 'mTvReferrerName'", TextView.class);
    target.mTvReferrerPhone = Utils.findRequiredViewAsType(source, R.id.tv_referrer_phone, "field 'mTvReferrerPhone'", TextView.class);
    target.mIvFacilitator = Utils.findRequiredViewAsType(source, R.id.iv_facilitator, "field 'mIvFacilitator'", ImageView.class);
    target.mTvFacilitatorName = Utils.findRequiredViewAsType(source, R.id.tv_facilitator_name, "field 'mTvFacilitatorName'", TextView.class);
    target.mTvFacilitatorPhone = Utils.findRequiredViewAsType(source, R.id.tv_facilitator_phone, "field 'mTvFacilitatorPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendPartnerLLyt, "field 'sendPartnerLLyt' and method 'onViewClicked'");
    target.sendPartnerLLyt = Utils.castView(view, R.id.sendPartnerLLyt, "field 'sendPartnerLLyt'", LinearLayout.class);
    viewSendPartner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerFragment target = this.target;
    // Reading and clearing target first makes unbind one-shot: a second call fails with
    // IllegalStateException instead of running again on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's fields to null drops its references to the destroyed view tree;
    // reading them after this gives null.
    target.mLlReferrerPhone = null;
    target.mLlFacilitatorPhone = null;
    target.mLlLookDetail = null;
    target.mTvPartnerNumber = null;
    target.mTvPartnerMerchantsNumber = null;
    target.mTvPartnerLowerNumber = null;
    target.mIvReferrer = null;
    target.mTvReferrerName = null;
    target.mTvReferrerPhone = null;
    target.mIvFacilitator = null;
    target.mTvFacilitatorName = null;
    target.mTvFacilitatorPhone = null;
    target.sendPartnerLLyt = null;

    // Removing each listener breaks the link from the view back to the fragment that the
    // listener's captured target held.
    viewReferrerPhone.setOnClickListener(null);
    viewReferrerPhone = null;
    viewFacilitatorPhone.setOnClickListener(null);
    viewFacilitatorPhone = null;
    viewLookDetail.setOnClickListener(null);
    viewLookDetail = null;
    viewSendPartner.setOnClickListener(null);
    viewSendPartner = null;
  }
}
