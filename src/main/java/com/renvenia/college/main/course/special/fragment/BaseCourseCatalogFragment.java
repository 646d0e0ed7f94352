/*
 * Turns a list of course catalogs into a two-level expandable list and shows it. Each topic
 * becomes one group row, and that topic's cells become the row's children. loadData walks the
 * catalogs in order and numbers topics with a single running counter, so each group's position
 * matches its key in the child map. The catalog name appears only on the row of its first topic.
 * The list is also returned as the scrollable view, so an enclosing scrollable layout can drive
 * its scrolling.
 */
package com.renvenia.college.main.course.special.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.renvenia.college.bean.CourseCatalog;
import com.renvenia.college.bean.CourseCatalogParent;
import com.renvenia.college.bean.CourseTopic;
import com.renvenia.college.bean.CourseUnit;
import com.renvenia.college.main.adapter.CourseCatalogAdapter;
import com.renvenia.college.presenter.SpecialCourseStudyPresenter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.view.scrollablelayout.ScrollableHelper;
import com.obvalin.hexue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseCourseCatalogFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private CourseCatalogAdapter mAdapter;
    @BindView(R.id.lst_catalogs)
    ExpandableListView lstCatalogs;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_course_catalog;
    }

    /**
     * For example, catalog A with topics t1 and t2 plus catalog B with topic t3 gives rows (A,t1),
     * (no first title,t2), (B,t3) under keys 0, 1 and 2. A null catalogList leaves the list
     * untouched, and a catalog with null topics adds no rows. lstCatalogs must already be bound.
     */
    public void loadData(List<CourseCatalog> catalogList) {
        List<CourseCatalogParent> mTitle = new ArrayList<>();
        HashMap<Integer, List<CourseUnit>> childMap = new HashMap<>();
        if (catalogList != null) {
            // The counter is never reset between catalogs, so it always equals the index of the
            // row just added to mTitle.
            int count = 0;
            for (int i = 0; i < catalogList.size(); i++) {
                CourseCatalog course = catalogList.get(i);
                List<CourseTopic> topicList = course.getTopics();
                if (topicList != null) {
                    for (int j = 0; j < topicList.size(); j++) {
                        CourseTopic topic = topicList.get(j);
                        CourseCatalogParent parent = new CourseCatalogParent();
                        // Only the first topic sets a first title, so the catalog name heads the
                        // run of its topics.
                        if (j == 0) {
                            parent.setFirstTitle(course.getName());
                        }
                        parent.setSecondTitle(topic.getName());
                        mTitle.add(parent);

                        // The key is the row's overall position, not j, so topics of later
                        // catalogs do not overwrite earlier children.
                        childMap.put(count, topic.getCells());
                        count++;
                    }
                }
            }
            //mTitle就是我们要显示的一级列表
            //childMap就是每个一级列表项对应的二级列表
            mAdapter = new CourseCatalogAdapter(mTitle, childMap, new CourseCatalogAdapter.OnChildClick() {
                @Override
                public void onclick(Object o) {
                }
            });
            // Each call builds a new adapter and replaces the previous one; child clicks do
            // nothing.
            lstCatalogs.setAdapter(mAdapter);
        }
    }

    @Override
    protected SpecialCourseStudyPresenter createPresenter() {
        return new SpecialCourseStudyPresenter(mContext);
    }

    @Override
    public View getScrollableView() {
        return lstCatalogs;
    }
}
