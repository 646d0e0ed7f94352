/*
 * Screen that shows a page from the URL in the "extras" bundle of its intent, inside a
 * JavaScript-enabled WebView. BaseActivity's onCreate sets the layout and binds wvContent, then
 * the extras are read, the header title is chosen and initView configures the WebView and loads
 * the URL. The page can call CallJsOperator.signOut(), which posts "refresh" on EventBus and
 * closes the screen.
 */
package com.renvenia.college.webview;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.wv_content)
    WebView wvContent;
    private String url;
    private String title;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before the title is chosen; with no bundle, url and title stay null
        // and the default title is used.
        getExtras();
        if (CommonFunctionUtil.isEmpty(title)) {
            setHeadTitle("公告详情");
        } else {
            setHeadTitle(title);
        }
        initView();
    }

    private void getExtras() {
        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            url = extras.getString("url");
            title = extras.getString("title");
            type = extras.getInt("type");
        }
    }

    private void initView() {
        WebSettings mWebSettings = wvContent.getSettings();
        //设置支持javaScript 脚本
        mWebSettings.setJavaScriptEnabled(true);
        //设置在WebView内部是否采用内置的缩放机制
        mWebSettings.setBuiltInZoomControls(true);
        // Each load fetches the page again instead of using the cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上HTTPS页面不加载HTTP的脚本和资源
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //页面可通过 CallJsOperator 调用原生方法
        wvContent.addJavascriptInterface(new HandleJsCall(), "CallJsOperator");

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every navigation inside this WebView rather than handing
                // it to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
            }
        });
        LogUtil.logE("<---------------------" + url);
        wvContent.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    class HandleJsCall {
        @JavascriptInterface
        public void signOut() {
            LogUtil.logE("<----------------------signOut----->");
            // Posts the plain string "refresh", so subscribers to String events can reload their
            // data before this screen closes.
            EventBus.getDefault().post("refresh");
            WebViewActivity.this.finish();
        }
    }
}
