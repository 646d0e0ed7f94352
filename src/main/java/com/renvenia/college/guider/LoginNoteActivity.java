/*
 * Lets a user type a school name and shows up to three matching schools, each as a row with a name
 * and a code. Each text change that leaves non-empty text asks LoginNotePresenter for matches. The
 * presenter answers through onSuccess with a list of SchoolInfo, or through onFailure with a
 * message. The rows are hidden when the text is cleared or no match comes back, and names are
 * shortened on non-tablet screens.
 */
package com.renvenia.college.guider;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renvenia.college.bean.SchoolInfo;
import com.renvenia.college.presenter.LoginNotePresenter;
import com.renvenia.college.util.CheckTableUtil;
import com.renvenia.college.util.KeyBoardControlUtil;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import java.util.List;

public class LoginNoteActivity extends BaseActivity<IBaseView, LoginNotePresenter> implements IBaseView {

    /**
     * The three row layouts and their name and code views are bound by
     * LoginNoteActivity_ViewBinding. Each row stays invisible until a result fills it.
     */
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.et_searchSchool)
    EditText etSearchSchool;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.tv_schoolNameOne)
    TextView tvSchoolNameOne;
    @BindView(R.id.tv_schoolIdOne)
    TextView tvSchoolIdOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.tv_schoolNameTwo)
    TextView tvSchoolNameTwo;
    @BindView(R.id.tv_schoolIdTwo)
    TextView tvSchoolIdTwo;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.tv_schoolNameThree)
    TextView tvSchoolNameThree;
    @BindView(R.id.tv_schoolIdThree)
    TextView tvSchoolIdThree;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("登录须知");
        initView();
    }

    private void initView() {
        KeyBoardControlUtil.controlKeyboardLayout(svContent, llThree);
        etSearchSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, even a single typed character, sends a new query; nothing here waits
                // for typing to pause or merges edits.
                String content = editable.toString();
                if (!CommonFunctionUtil.isEmpty(content)) {
                    mPresenter.getSchoolIdByName(content);
                } else {
                    // Empty text hides all three rows directly instead of querying the presenter.
                    llOne.setVisibility(View.INVISIBLE);
                    llTwo.setVisibility(View.INVISIBLE);
                    llThree.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    protected LoginNotePresenter createPresenter() {
        return new LoginNotePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_note;
    }


    @Override
    public void onSuccess(Object result) {
        // Results other than a List are ignored. The cast to List<SchoolInfo> is unchecked, so the
        // presenter must deliver SchoolInfo items.
        if (result instanceof List) {
            List<SchoolInfo> mList = (List<SchoolInfo>) result;
            if (mList != null && mList.size() > 0) {
                // All rows are hidden first, so getting fewer results than last time leaves no
                // stale rows; the loop then reveals one row per item. With two results, rows one
                // and two become visible and row three stays hidden; items past index 2 are not
                // shown.
                llOne.setVisibility(View.INVISIBLE);
                llTwo.setVisibility(View.INVISIBLE);
                llThree.setVisibility(View.INVISIBLE);
                for (int i = 0; i < mList.size(); i++) {
                    SchoolInfo schoolInfo = mList.get(i);
                    if (i == 0) {
                        llOne.setVisibility(View.VISIBLE);
                        tvSchoolNameOne.setText(getTextByLength(schoolInfo.getName()));
                        tvSchoolIdOne.setText(schoolInfo.getCode());
                    } else if (i == 1) {
                        llTwo.setVisibility(View.VISIBLE);
                        tvSchoolNameTwo.setText(getTextByLength(schoolInfo.getName()));
                        tvSchoolIdTwo.setText(schoolInfo.getCode());
                    } else if (i == 2) {
                        llThree.setVisibility(View.VISIBLE);
                        tvSchoolNameThree.setText(getTextByLength(schoolInfo.getName()));
                        tvSchoolIdThree.setText(schoolInfo.getCode());
                    }
                }
            } else {
                llOne.setVisibility(View.INVISIBLE);
                llTwo.setVisibility(View.INVISIBLE);
                llThree.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * On a phone (not a pad per CheckTableUtil), a non-empty name longer than 12 characters keeps
     * its first 12 characters plus "...". For example, a 15-character name becomes its first 12
     * characters followed by the ellipsis. Tablets and shorter names get the text unchanged, and
     * the length is read only after the emptiness check.
     */
    private String getTextByLength(String text) {
        if (!CheckTableUtil.isPad(this) && !CommonFunctionUtil.isEmpty(text) && text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    @Override
    public void onFailure(Object result) {
        // The failure payload is cast to String, so failures must be reported as message text.
        ToastUtil.showCenterToast(this, (String) result);
    }
}
