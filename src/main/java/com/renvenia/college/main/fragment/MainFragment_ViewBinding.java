/*
 * Binds the views of a MainFragment's layout onto that fragment's fields and later clears them
 * again. The constructor looks up each view by id inside the given source view and assigns it to
 * the matching field, checking its type as it goes. unbind then nulls every one of those fields
 * and drops the target, so it works only once per binding.
 */
package com.renvenia.college.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenia.college.view.MyTextSwitch;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.common.view.CacWaveView;
import com.brivatix.chaoaicai.view.banner.ConvenientBanner;
import com.obvalin.hexue.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value here marks the binding as already cleared.
   */
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // These lookups are required, so a layout that lacks one of these ids fails here at bind time
    // instead of leaving a null field to crash later.
    target.colContent = Utils.findRequiredViewAsType(source, R.id.col_content, "field 'colContent'", CoordinatorLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.cwvProgress = Utils.findRequiredViewAsType(source, R.id.cwv_progress, "field 'cwvProgress'", CacWaveView.class);
    target.tvRefreshText = Utils.findRequiredViewAsType(source, R.id.tv_refreshText, "field 'tvRefreshText'", TextView.class);
    target.cbBanners = Utils.findRequiredViewAsType(source, R.id.cb_banners, "field 'cbBanners'", ConvenientBanner.class);
    target.clNotice = Utils.findRequiredViewAsType(source, R.id.cl_notice, "field 'clNotice'", ConstraintLayout.class);
    target.mtsNewMsg = Utils.findRequiredViewAsType(source, R.id.mts_newMsg, "field 'mtsNewMsg'", MyTextSwitch.class);
    // tvDetail is the only optional lookup, so a layout without tv_detail leaves the field null
    // and MainFragment code must cope with a null tvDetail.
    target.tvDetail = Utils.findOptionalViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind call ends here, because the first call already set the target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object itself lives on.
    target.colContent = null;
    target.llProgress = null;
    target.cwvProgress = null;
    target.tvRefreshText = null;
    target.cbBanners = null;
    target.clNotice = null;
    target.mtsNewMsg = null;
    target.tvDetail = null;
    target.tabs = null;
    target.vpContent = null;
  }
}
