/*
 * Hosts the teacher home screen: three tab fragments for questions, info and the exam list,
 * switched by a radio group inside one container. The fragments live in a fixed array indexed by
 * tab position. Each is added with its position as its tag, which lets initFragment reuse the
 * instances the FragmentManager restores after recreation. onCreate shows position 0 first.
 */
package com.renvenia.college.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.renvenia.college.main.teacher.fragment.TeacherExamListFragment;
import com.renvenia.college.main.teacher.fragment.TeacherInfoFragment;
import com.renvenia.college.main.teacher.fragment.TeacherOnLineQuestionFragment;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.obvalin.hexue.R;

public class TeacherMainActivity extends BaseActivity {

    @BindView(R.id.rg_tabs)
    RadioGroup rgTabs;
    /**
     * Three entries; each index equals the tab position and the fragment's tag.
     */
    private Fragment[] mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
        initView();
        // Shows the first tab directly, since the listener fires only when a check changes.
        changeFragment(0);
    }

    private void initFragment() {

        mFragments = new Fragment[3];
        mFragments[0] = new TeacherOnLineQuestionFragment();
        mFragments[1] = new TeacherInfoFragment();
        mFragments[2] = new TeacherExamListFragment();
        // 重建时沿用FragmentManager恢复的页面，不再叠加新的
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments[i] = restored;
            }
        }
    }

    private void initView() {
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedid) {
                // Starts at 0, so an id matching none of the three buttons shows the first tab.
                int pos = 0;
                if (checkedid == R.id.rb_question) {
                    pos = 0;
                } else if (checkedid == R.id.rb_examInfo) {
                    pos = 1;
                } else if (checkedid == R.id.rb_examList) {
                    pos = 2;
                }
                changeFragment(pos);
            }
        });
    }

    private void changeFragment(int pos) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hides every added fragment, including the selected one, which show brings back in the
        // same transaction.
        hideAllFragment(fragmentTransaction);
        Fragment fragment = mFragments[pos];
        if (fragment != null) {
            // A new fragment is added tagged with its position, which displays it; one that is
            // already added only needs show.
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.fl_content, fragment, String.valueOf(pos));
            }
            // commitAllowingStateLoss avoids an exception when switching after state was saved,
            // though such a switch may not be restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key event goes to ActivityTaskManager.doubleClickExitApp, whose return value says
        // whether the key was consumed.
        return ActivityTaskManager.doubleClickExitApp(this, keyCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_main;
    }
}
