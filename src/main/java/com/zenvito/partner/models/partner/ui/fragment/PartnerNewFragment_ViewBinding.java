/*
 * Binds PartnerNewFragment's annotated fields and click handler to its layout. The constructor
 * looks up each view by id under the source root, checks its type and assigns it into the
 * fragment. Four of these views also get a debouncing listener that forwards to onViewClicked, and
 * each is kept so unbind can detach it. unbind clears everything exactly once.
 */
package com.zenvito.partner.models.partner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvito.partner.R;

public class PartnerNewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, so a second unbind can be refused.
   */
  private PartnerNewFragment target;

  /**
   * References to the four clickable views, held only so unbind can clear their listeners.
   */
  private View viewLookDetail;

  private View viewServicePhone;

  private View viewReferrerPhone;

  private View viewSendPartner;

  @UiThread
  public PartnerNewFragment_ViewBinding(final PartnerNewFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes binding throw at once, with the quoted
    // description naming the field in the message.
    view = Utils.findRequiredView(source, R.id.ll_look_detail, "field 'mLlLookDetail' and method 'onViewClicked'");
    target.mLlLookDetail = Utils.castView(view, R.id.ll_look_detail, "field 'mLlLookDetail'", LinearLayout.class);
    viewLookDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPartnerNumber = Utils.findRequiredViewAsType(source, R.id.tv_partner_number, "field 'mTvPartnerNumber'", TextView.class);
    target.mTvPartnerMerchantsNumber = Utils.findRequiredViewAsType(source, R.id.tv_partner_merchants_number, "field 'mTvPartnerMerchantsNumber'", TextView.class);
    target.mTvPartnerLowerNumber = Utils.findRequiredViewAsType(source, R.id.tv_partner_lower_number, "field 'mTvPartnerLowerNumber'", TextView.class);
    target.mTvFacilitatorName = Utils.findRequiredViewAsType(source, R.id.servicerName, "field 'mTvFacilitatorName'", TextView.class);
    // This layout's phone views are clickable TextViews, so castView checks for TextView here
    // rather than LinearLayout.
    view = Utils.findRequiredView(source, R.id.servicePhone, "field 'mTvFacilitatorPhone' and method 'onViewClicked'");
    target.mTvFacilitatorPhone = Utils.castView(view, R.id.servicePhone, "field 'mTvFacilitatorPhone'", TextView.class);
    viewServicePhone = view;
    // The listener holds target until unbind removes it. Rapid repeat taps are dropped by the
    // debouncing base class before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.referrerPhoneTxt, "field 'mTvReferrerPhone' and method 'onViewClicked'");
    target.mTvReferrerPhone = Utils.castView(view, R.id.referrerPhoneTxt, "field 'mTvReferrerPhone'", TextView.class);
    viewReferrerPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReferrerName = Utils.findRequiredViewAsType(source, R.id.referrerName, "field 'mTvReferrerName'", TextView.class);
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
    PartnerNewFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of dereferencing
    // the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the fragment keeps no reference to its destroyed
    // views.
    target.mLlLookDetail = null;
    target.mTvPartnerNumber = null;
    target.mTvPartnerMerchantsNumber = null;
    target.mTvPartnerLowerNumber = null;
    target.mTvFacilitatorName = null;
    target.mTvFacilitatorPhone = null;
    target.mTvReferrerPhone = null;
    target.mTvReferrerName = null;
    target.sendPartnerLLyt = null;

    // Clearing each listener removes the view's reference to the fragment captured by that
    // listener.
    viewLookDetail.setOnClickListener(null);
    viewLookDetail = null;
    viewServicePhone.setOnClickListener(null);
    viewServicePhone = null;
    viewReferrerPhone.setOnClickListener(null);
    viewReferrerPhone = null;
    viewSendPartner.setOnClickListener(null);
    viewSendPartner = null;
  }
}
