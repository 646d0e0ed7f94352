/*
 * Shows the student's personal details and leads to the phone re-binding screen. onCreate sets the
 * title, registers with EventBus and asks the presenter for the info; the results come back
 * through the IBaseView callbacks onSuccess and onFailure. onSuccess fills the text views and
 * keeps the unmasked mobile in originPhone, which a tap on the phone row hands to
 * ChangePhoneBindActivity. A "REFRESH_PERSON_INFO" event repeats the request, and the registration
 * made in onCreate is undone in onDestroy.
 */
package com.renvenia.college.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.bean.PersonInfo;
import com.renvenia.college.presenter.PersonInfoPresenter;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * <b>Description</b>：个人信息页面<br>
 */
public class PersonInfoActivity extends BaseActivity<IBaseView, PersonInfoPresenter> implements IBaseView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_studyNo)
    TextView tvStudyNo;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_className)
    TextView tvClassName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * The bound phone as loaded, handed to the re-binding screen. Null until the info arrives.
     */
    private String originPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHead();

        // NewPhoneBindActivity posts REFRESH_PERSON_INFO after a new phone is bound.
        EventBus.getDefault().register(this);

        // Until this request succeeds, originPhone stays null, so taps on the phone row are
        // ignored.
        mPresenter.getPersonInfo();
    }

    private void initHead() {
        setHeadTitle("个人信息");
    }

    @OnClick(R.id.ll_phone)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_phone) {
            // Nothing to re-bind until the current phone is known.
            if (CommonFunctionUtil.isEmpty(originPhone)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("originPhone", originPhone);
            ActivityTaskManager.goToActivity(this, ChangePhoneBindActivity.class, bundle);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type are ignored, and the screen keeps what it showed before.
        if (result instanceof PersonInfo) {
            PersonInfo personInfo = (PersonInfo) result;
            // Kept unmasked, since the re-binding screen receives this value; only the displayed
            // copy below is masked.
            originPhone = personInfo.getMobile();
            tvName.setText(personInfo.getName());
            tvStudyNo.setText(personInfo.getStuNo());
            tvMajor.setText(personInfo.getMajorName());
            tvClassName.setText(personInfo.getClassName());
            // The middle four digits are masked, as on the re-binding screen.
            tvPhone.setText(CommonFunctionUtil.replacePhone(originPhone));
        }
    }

    @Override
    public void onFailure(Object error) {
        // The error is cast to String, so it must be the message text to show.
        ToastUtil.showCenterToast(this, (String) error);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        // Every other event posted on the bus is ignored.
        if ("REFRESH_PERSON_INFO".equals(event)) {
            mPresenter.getPersonInfo();
        }
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the bus stops holding and calling this finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
