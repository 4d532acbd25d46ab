/*
 * Lists the user's groups in a pull-to-refresh list and offers a title-bar button that opens group
 * creation. onCreate builds the adapter over the groups list, injects the views and sends a groups
 * request. The result comes back through an event-bus subscriber that replaces the list contents
 * in place and notifies the adapter. The refresh and load-more callbacks are empty, so pulling the
 * list sends no new request.
 */
package com.wellador.org.ff.group;

import android.os.Bundle;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.group.bean.SimpleGroup;
import com.wellador.org.ff.group.bean.SimpleGroupsAdapter;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupListActivity extends TitleActivity implements IXListViewRefreshListener, IXListViewLoadMore{

    SimpleGroupsAdapter mAdp;
    /**
     * The adapter keeps this same list instance, so new data has to be cleared and added into it
     * rather than assigned as a new list.
     */
    List<SimpleGroup> groups = new ArrayList<>();
    @ViewInject(R.id.view_groups)
    XListView viewGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        // The adapter only needs the list, so it is built before the layout exists and is attached
        // to the list view in initView.
        mAdp = new SimpleGroupsAdapter(this,groups);
        initData();
        setContentView(R.layout.activity_groups);
        x.view().inject(this);
        initView();
        RequestMethod.getInstance().getGroups();
    }

    private void initView() {
        setTitle(getString(R.string.group));
        setRight(getString(R.string.open_group_chat));
        viewGroups.setAdapter(mAdp);
        viewGroups.NotRefreshAtBegin();
        viewGroups.setPullRefreshEnable(this);
        viewGroups.setPullLoadEnable(this);
    }

    @Override
    public void onRightClicked() {
        toNextActivity(CreateGroupActivity.class,Constant.TASK_IDS.CREATE_GROUP);
    }

    @Subscribe
    public void onGetGroupsEvent(HttpEvents.GetGroupsEvent<List<SimpleGroup>> event){
        if (event.isValid()){

            // Clearing first means a repeated response replaces the rows instead of appending to
            // them; a valid event with null data leaves the list empty.
            groups.clear();
            if (event.getData() != null){
                groups.addAll(event.getData());
            }

            mAdp.notifyDataSetChanged();
        }

    }

    private void initData() {

    }




    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
