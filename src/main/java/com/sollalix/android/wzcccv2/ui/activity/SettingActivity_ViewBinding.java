/*
 * Wires SettingActivity's layout into its fields: the status bar holder, the avatar, nickname and
 * user id views, and six clickable rows and buttons. The debounced listeners on those six all call
 * SettingActivity.OnClick with the clicked view. The constructor must run after the content view
 * is set. unbind may run once; it nulls the ten fields and detaches the six listeners so the old
 * view tree no longer reaches the activity.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null value means the bindings were already released.
   */
  private SettingActivity target;

  /**
   * The six View fields keep the clickable views in binding order: back, user id row, agreement,
   * privacy policy, feedback and login. Each is paired with the listener removed in unbind.
   */
  private View view2131296475;

  private View view2131297330;

  private View view2131297329;

  private View view2131297328;

  private View view2131297324;

  private View view2131297326;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as root, so the lookups succeed only if the content view was
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing or differently typed view makes these lookups throw IllegalStateException with the
    // quoted description, which names the field and, for clickable views, the OnClick method too.
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mHeadImgIv = Utils.findRequiredViewAsType(source, R.id.setting_head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.setting_nickname_tv, "field 'mNicknameTv'", TextView.class);
    // The user id row gets a listener because OnClick copies the uid to the clipboard; mUserIdTv,
    // bound next, is for display only.
    view = Utils.findRequiredView(source, R.id.setting_userid_rl, "field 'mUserIdLayout' and method 'OnClick'");
    target.mUserIdLayout = Utils.castView(view, R.id.setting_userid_rl, "field 'mUserIdLayout'", RelativeLayout.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.setting_userid_tv, "field 'mUserIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_user_agreement, "field 'mUserAgreement' and method 'OnClick'");
    target.mUserAgreement = Utils.castView(view, R.id.setting_user_agreement, "field 'mUserAgreement'", RelativeLayout.class);
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_policy, "field 'mPrivacypolicy' and method 'OnClick'");
    target.mPrivacypolicy = Utils.castView(view, R.id.setting_privacy_policy, "field 'mPrivacypolicy'", RelativeLayout.class);
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback_btn, "field 'mFeedbackBtn' and method 'OnClick'");
    target.mFeedbackBtn = Utils.castView(view, R.id.setting_feedback_btn, "field 'mFeedbackBtn'", RelativeLayout.class);
    view2131297324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The login button is bound as clickable even though SettingActivity may set it to GONE, and a
    // GONE view receives no clicks.
    view = Utils.findRequiredView(source, R.id.setting_login_btn, "field 'mLoginBtn' and method 'OnClick'");
    target.mLoginBtn = Utils.castView(view, R.id.setting_login_btn, "field 'mLoginBtn'", ImageView.class);
    view2131297326 = view;
    // The listener calls OnClick on the constructor's final target parameter, not on the field, so
    // clearing the field alone would not stop it.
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
    SettingActivity target = this.target;
    // A second unbind throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mHeadImgIv = null;
    target.mNicknameTv = null;
    target.mUserIdLayout = null;
    target.mUserIdTv = null;
    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mFeedbackBtn = null;
    target.mLoginBtn = null;

    // Each stored view drops its listener before its reference is cleared, releasing the captured
    // activity.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
  }
}
