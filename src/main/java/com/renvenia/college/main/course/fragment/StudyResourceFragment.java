/*
 * Builds the study-resource catalog for one course and opens the right study screen when a cell is
 * tapped. onViewCreated reads the course id, and each onResume asks StudyResourcePresenter for the
 * resources behind a progress dialog. The presenter answers through onSuccess or onFailure. A
 * non-empty list goes to initViewOne, which flattens resources and topics into adapter groups. The
 * group and child of the last tapped cell are kept across reloads, so returning from a study
 * screen refreshes that cell and re-expands its group.
 */
package com.renvenia.college.main.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renvenia.college.bean.Cell;
import com.renvenia.college.bean.CourseCatalogParent;
import com.renvenia.college.bean.StudyResource;
import com.renvenia.college.bean.Topic;
import com.renvenia.college.main.adapter.StudyCourseCatalogAdapter;
import com.renvenia.college.main.course.CourseStudyActivity;
import com.renvenia.college.main.course.CourseStudyPicActivity;
import com.renvenia.college.presenter.StudyResourcePresenter;
import com.renvenia.college.service.DownLoadFileService;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyResourceFragment extends BaseFragment<IBaseView, StudyResourcePresenter> implements IBaseView {


    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.lst_catalogs)
    ExpandableListView lstCatalogs;
    private HashMap<Integer, List<Cell>> units;
    private List<CourseCatalogParent> courseCatalogParents;
    private StudyCourseCatalogAdapter mAdapter;
    private String courseOpenId;
    private FileUtil util;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_resource;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must hold a bundle here, or this throws; the id read under "courseOpenId"
        // is what every later load sends to the presenter.
        courseOpenId = getArguments().getString("courseOpenId");
        // Created once per view; the click handler uses it to look for a downloaded copy of a
        // cell's video.
        util = new FileUtil(mContext);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and again on every return to this fragment, such as coming back
        // from a study screen. This is how learning progress gets reloaded; the dialog is closed
        // in onSuccess or onFailure.
        ProgressDialogUtil.showDialog(mContext);
        mPresenter.getStudyResource(courseOpenId);
    }

    private void initView(List<StudyResource> studyResources) {
        List<CourseCatalogParent> courseCatalogParents = new ArrayList<>();
        HashMap<Integer, List<Cell>> units = new HashMap<>();
        int count = 0;
        if (studyResources != null) {
            for (int i = 0; i < studyResources.size(); i++) {
                StudyResource resource = studyResources.get(i);
                List<Topic> topics = resource.getTopics();
                if (topics != null) {
                    for (int j = 0; j < topics.size(); j++) {
                        Topic topic = topics.get(j);
                        CourseCatalogParent courseCatalogParent = new CourseCatalogParent();

                        if (j == 0) {
                            courseCatalogParent.setFirstTitle(resource.getName());
                        }
                        courseCatalogParent.setSecondTitle(topic.getName());
                        courseCatalogParents.add(courseCatalogParent);
                        units.put(count, topic.getCells());
                        count++;
                    }
                }
            }
        }
        mAdapter = new StudyCourseCatalogAdapter(courseCatalogParents, units, new StudyCourseCatalogAdapter.OnChildClick() {
            @Override
            public void onclick(Object result, int groupPos, int childPos) {
                Cell cell = (Cell) result;
                if (cell != null && cell.getType() != 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", cell.getType());
                    bundle.putString("cellId", cell.getId());
                    bundle.putString("title", cell.getName());
                    bundle.putLong("videoLength", cell.getVideoLength());
                    String fileName = cell.getId() + ".mp4";
                    if (util.isExist("education", fileName) && (boolean) (SharedPrefUtil.getInstant(mContext).getData(fileName, false))) {
                        bundle.putString("localUrl", util.getFilePath("education", fileName));
                    }
                    if (cell.getType() == 1) {
                        ActivityTaskManager.goToActivity(mContext, CourseStudyActivity.class, bundle);
                    } else if (cell.getType() == 2) {
                        ActivityTaskManager.goToActivity(mContext, CourseStudyPicActivity.class, bundle);
                    }
                } else {
                    ToastUtil.showCenterToast(mContext, "手机版暂不支持，请去PC端查看");
                }

            }
        });
        lstCatalogs.setAdapter(mAdapter);
    }

    /**
     * -1 means no cell has been tapped yet; both stay at -1 until the first child click and then
     * keep their last values across reloads.
     */
    private int needUpdateParentPos=-1;
    private int needUpdateChildPos=-1;
    /**
     * Each topic becomes one group, numbered across all resources in order. For example, resource
     * A with two topics and resource B with one topic give groups 0, 1 and 2. Group 0 carries A's
     * name and group 2 carries B's name as first title, and units maps 0, 1 and 2 to each topic's
     * cells. Resources with a null topic list add no groups.
     */
    private void initViewOne(List<StudyResource> studyResources) {
        List<CourseCatalogParent> courseCatalogParents = new ArrayList<>();
        HashMap<Integer, List<Cell>> units = new HashMap<>();
        int count = 0;
        if (studyResources != null) {
            for (int i = 0; i < studyResources.size(); i++) {
                StudyResource resource = studyResources.get(i);
                List<Topic> topics = resource.getTopics();
                if (topics != null) {
                    for (int j = 0; j < topics.size(); j++) {
                        Topic topic = topics.get(j);
                        CourseCatalogParent courseCatalogParent = new CourseCatalogParent();

                        // Only the first topic of a resource gets the resource name, so the title
                        // shows once above that resource's topics.
                        if (j == 0) {
                            courseCatalogParent.setFirstTitle(resource.getName());
                        }
                        courseCatalogParent.setSecondTitle(topic.getName());
                        courseCatalogParents.add(courseCatalogParent);
                        // The key is the flat group index, matching the position of the group just
                        // added to courseCatalogParents; a topic with null cells stores null,
                        // which the update check below tolerates.
                        units.put(count, topic.getCells());
                        count++;
                    }
                }
            }
        }
        // The adapter is built on the first load. Later loads hand it the lists built above and set
        // it again, since it tells the list of no data change.
        if (mAdapter==null) {
            mAdapter = new StudyCourseCatalogAdapter(courseCatalogParents, units, new StudyCourseCatalogAdapter.OnChildClick() {
                @Override
                public void onclick(Object result, int groupPos, int childPos) {
                    // Recorded before the type check, so even a tapped cell that cannot be opened
                    // becomes the one refreshed on the next load.
                    needUpdateChildPos=childPos;
                    needUpdateParentPos=groupPos;
                    Cell cell = (Cell) result;
                    // Type 3 cells and null results only show a toast. Type 1 opens
                    // CourseStudyActivity and type 2 opens CourseStudyPicActivity.
                    if (cell != null && cell.getType() != 3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", cell.getType());
                        bundle.putString("cellId", cell.getId());
                        bundle.putString("title", cell.getName());
                        bundle.putLong("videoLength", cell.getVideoLength());
                        String fileName = cell.getId() + ".mp4";
                        // A local path is passed only when the file exists in the "education"
                        // folder and the boolean stored under the same file name is true; the flag
                        // defaults to false when it was never written.
                        if (util.isExist("education", fileName) && (boolean) (SharedPrefUtil.getInstant(mContext).getData(fileName, false))) {
                            bundle.putString("localUrl", util.getFilePath("education", fileName));
                        }
                        if (cell.getType() == 1) {
                            ActivityTaskManager.goToActivity(mContext, CourseStudyActivity.class, bundle);
                        } else if (cell.getType() == 2) {
                            ActivityTaskManager.goToActivity(mContext, CourseStudyPicActivity.class, bundle);
                        }
                    } else {
                        ToastUtil.showCenterToast(mContext, "手机版暂不支持，请去PC端查看");
                    }

                }
            });
            lstCatalogs.setAdapter(mAdapter);
        } else {
            // Both lists are replaced before setAdapter, so the list rebuilds from the new groups
            // and cells while keeping the same click listener.
            mAdapter.courseCatalogParents = courseCatalogParents;
            mAdapter.courseCatalogChildHashMap = units;
            lstCatalogs.setAdapter(mAdapter);
        }
        // The indices are only set by a child click. When they are set and the cell is still in the
        // fresh data, its study time, learn flag, progress and video length are copied into the
        // adapter's cell, and its group is expanded again.
        if (needUpdateParentPos!=-1&&needUpdateChildPos!=-1&&units.get(needUpdateParentPos)!=null
                &&needUpdateChildPos<units.get(needUpdateParentPos).size()){
            // Read after the lists were swapped in, so this is the entry of the freshly loaded
            // data at the remembered position.
            Cell cell = mAdapter.courseCatalogChildHashMap.get(needUpdateParentPos).get(needUpdateChildPos);
            Cell cellNew = units.get(needUpdateParentPos).get(needUpdateChildPos);
            cell.setStudyTime(cellNew.getStudyTime());
            cell.setIsLearn(cellNew.isIsLearn());
            cell.setProcess(cellNew.getProcess());
            cell.setVideoLength(cellNew.getVideoLength());
            mAdapter.courseCatalogChildHashMap.get(needUpdateParentPos).set(needUpdateChildPos,cell);
            // Collapsing and expanding redraws the group's children with the updated values and
            // leaves it open, as it was when the cell was tapped.
            lstCatalogs.collapseGroup(needUpdateParentPos);
            lstCatalogs.expandGroup(needUpdateParentPos);
        }
    }

    @Override
    protected StudyResourcePresenter createPresenter() {
        return new StudyResourcePresenter(mContext);
    }


    @Override
    public void onSuccess(Object object) {
        // Closes the dialog opened in onResume before any result handling.
        ProgressDialogUtil.dismissDialog();
        // Non-list results are ignored. An empty list hides the catalog and adds a placeholder
        // text to the container; the placeholder of an earlier load is removed first.
        if (object instanceof List) {
            // Keeps the child at index 0 and removes every later one. With only one child the
            // count is 0 and nothing is removed.
            container.removeViews(1, container.getChildCount() - 1);
            lstCatalogs.setVisibility(View.VISIBLE);
            if (object != null && ((List) object).size() > 0) {
                initViewOne((List<StudyResource>) object);
            } else {
                lstCatalogs.setVisibility(View.GONE);
                TextView textView = new TextView(mContext);
                textView.setText("\t\t暂无学习资源相关信息");
                textView.setLineSpacing(getResources().getDimension(R.dimen.dp10), 0);
                textView.setTextColor(mContext.getResources().getColor(R.color.col_cc));
                textView.setPadding((int) getResources().getDimension(R.dimen.dp20), (int) getResources().getDimension(R.dimen.dp25), 0
                        , 0);
                container.addView(textView);

            }
        }
    }

    @Override
    public void onFailure(Object error) {
        ProgressDialogUtil.dismissDialog();
        // The error must be a String; any other type fails this cast.
        ToastUtil.showCenterToast(mContext, (String) error);
    }


    @Override
    public void onDestroy() {
        // Stops the download service before the base class tears down the fragment.
        DownLoadFileService.stopService(mContext);
        super.onDestroy();
    }

}
