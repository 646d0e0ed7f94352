package com.renvenia.college.main.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.bean.Comment;
import com.renvenia.college.presenter.CommentPresenter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

/**
 * Rating form shown in the course study panel. It becomes read-only once a rating exists or has
 * just been uploaded. Its close button hides the panel through EventBus.
 */
public class CommentPopFragment extends BaseFragment<IBaseView, CommentPresenter> implements IBaseView {

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.rb_score)
    AppCompatRatingBar rbScore;
    @BindView(R.id.et_content)
    EditText etContent;

    private String cellId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested here rather than in onCreate, because onSuccess writes to the bound views.
        mPresenter.getComment(cellId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pop_comment;
    }

    private void getExtras() {
        Bundle extras = getArguments();
        if (extras != null) {
            cellId = extras.getString("cellId");
        }
    }

    @OnClick({R.id.btn_save, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (!CommonFunctionUtil.isValidClick(R.id.btn_save)) {
                    return;
                }

                // A rating of 0 means no stars were chosen.
                if (rbScore.getRating() == 0) {
                    ToastUtil.showCenterToast(mContext, "请打分！");
                    return;
                }

                ProgressDialogUtil.showDialog(mContext);
                mPresenter.uploadComment(cellId, (int) rbScore.getRating(), etContent.getText().toString());
                break;

            case R.id.img_close:
                // Checked in the study screens' onEvent, which hide the panel.
                EventBus.getDefault().post("RESET_TAB_STATUS");
                break;
        }
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(mContext);
    }

    @Override
    public void onSuccess(Object obj) {
        ProgressDialogUtil.dismissDialog();
        // An existing rating locks the form and shows its score and text.
        if (obj instanceof Comment) {
            Comment comment = (Comment) obj;
            btnSave.setEnabled(false);
            etContent.setEnabled(false);
            rbScore.setIsIndicator(true);
            rbScore.setRating(comment.getScore());
            etContent.setText(comment.getContent());
        } else if (obj instanceof String) {
            // "none" or an empty string means no rating yet, so the form stays editable.
            if ("none".equals(obj) || CommonFunctionUtil.isEmpty(obj)) {
                btnSave.setEnabled(true);
                etContent.setEnabled(true);
                rbScore.setIsIndicator(false);
            }
        } else if (obj instanceof Boolean) {
            // Just rated: locked like an existing rating.
            btnSave.setEnabled(false);
            etContent.setEnabled(false);
            rbScore.setIsIndicator(true);
        }
    }

    @Override
    public void onFailure(Object obj) {
        ProgressDialogUtil.dismissDialog();
        // The failure payload must be a String message.
        ToastUtil.showCenterToast(mContext, (String) obj);
    }
}
