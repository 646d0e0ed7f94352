/*
 * Shows the signed-in teacher's name and number on the "我的" page and offers a way to log out. The
 * person-info request is sent once the view is created, and its reply comes back later through
 * onSuccess, which fills the two bound text views, or through onFailure, which shows a toast. The
 * exit button goes through the activity task manager to leave for the login screen.
 */
package com.renvenia.college.main.teacher.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.account.LoginActivity;
import com.renvenia.college.bean.PersonInfo;
import com.renvenia.college.presenter.PersonInfoPresenter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

/**
 * @Description: 教师个人信息
 */
public class TeacherInfoFragment extends BaseFragment<IBaseView,PersonInfoPresenter> implements IBaseView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeadLeft(-1);
        setHeadTitle("我的");
        // The info is not returned here; the presenter answers through onSuccess or onFailure on
        // this fragment.
        mPresenter.getPersonInfo();
    }

    @OnClick({R.id.btn_exit})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_exit:
                // Open activities are closed before the login screen is started, so the login
                // screen is not among those closed.
                ActivityTaskManager.closeAllActivity(mContext);
                ActivityTaskManager.goToActivity(mContext,LoginActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_info;
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(mContext);
    }

    @Override
    public void onSuccess(Object response) {
        // Replies of any other type are ignored. The number shown after "工号" comes from getStuNo.
        if (response instanceof PersonInfo){
            PersonInfo personInfo = (PersonInfo) response;
            if (personInfo != null){
                tvName.setText(personInfo.getName());
                tvNum.setText(String.format("工号：%s",personInfo.getStuNo()));
            }
        }
    }

    @Override
    public void onFailure(Object error) {
        // The error is cast to String, so the presenter must report failures as text; any other
        // type would throw ClassCastException here.
        ToastUtil.showBottomToast(mContext, (String) error);
    }
}
