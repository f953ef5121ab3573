/*
 * intentTo packs a title and URL into the intent, and the lifecycle hooks read them back: initData
 * finds the views and sizes the status-bar spacer, initWidget sets the title, back button and
 * WebView settings, and processLogic loads the URL. processLogic and onBackPressed use the WebView
 * found in initData, so that hook must run first. Back steps through WebView history before
 * closing, and the WebView is destroyed with the activity.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseActivity;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;
import com.sollalix.android.wzcccv2.utils.SystemBarUtil;

/**
 * In-app browser: a title bar with a back button over a WebView that loads the given page
 * (agreement, privacy policy, feedback).
 */
public class BrowserActivity extends BaseActivity {

    /**
     * Extra keys shared by intentTo and the reads in initWidget and processLogic.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context such as a dialog's.
     */
    public static void intentTo(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private RelativeLayout mSystemBar;
    private ImageView mBackBtn;
    private TextView mTitleTv;
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar = findViewById(R.id.browser_system_bar);
        mBackBtn = findViewById(R.id.browser_back_btn);
        mTitleTv = findViewById(R.id.browser_title_tv);
        mWebView = findViewById(R.id.browser_web_view);
        // The spacer takes the status bar's height so the title bar sits below the now transparent
        // status bar.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // With no title extra this is null, and the title simply shows empty.
        mTitleTv.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mBackBtn.setOnClickListener(v -> onBackPressed());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page rather than in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing URL leaves the page blank instead of calling loadUrl with null.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Back goes back through the pages first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is found only in initData, hence the null check before releasing it.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
