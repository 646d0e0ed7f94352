/*
 * Shows the outcome of an operation with a title, a message, a success or failure icon and a
 * finish button. The values are read from the intent in onCreate before the header and views are
 * set, because both use them. The button may first open another activity named by its class, then
 * closes this one.
 */
package com.renvenia.college.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.obvalin.hexue.R;

/**
 * <b>Description</b>：操作结果页面（手机换绑、支付等）<br>
 * Extras: "title" (header), "msg" (result text), "isSuccess" (icon), and optional "goToClass",
 * the name of the activity the button opens.
 */
public class ResultActivity extends BaseActivity {

    @BindView(R.id.tv_result)
    TextView tvResult;

    private String title;
    private String msg;
    private boolean isSuccess;
    private String goToClass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getExtras();

        setHeadTitle(title);

        initView();
    }

    private void getExtras() {
        // Values come from a Bundle nested under "extras"; without it, title and msg stay null and
        // isSuccess stays false, so the failure icon shows.
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            title = bundle.getString("title");
            msg = bundle.getString("msg");
            isSuccess = bundle.getBoolean("isSuccess");
            goToClass = bundle.getString("goToClass");
        }
    }

    private void initView() {
        // The icon is placed above the text.
        Drawable drawable = getResources().getDrawable(isSuccess ? R.mipmap.ic_success : R.mipmap.ic_failure);
        tvResult.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvResult.setText(msg);
    }

    @OnClick(R.id.btn_finish)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_finish) {
            // Without goToClass the button only closes this screen.
            if (!CommonFunctionUtil.isEmpty(goToClass)) {
                try {
                    // Needs the full class name; a name that cannot be found is only logged.
                    ActivityTaskManager.goToActivity(this, Class.forName(goToClass));
                } catch (ClassNotFoundException e) {
                    LogUtil.logE("goToClass is error:" + goToClass);
                }
            }
            // Reached in both cases, also after a failed lookup.
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }
}
