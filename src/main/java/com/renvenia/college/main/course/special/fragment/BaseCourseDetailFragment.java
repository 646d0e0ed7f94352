/*
 * Fills a teacher and course introduction panel from one SpecialCourseIntro. Its ScrollView is
 * returned as the scrollable view for the enclosing layout.
 */
package com.renvenia.college.main.course.special.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvenia.college.bean.SpecialCourseIntro;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.view.scrollablelayout.ScrollableHelper;
import com.obvalin.hexue.R;

public class BaseCourseDetailFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.img_head)
    SimpleDraweeView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_exprice)
    TextView tvExprice;
    @BindView(R.id.tv_teacherInfo)
    TextView tvTeacherInfo;
    @BindView(R.id.tv_courseInfo)
    TextView tvCourseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_course_detail;
    }

    /**
     * A null intro leaves the current contents as they are. The views must already be bound. The
     * teacher tags go into tvExprice, and the picture is loaded from the string URI by the
     * SimpleDraweeView.
     */
    public void loadData(SpecialCourseIntro intro) {
        if (intro != null) {
            tvName.setText(intro.getTeacherName());
            tvExprice.setText(intro.getTeacherTags());
            imgHead.setImageURI(intro.getTeacherPic());
            tvCourseInfo.setText(intro.getIntroduction());
            tvTeacherInfo.setText(intro.getTeacherDescription());
        }
    }

    @Override
    public View getScrollableView() {
        return svContent;
    }
}
