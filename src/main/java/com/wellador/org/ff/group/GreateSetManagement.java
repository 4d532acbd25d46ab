/*
 * Shows a group's members in a letter-sectioned list with a touchable letter sidebar, and lets the
 * user make a tapped member a group manager or remove that role. onCreate reads groupId and
 * groupCode from the intent, sends an asynchronous member request and wires up the adapter and
 * sidebar. The member list arrives later through an event-bus subscriber, which fills the adapter
 * and rebuilds the sidebar sections. A tap stores the member in memberList and sends a set or
 * cancel request keyed by groupCode. The matching result subscriber then rewrites that stored
 * member's type, so memberList is the state shared between the click handler and both result
 * handlers.
 */
package com.wellador.org.ff.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.adapter.LetterSectionAdapter;
import com.wellador.org.ff.contacts.adapter.SectionAdapter;
import com.wellador.org.ff.group.bean.GroupMemberList;

import de.greenrobot.event.Subscribe;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GreateSetManagement extends TitleActivity implements EasyRecyclerViewSidebar.OnTouchSectionListener,EasyRecyclerViewHolder.OnItemClickListener {
    // ---------------------> XUtils
    @ViewInject(R.id.section_sidebar)
    EasyRecyclerViewSidebar imageSidebar;
    @ViewInject(R.id.section_rv)
    EasyRecyclerView imageSectionRv;
    @ViewInject(R.id.section_floating_iv)
    EasyFloatingImageView imageFloatingIv;
    @ViewInject(R.id.section_floating_tv)
    TextView imageFloatingTv;
    // ---------------------> XUtils
    // ---------------------> adapter

    public SectionAdapter<GroupMemberList> adapter;
    /**
     * Member most recently tapped in onItemClick; setGroupManager and cancelGroupManager change
     * the type of whatever member this holds when their event arrives.
     */
    GroupMemberList memberList;
    /**
     * Read from the "groupId" extra; when it is null no member request is sent and the list stays
     * empty.
     */
    String groupId;
    /**
     * Read from the "groupCode" extra and passed with every set or cancel manager request.
     */
    String groupCode;

    /**
     * Null until the first valid member event; the same list is handed to the adapter, so a click
     * position indexes the member shown at that row.
     */
    List<GroupMemberList> members;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_greate_set_management);
        // Injection has to follow setContentView so the annotated sidebar, list and floating views
        // resolve from this layout before initView uses them.
        x.view().inject(this);
        // Must run before initView, because getGroupMembersSyn checks groupId.
        getIntentData();
        initView();
    }
    private void getIntentData() {
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            groupCode = getIntent().getStringExtra("groupCode");
        }
    }
    private void initView(){
        // Only sends the request; the rows are filled later in onGetGroupMembersEvent through
        // updateUI.
        getGroupMembersSyn();
        setTitle(getString(R.string.set_group_management));
        RelativeLayout imageFloatingRl = (RelativeLayout) findViewById(R.id.section_floating_rl);
        this.initAdapter();
        if (this.imageSectionRv != null) {
            this.imageSectionRv.setAdapter(this.adapter);
        }
        this.imageSidebar.setFloatView(imageFloatingRl);
        this.imageSidebar.setOnTouchSectionListener(this);
        this.adapter.setOnItemClickListener(this);

    }
    private void getGroupMembersSyn(){
        if (groupId != null) {
            showLoadingDialog(null);
            RequestMethod.getInstance().getGroupMembers(groupId);
        }
    }
    private void updateUI(){
        this.adapter.setList(members);
        this.adapter.notifyDataSetChanged();
        // Sections are read back after setList, so the sidebar letters always match the list just
        // loaded.
        this.imageSidebar.setSections(this.adapter.getSections());
    }
    private void initAdapter() {
        this.adapter = new LetterSectionAdapter();
    }
    @Override
    public void onTouchImageSection(int sectionIndex, EasyImageSection imageSection) {
    }
    @Override
    public void onTouchLetterSection(int sectionIndex, EasySection letterSection) {
        this.imageFloatingIv.setVisibility(View.INVISIBLE);
        this.imageFloatingTv.setVisibility(View.VISIBLE);
        this.imageFloatingTv.setText(letterSection.letter);
        // The section index becomes the adapter position of that section's first row, and an
        // offset of 0 places that row at the top.
        scrollToPosition(this.adapter.getPositionForSection(sectionIndex));
    }
    private void scrollToPosition(int position) {
        LinearLayoutManager linearLayoutManager = this.imageSectionRv.getLinearLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onItemClick(View convertView, int position) {
        // "群主" (the owner) only gets a toast; "管理员" (a manager) is sent a cancel request; any
        // other type is sent a set request.
        memberList=members.get(position);
        if(memberList!=null) {
            String type = memberList.getType();
            if (TextUtils.equals(type, "群主")) {
                ToastUtils.showShort(this, "您是最高管理员");
            } else if (TextUtils.equals(type, "管理员")) {
                showLoadingDialog(null);// 取消监督者
                RequestMethod.getInstance().cancelGroupManager(groupCode, members.get(position).getId());
            } else {//被设置人id
                showLoadingDialog(null);// 设置监督者
                RequestMethod.getInstance().setGroupManager(groupCode, members.get(position).getId());
            }
        }
    }
    @Subscribe
    public void onGetGroupMembersEvent(HttpEvents.GetGroupMembersEvent<List<GroupMemberList>> event) {
        // The dialog is hidden for valid and invalid responses alike, but the list changes only on
        // a valid one.
        this.hideLoadingDialog();
        if (event.isValid()) {
            this.members = event.getData();
            updateUI();
        }
    }
    @Subscribe
    public void setGroupManager(HttpEvents.SetGroupManagerEvent event) {
        this.hideLoadingDialog();
        if (event.isValid()) {
            // Only the locally held member changes; the list is not requested again.
            memberList.setType("11");
            adapter.notifyDataSetChanged();
        }
        // The server message is shown whether or not the request succeeded.
        ToastUtils.showShort(this,event.getMsg());
    }
    @Subscribe
    public void cancelGroupManager(HttpEvents.CancelGroupManaerEvent event) {
        this.hideLoadingDialog();
        if (event.isValid()) {
            memberList.setType("21");
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showShort(this,event.getMsg());
    }

}
