/*
 * Shows the user's groups in a list split into letter sections with a side index, and opens a
 * group chat when one is tapped. The group list is requested once at creation. It is requested
 * again after a group is created, and after the chat screen reports that the group was deleted or
 * left. Each valid reply refills the adapter and the sidebar and is passed to SimpleGroupDao.
 */
package com.wellador.org.ff.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.camnter.easyrecyclerviewsidebar.EasyFloatingImageView;
import com.camnter.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.contacts.adapter.LetterSectionAdapter;
import com.wellador.org.ff.contacts.adapter.SectionAdapter;
import com.wellador.org.ff.group.bean.SimpleGroup;

import de.greenrobot.event.Subscribe;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_groupst)
public class GroupsTActivity extends TitleActivity
        implements EasyRecyclerViewSidebar.OnTouchSectionListener,
        EasyRecyclerViewHolder.OnItemClickListener {
    public SectionAdapter<SimpleGroup> adapter;
    @ViewInject(R.id.section_sidebar)
    EasyRecyclerViewSidebar imageSidebar;
    @ViewInject(R.id.section_rv)
    EasyRecyclerView imageSectionRv;
    @ViewInject(R.id.section_floating_tv)
    TextView imageFloatingTv;

    @ViewInject(R.id.section_floating_iv)
    EasyFloatingImageView imageFloatingIv;
    /**
     * Set only by a valid, non-null reply; the click handler reads from it.
     */
    List<SimpleGroup> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        // initView creates the adapter before the request below, so the reply has an adapter to
        // fill.
        initView();
        initData();

        showLoadingDialog(null);
        RequestMethod.getInstance().getGroups();
    }


    private void initView() {
        setTitle(getString(R.string.group));
        setRight(getString(R.string.open_group_chat));
        RelativeLayout imageFloatingRl = (RelativeLayout) findViewById(R.id.section_floating_rl);
        initAdapter();
        if (imageSectionRv != null) {
            imageSectionRv.setAdapter(adapter);
        }
        imageSidebar.setFloatView(imageFloatingRl);
        imageSidebar.setOnTouchSectionListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void initAdapter() {
        adapter = new LetterSectionAdapter();
    }

    private void initData() {
    }

    @Override
    public void onRightClicked() {
        toNextActivity(CreateGroupActivity.class, Constant.TASK_IDS.CREATE_GROUP);
    }


    @Subscribe
    public void onGetGroupsEvent(HttpEvents.GetGroupsEvent<List<SimpleGroup>> event) {
        hideLoadingDialog();
        if (event.isValid()) {
            // An invalid or null reply leaves the list and sidebar as they were.
            if (event.getData() != null) {
                groups = event.getData();
                adapter.setList(groups);
                adapter.notifyDataSetChanged();
                imageSidebar.setSections(adapter.getSections());
                // The same list shown here is passed to SimpleGroupDao's saveDataDir.
                SimpleGroupDao.getIntent().saveDataDir(event.getData());
            }
        }

    }

    @Override
    public void onTouchImageSection(int sectionIndex, EasyImageSection imageSection) {

    }

    @Override
    public void onTouchLetterSection(int sectionIndex, EasySection letterSection) {
        imageFloatingTv.setVisibility(View.VISIBLE);
        imageFloatingIv.setVisibility(View.INVISIBLE);
        imageFloatingTv.setText(letterSection.letter);
        // Scrolls so the first group under the touched letter sits at the top.
        scrollToPosition(adapter.getPositionForSection(sectionIndex));
    }

    private void scrollToPosition(int position) {
        imageSectionRv.getLinearLayoutManager().scrollToPositionWithOffset(position, 0);
    }


    @Override
    public void onItemClick(View convertView, int position) {
        // This relies on adapter positions matching the indexes in groups, which is the list the
        // adapter was given.
        SimpleGroup group = groups.get(position);
        Bundle data = new Bundle();
        data.putSerializable(SimpleGroup.class.getSimpleName(), group);
        // The group id goes in the userId key, with chatType 2 alongside it.
        data.putString("userId", group.getGroupId());
        data.putInt("chatType", 2);
        data.putString("title", group.getName());
        // Request code 130 is checked in onActivityResult to catch a deletion or exit reported by
        // the chat screen.
        toNextActivity(ChatActivity.class,data, 130);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of three results reloads the list with a loading dialog: group created, group
        // deleted or group exited; any other result changes nothing.
        if (requestCode == Constant.TASK_IDS.CREATE_GROUP && resultCode == RESULT_OK) {
            showLoadingDialog(null);
            RequestMethod.getInstance().getGroups();
        }
        if (requestCode == 130 && resultCode == Constant.DELETE_GROUP_SUCCESS) {
            showLoadingDialog(null);
            RequestMethod.getInstance().getGroups();
        }
        if (requestCode == 130 && resultCode == Constant.EXIT_GROUP_SUCCESS){
            showLoadingDialog(null);
            RequestMethod.getInstance().getGroups();
        }
    }
}
