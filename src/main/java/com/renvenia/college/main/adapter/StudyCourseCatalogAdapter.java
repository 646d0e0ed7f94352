/*
 * Feeds an ExpandableListView with course catalog groups from a list and their Cell units from a
 * map keyed by group index. Group rows show an optional first title, a second title and an expand
 * icon. Child rows show the unit name with a type icon and learning progress. Each child row
 * handles its own tap by calling OnChildClick with the Cell and its positions. setData swaps both
 * collections together and requests a redraw.
 */
package com.renvenia.college.main.adapter;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.college.bean.Cell;
import com.renvenia.college.bean.CourseCatalogParent;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.obvalin.hexue.R;

import java.util.HashMap;
import java.util.List;

public class StudyCourseCatalogAdapter extends BaseExpandableListAdapter {
    /**
     * Groups by index; getGroupCount treats null as empty.
     */
    public List<CourseCatalogParent> courseCatalogParents;
    /**
     * Children per group, keyed by the group's position in courseCatalogParents; a group with no
     * entry counts as having no children.
     */
    public HashMap<Integer, List<Cell>> courseCatalogChildHashMap;

    private OnChildClick childClick;

    public StudyCourseCatalogAdapter(List<CourseCatalogParent> courseCatalogParents, HashMap<Integer, List<Cell>> courseCatalogChildHashMap, OnChildClick childClick) {
        this.courseCatalogChildHashMap = courseCatalogChildHashMap;
        this.courseCatalogParents = courseCatalogParents;
        this.childClick = childClick;
    }

    @Override
    public int getGroupCount() {
        return courseCatalogParents != null ? courseCatalogParents.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, a map holding only key 0 with three cells gives 3 for group 0 and 0 for
        // group 1.
        return courseCatalogChildHashMap != null && courseCatalogChildHashMap.get(groupPosition) != null ? courseCatalogChildHashMap.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courseCatalogParents == null ? null : courseCatalogParents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only valid for positions within getChildrenCount, as the map and its entry are read
        // without checks.
        return courseCatalogChildHashMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids change whenever the data
        // moves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled through the view's tag, which holds the matching holder.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_catalog_parent, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CourseCatalogParent courseCatalogParent = courseCatalogParents.get(groupPosition);
        if(courseCatalogParent != null){
            if (!CommonFunctionUtil.isEmpty(courseCatalogParent.getFirstTitle())) {
                holder.tvFirstName.setText(courseCatalogParent.getFirstTitle());
                holder.tvFirstName.setVisibility(View.VISIBLE);
            }else {
                holder.tvFirstName.setVisibility(View.GONE);
            }
            holder.tvSecondName.setText(courseCatalogParent.getSecondTitle());
            // The icon follows the model's isExpand flag rather than the isExpanded argument, so
            // that flag must be kept in step with the list's expansion state.
            if(courseCatalogParent.isExpand()){
                holder.imgExpandFlag.setImageResource(R.mipmap.ic_need_collapse);
            }else {
                holder.imgExpandFlag.setImageResource(R.mipmap.ic_need_expand);
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_catalog_child, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // Final so the click listener below can pass this Cell.
        final Cell courseCatalogChild = courseCatalogChildHashMap.get(groupPosition).get(childPosition);
        if(courseCatalogChild != null){
            holder.tvUnitName.setText(courseCatalogChild.getName());
            // Learned units show time and progress, e.g. process 40 renders 已学习40%; others show
            // 未学习.
            if(courseCatalogChild.isIsLearn()){
                holder.tvInfo.setText(String.format("%s时长 . 已学习%s", courseCatalogChild.getStudyTime(), courseCatalogChild.getProcess() + "%"));
            }else {
                holder.tvInfo.setText("未学习");
            }
            Drawable drawable;
            // Type 1 gets the video icon, 2 the picture icon, and any other value the generic
            // icon, drawn left of the name.
            if(courseCatalogChild.getType() == 1){
                drawable = view.getContext().getResources().getDrawable(R.mipmap.ic_play_video);
            }else if(courseCatalogChild.getType() == 2){
                drawable = view.getContext().getResources().getDrawable(R.mipmap.ic_play_pic);
            }else {
                drawable = view.getContext().getResources().getDrawable(R.mipmap.ic_play_other);
            }
            holder.tvUnitName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // A listener is set on every bind so a recycled row always reports its current positions.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(childClick != null){
                    childClick.onclick(courseCatalogChild, groupPosition, childPosition);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list; taps go through the row's own click
        // listener instead.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Holds a group row's views; stored in the row's tag.
     */
    public class ViewHolder {
        View rootView;
        TextView tvFirstName;
        TextView tvSecondName;
        ImageView imgExpandFlag;

        public ViewHolder(View view) {
            rootView = view;
            tvFirstName = view.findViewById(R.id.tv_firstName);
            tvSecondName = view.findViewById(R.id.tv_secondName);
            imgExpandFlag = view.findViewById(R.id.img_expandFlag);
        }
    }

    public class ChildViewHolder {
        View rootView;
        TextView tvUnitName;
        TextView tvInfo;

        public ChildViewHolder(View view) {
            rootView = view;
            tvUnitName = view.findViewById(R.id.tv_unitName);
            tvInfo = view.findViewById(R.id.tv_info);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Reports non-empty even when there are no groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Replaces groups and children together so the map's keys line up with the new group list
     * before the redraw.
     */
    public void setData(List<CourseCatalogParent> catalogParents, HashMap<Integer, List<Cell>> courseCatalogChildHashMap) {
        this.courseCatalogParents = catalogParents;
        this.courseCatalogChildHashMap = courseCatalogChildHashMap;
        notifyDataSetChanged();
    }

    public void setChildClick(OnChildClick childClick) {
        this.childClick = childClick;
    }

    public interface OnChildClick {
        /**
         * object is the tapped Cell, passed as Object.
         */
        void onclick(Object object, int groupPosition, int childPosition);
    }
}
