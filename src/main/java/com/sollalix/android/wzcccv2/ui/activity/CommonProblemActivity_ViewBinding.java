/*
 * Binds CommonProblemActivity's header, state layout and two RecyclerViews from a view tree into
 * the activity's fields. It also sends clicks on the back button and the contact-us layout to the
 * activity's single OnClick method. The constructor must run before any of those fields are read.
 * unbind clears every field and detaches both listeners, after which the binder cannot be used
 * again.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.widget.MyStateLayout;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks the binding as already cleared.
   */
  private CommonProblemActivity target;

  /**
   * Keeps the back button view so unbind can detach its click listener after the activity field is
   * nulled; the next field does the same for the contact-us layout.
   */
  private View view2131296475;

  private View view2131297202;

  @UiThread
  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    View view;
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    // The view is looked up once and held in a local so the same instance is cast into the field,
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.problem_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mNavRv = Utils.findRequiredViewAsType(source, R.id.problem_nav_rv, "field 'mNavRv'", RecyclerView.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.problem_list_rv, "field 'mListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.problem_contact_us, "field 'mContactUsBtn' and method 'OnClick'");
    target.mContactUsBtn = Utils.castView(view, R.id.problem_contact_us, "field 'mContactUsBtn'", LinearLayout.class);
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mStateLayout = null;
    target.mNavRv = null;
    target.mListRv = null;
    target.mContactUsBtn = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;
  }
}
