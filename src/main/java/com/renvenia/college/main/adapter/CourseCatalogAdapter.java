/*
 * Feeds an expandable list of chapters (groups) and their units (children). Groups come from
 * courseCatalogParents by index. Children come from courseCatalogChildHashMap, keyed by that same
 * group index. getGroupView and getChildView reuse rows through holders stored as view tags. A tap
 * on a child row passes its CourseUnit to childClick. setData replaces both collections together.
 */
package com.renvenia.college.main.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.college.bean.CourseCatalogParent;
import com.renvenia.college.bean.CourseUnit;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.obvalin.hexue.R;

import java.util.HashMap;
import java.util.List;

/**
 * 课程目录列表adapter
 */
public class CourseCatalogAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Keys are group positions, not chapter ids: the list under key n holds the units shown under
     * courseCatalogParents.get(n), and a missing key means that group has no units.
     */
    private HashMap<Integer, List<CourseUnit>> courseCatalogChildHashMap;
    private List<CourseCatalogParent> courseCatalogParents;
    /**
     * May be null, in which case child taps do nothing.
     */
    private OnChildClick childClick;

    /**
     * 构造函数
     * @param courseCatalogParent 大章节名称集合
     * @param courseCatalogChildHashMap 小节名称集合
     */
    public CourseCatalogAdapter(List<CourseCatalogParent> courseCatalogParent,
                                HashMap<Integer, List<CourseUnit>> courseCatalogChildHashMap,
                                OnChildClick childClick) {
        // Both collections are held by reference, so later changes the caller makes to them are
        // read on each call.
        this.courseCatalogChildHashMap = courseCatalogChildHashMap;
        this.courseCatalogParents = courseCatalogParent;
        this.childClick = childClick;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * 返回大章节的数量
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        return courseCatalogParents != null ? courseCatalogParents.size() : 0;
    }

    /**
     * 返回指定大章节下面小节的数量
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 both when the map is null and when a group has no key, so such a chapter is
        // still listed, just without children.
        return courseCatalogChildHashMap != null && courseCatalogChildHashMap.get(groupPosition) != null ?
                courseCatalogChildHashMap.get(groupPosition).size() : 0;
    }

    /**
     * 在父位置返回与此关联的数据
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Only the null list is guarded; a position outside the list still throws.
        return courseCatalogParents == null ? null : courseCatalogParents.get(groupPosition);
    }

    /**
     * 返回指定的大章节下面的小节数据
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null or missing-key check here. It relies on being asked only for positions
        // below getChildrenCount, which is 0 in those cases.
        return courseCatalogChildHashMap.get(groupPosition).get(childPosition);
    }

    /**
     * 返回指定大章节位置的id
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and change when data changes, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    /**
     * 返回指定大章节下面的小节id
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 返回指定大章节对应的view视图
     *
     * @param groupPosition
     * @param isExpanded
     * @param view
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled; a recycled row already carries its
        // ViewHolder as its tag.
        if (view == null) {
            // Inflating with a null root ignores the layout size attributes on the row layout's
            // root element.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_catalog_parent, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CourseCatalogParent catalogParent = courseCatalogParents.get(groupPosition);
        if (catalogParent != null) {
            // The first title is optional and an empty one hides its view. The else branch is
            // needed so a recycled row that showed a title hides it again.
            if(!CommonFunctionUtil.isEmpty(catalogParent.getFirstTitle())) {
                holder.tvFirstName.setText(catalogParent.getFirstTitle());
                holder.tvFirstName.setVisibility(View.VISIBLE);
            }else {
                holder.tvFirstName.setVisibility(View.GONE);
            }

            holder.tvSecondName.setText(catalogParent.getSecondTitle());

            // The arrow follows the bean's own isExpand flag, not the isExpanded argument. Code
            // that expands or collapses a group must update that flag, or the icon shows the wrong
            // state.
            if (catalogParent.isExpand()) {
                holder.imgExpandFlag.setImageResource(R.mipmap.ic_need_collapse);
            } else {
                holder.imgExpandFlag.setImageResource(R.mipmap.ic_need_expand);
            }
        }

        return view;
    }

    /**
     * 返回指定大章节下小节对应的view视图
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param view
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_catalog_child, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // Final so the click listener below can capture it; this lookup has no guard for a missing
        // group key.
        final CourseUnit courseCatalogChild = courseCatalogChildHashMap.get(groupPosition)
                .get(childPosition);
        if(courseCatalogChild != null) {
            holder.tvUnitName.setText(courseCatalogChild.getName());
            holder.tvInfo.setText("试看5分钟");
            holder.tvInfo.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so it always refers to this row's unit. If that
        // unit is null, null is what childClick receives.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(childClick != null) {
                    childClick.onclick(courseCatalogChild);
                }
            }
        });
        return view;
    }

    /**
     * 指定的[groupPosition,childPosition]是否可选择
     *
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child is selectable; taps are handled by each child row's own click listener instead.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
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
     * 数据更新，刷新界面
     * @param courseCatalogParent
     * @param courseCatalogChildHashMap
     */
    public void setData(List<CourseCatalogParent> courseCatalogParent,
                        HashMap<Integer, List<CourseUnit>> courseCatalogChildHashMap){
        // Both references are swapped before notifying, so group positions and map keys always
        // come from the same data set.
        this.courseCatalogParents = courseCatalogParent;
        this.courseCatalogChildHashMap = courseCatalogChildHashMap;
        notifyDataSetChanged();
    }

    public void setChildClick(OnChildClick childClick) {
        this.childClick = childClick;
    }

    /**
     * The parameter is Object, but getChildView always passes the row's CourseUnit, or null.
     */
    public interface OnChildClick {
        void onclick(Object obj);
    }

    /**
     * Stored as the group row's tag so its three views are looked up only when the row is first
     * inflated.
     */
    public class ViewHolder {
        View rootView;
        TextView tvFirstName;
        TextView tvSecondName;
        ImageView imgExpandFlag;

        public ViewHolder(View itemView) {
            rootView = itemView;
            tvFirstName = itemView.findViewById(R.id.tv_firstName);
            tvSecondName = rootView.findViewById(R.id.tv_secondName);
            imgExpandFlag = rootView.findViewById(R.id.img_expandFlag);
        }
    }

    /**
     * Stored as the child row's tag, so the two text views are looked up once per inflated row.
     */
    public class ChildViewHolder {
        View rootView;
        TextView tvUnitName;
        TextView tvInfo;

        public ChildViewHolder(View itemView) {
            rootView = itemView;
            tvUnitName = itemView.findViewById(R.id.tv_unitName);
            tvInfo = rootView.findViewById(R.id.tv_info);
        }
    }
}
