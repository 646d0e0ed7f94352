/*
 * Loads and saves one note for the cell named by the "cellId" argument through NotePresenter.
 * onCreate reads that argument before onViewCreated asks the presenter for the note, so the
 * request carries it. The presenter answers through onSuccess, which fills the text and checkbox
 * from a Note, or through onFailure, which shows its message. Saving sends the text and the
 * checkbox as a flag, with a progress dialog that either answer closes.
 */
package com.renvenia.college.main.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.bean.Note;
import com.renvenia.college.presenter.NotePresenter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

/**
 * Note form shown in the course study panel: the user's note of the cell and whether it is
 * public. Its close button hides the panel through EventBus.
 */
public class NotePopFragment extends BaseFragment<IBaseView, NotePresenter> implements IBaseView {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cb_open)
    CheckBox cbOpen;

    /**
     * Null when the fragment has no arguments or they hold no "cellId"; it is then passed to the
     * presenter as it is.
     */
    private String cellId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pop_note;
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.getNote(cellId);
    }

    @OnClick({R.id.btn_save, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Checked first, so a click that isValidClick refuses neither toasts nor sends.
                if (!CommonFunctionUtil.isValidClick(R.id.btn_save)) {
                    return;
                }

                String content = etContent.getText().toString();
                // An empty note is refused here, before the progress dialog opens, so no dialog is
                // left showing with no request to close it.
                if (CommonFunctionUtil.isEmpty(content)) {
                    ToastUtil.showCenterToast(mContext, "请输入笔记内容！");
                    return;
                }

                ProgressDialogUtil.showDialog(mContext);
                // 1 = public, 0 = private.
                mPresenter.uploadNote(cellId, cbOpen.isChecked() ? 1 : 0, content);
                break;

            case R.id.img_close:
                // Checked in the study screens' onEvent, which hide the panel.
                EventBus.getDefault().post("RESET_TAB_STATUS");
                break;
        }
    }

    @Override
    protected NotePresenter createPresenter() {
        return new NotePresenter(mContext);
    }

    @Override
    public void onSuccess(Object obj) {
        // Dismissed on every answer, including the one to getNote, which opened no dialog.
        ProgressDialogUtil.dismissDialog();
        // getNote delivers a Note; uploadNote delivers "" after its own "提交成功！" toast.
        if (obj instanceof Note) {
            Note note = (Note) obj;
            etContent.setText(note.getContent());
            // Only an isOpen of exactly 1 ticks the box; any other value leaves it unticked.
            cbOpen.setChecked(note.getIsOpen() == 1);
        }
    }

    @Override
    public void onFailure(Object obj) {
        ProgressDialogUtil.dismissDialog();
        // The failure object is cast to String, so the presenter has to report failures as text.
        ToastUtil.showCenterToast(mContext, (String) obj);
    }
}
