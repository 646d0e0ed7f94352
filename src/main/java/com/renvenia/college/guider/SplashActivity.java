/*
 * Shows a splash screen while SplashPresenter runs checkUrl and then getBaseUrl, then moves on to
 * LoginActivity two seconds after a result arrives. Success and failure both lead to the login
 * page; a failure first shows its message at the bottom of the screen. Pending moves are dropped
 * in onDestroy.
 */
package com.renvenia.college.guider;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.renvenia.college.account.LoginActivity;
import com.renvenia.college.presenter.SplashPresenter;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

public class SplashActivity extends BaseActivity<IBaseView, SplashPresenter> implements IBaseView {
    /**
     * Created together with the activity on the main thread, so the posted tasks run there and can
     * start activities.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.checkUrl();
        mPresenter.getBaseUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onSuccess(Object result) {

        // Each call posts its own delayed task. After 2000 ms it opens LoginActivity and finishes
        // the splash, so Back does not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityTaskManager.goToActivity(SplashActivity.this, LoginActivity.class);
                SplashActivity.this.finish();
            }
        }, 2000);


    }

    @Override
    public void onFailure(Object result) {
        // The failure payload is cast to String before it is shown.
        ToastUtil.showBottomToast(this, (String) result);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityTaskManager.goToActivity(SplashActivity.this, LoginActivity.class);
                SplashActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        //退出后不再跳转登录页
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
