/*
 * Loads a course's introduction page into a WebView. onCreate reads the "courseOpenId" argument
 * into a field. onViewCreated runs after the view exists: it turns on JavaScript, keeps navigation
 * inside the view, formats that id into NetWorkConstant.BASE_URL_COURSE_INTRO and loads the
 * result.
 */
package com.renvenia.college.main.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.obvalin.hexue.R;

/**
 * Course introduction tab: the introduction page of the course given by the "courseOpenId"
 * argument.
 */
public class CourseIntroWebViewFragment extends BaseFragment {

    /**
     * Left non-private so the generated binding class can assign it directly.
     */
    @BindView(R.id.wv_content)
    WebView wvContent;

    private String courseOpenId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, so courseOpenId is already set when the URL is built there.
        getExtras();
    }

    private void getExtras() {
        Bundle extras = getArguments();
        // Without arguments, courseOpenId stays null.
        if (extras != null) {
            courseOpenId = extras.getString("courseOpenId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvContent.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this WebView.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets this WebView load the requested URL itself instead of
                // giving it to the system's default handling.
                return false;
            }
        });
        // Read here, not cached: the address follows NetWorkConstant.BASE_URL.
        wvContent.loadUrl(String.format(NetWorkConstant.BASE_URL_COURSE_INTRO, courseOpenId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_intro_web_view;
    }
}
