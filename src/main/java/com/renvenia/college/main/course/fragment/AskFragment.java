/*
 * Form for asking a question about a course cell. It takes cellId from the fragment arguments,
 * checks the title and description on save, and submits them through AskPresenter while a progress
 * dialog shows. Both presenter callbacks dismiss that dialog.
 */
package com.renvenia.college.main.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.presenter.AskPresenter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

public class AskFragment extends BaseFragment<IBaseView, AskPresenter> implements IBaseView {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;

    private String cellId;
    private String title;
    /**
     * title and content are filled by checkText and read right after it in onClick.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
    }

    private void getExtras() {
        Bundle extras = getArguments();
        if (extras != null) {
            cellId = extras.getString("cellId");
        }
    }

    /**
     * Returns an error message, or "" when both fields have text. The title is checked first, so
     * with both fields blank only the question prompt is returned.
     */
    private String checkText() {
        title = etTitle.getText().toString();
        content = etDesc.getText().toString();
        if (CommonFunctionUtil.isEmpty(title)) {
            return "请输入问题！";
        }

        if (CommonFunctionUtil.isEmpty(content)) {
            return "请输入问题描述！";
        }

        return "";
    }

    @OnClick(R.id.btn_save)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (!CommonFunctionUtil.isValidClick(R.id.btn_save)) {
                    return;
                }

                String error = checkText();
                // Submits only on an empty error string. checkText must run first because it fills
                // the title and content that are sent.
                if (CommonFunctionUtil.isEmpty(error)) {
                    ProgressDialogUtil.showDialog(mContext);
                    mPresenter.submitAskQuestion(cellId, title, content);
                } else {
                    ToastUtil.showCenterToast(mContext, error);
                }
                break;
        }
    }

    @Override
    protected AskPresenter createPresenter() {
        return new AskPresenter(mContext);
    }

    @Override
    public void onSuccess(Object obj) {
        // A successful submit only closes the dialog; the entered text is left in the fields.
        ProgressDialogUtil.dismissDialog();
    }

    @Override
    public void onFailure(Object obj) {
        ProgressDialogUtil.dismissDialog();
        // The failure payload is expected to be a message String.
        ToastUtil.showCenterToast(mContext, (String) obj);
    }
}
