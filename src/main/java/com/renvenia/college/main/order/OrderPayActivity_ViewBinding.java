/*
 * Connects OrderPayActivity's tvFee and rgPay fields to views in its layout and routes btn_surePay
 * clicks to its onClick. unbind clears the fields and the button's listener again.
 */
package com.renvenia.college.main.order;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  private View viewBtnSurePay;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw if an id is missing or has another type, naming the field
    // or method in the message.
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_surePay, "method 'onClick'");
    viewBtnSurePay = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts has run, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFee = null;
    target.rgPay = null;

    // Removing the listener drops the button's reference to the activity.
    viewBtnSurePay.setOnClickListener(null);
    viewBtnSurePay = null;
  }
}
