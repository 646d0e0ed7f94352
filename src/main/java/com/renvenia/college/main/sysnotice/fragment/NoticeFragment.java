/*
 * Renders one list of notices in a recycler view and opens a tapped notice as a web page. The type
 * argument decides how NoticeAdapter presents the list. Data is pushed in from outside through
 * loadData rather than fetched here, and onResume posts an event that asks the host to fetch
 * again, so the list refreshes each time the fragment returns to the foreground.
 */
package com.renvenia.college.main.sysnotice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.Notice;
import com.renvenia.college.main.adapter.NoticeAdapter;
import com.renvenia.college.webview.WebViewActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NoticeFragment extends BaseFragment {

    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;

    private NoticeAdapter adapter;

    private int type;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter is created, because the adapter takes type; without
        // arguments type stays 0.
        getExtras();

        rstContent.setLayoutManager(new LinearLayoutManager(mContext));
        // Both pull gestures are off; refreshing comes only from the event posted in onResume.
        rstContent.setPullRefreshEnabled(false);
        rstContent.setLoadingMoreEnabled(false);

        adapter = new NoticeAdapter(type);
        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                Notice item = (Notice) data;
                if (item != null) {
                    Bundle bundle = new Bundle();
                    UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
                    // With no stored user a tap does nothing. Otherwise the page URL combines the
                    // notice base URL, the user's auth value and the notice id, and is passed
                    // under the "url" key.
                    if(userInfo != null){
                        bundle.putString("url",CommonFunctionUtil.getNoticeUrl(NetWorkConstant.BASE_URL_NOTICE,userInfo.getAuth(),item.getId()));
                        ActivityTaskManager.goToActivity(mContext,WebViewActivity.class,bundle);
                    }
                }
            }
        });
        rstContent.setAdapter(adapter);
    }

    private void getExtras() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    public void loadData(List<Notice> items) {
        // A null or empty list shows the empty-state message instead of a blank list.
        if (items != null && items.size() != 0) {
            adapter.setmDatas(items);
            // The whole list is delivered at once, so the footer is marked as having no more
            // items.
            rstContent.setNoMore(true);
        } else {
            adapter.setEmpty(-1,"暂无相关公告信息","");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The plain string is matched by the host activity's onEvent, which starts the fetch.
        EventBus.getDefault().post("REFRESH_SYS_NOTICE");
    }
}
