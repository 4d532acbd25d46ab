/*
 * Shows a group's members in a list split into letter sections with a side index, loaded for the
 * groupId passed in the starting intent. The member request is sent while the view is being built,
 * and its reply fills both the adapter and the sidebar sections. Tapping a member opens a detail
 * screen, and the list reloads when that screen reports a removal. The title's right button opens
 * a multi-select contact picker, and the chosen contacts are sent as an invitation under the group
 * code.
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
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.org.ff.contacts.adapter.LetterSectionAdapter;
import com.wellador.org.ff.contacts.adapter.SectionAdapter;
import com.wellador.org.ff.group.bean.GroupMember;
import com.wellador.org.ff.group.bean.GroupMemberList;

import de.greenrobot.event.Subscribe;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_groupst)
public class GroupMembersActivity extends TitleActivity
        implements EasyRecyclerViewSidebar.OnTouchSectionListener,
        EasyRecyclerViewHolder.OnItemClickListener {
    /**
     * Created in initAdapter as a LetterSectionAdapter; it must exist before initView attaches it
     * to the list and registers the click listener.
     */
    public SectionAdapter<GroupMember> adapter;
    @ViewInject(R.id.section_sidebar)
    EasyRecyclerViewSidebar imageSidebar;
    @ViewInject(R.id.section_rv)
    EasyRecyclerView imageSectionRv;
    @ViewInject(R.id.section_floating_tv)
    TextView imageFloatingTv;

    @ViewInject(R.id.section_floating_iv)
    EasyFloatingImageView imageFloatingIv;
    /**
     * Null until the first valid reply arrives; the click handler reads from it by adapter
     * position.
     */
    List<GroupMemberList> members;
    String groupCode,groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        // initData must run first, because initView sends the member request only when groupId,
        // which initData reads, is set.
        initData();
        initView();
    }

    private void updateUI() {
        // The sidebar is updated after the adapter takes the new list, since its sections come
        // from the adapter.
        adapter.setList(members);
        adapter.notifyDataSetChanged();
        imageSidebar.setSections(adapter.getSections());
    }

    private void initView() {
        getGroupMembersSyn();
        setTitle(getString(R.string.all_members));
        setRight(getString(R.string.add));
        RelativeLayout imageFloatingRl = (RelativeLayout) findViewById(R.id.section_floating_rl);
        initAdapter();
        if (imageSectionRv != null) {
            imageSectionRv.setAdapter(adapter);
        }
        imageSidebar.setFloatView(imageFloatingRl);
        imageSidebar.setOnTouchSectionListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void getGroupMembersSyn() {
        // With no groupId neither the request nor the loading dialog happens, so the list stays
        // empty.
        if (groupId != null){
            showLoadingDialog(null);
            RequestMethod.getInstance().getGroupMembers(groupId);
        }
    }

    private void initAdapter() {
        adapter = new LetterSectionAdapter();
    }

    private void initData() {
        if (getIntent() != null) {
            // The group code is used only for invitations and for passing on to the detail screen;
            // groupId is used only to load members.
            groupCode = getIntent().getStringExtra("grou_code");
            groupId = getIntent().getStringExtra("groupId");
        }
    }

    @Override
    public void onRightClicked() {
        Bundle data = new Bundle();
        // Asks the picker for multiple selection, passed as the enum's ordinal.
        data.putInt("select_type",SectionAdapter.SELECT_TYPE.MULTI.ordinal());
        toNextActivity(ContactActivity.class,data, Constant.TASK_IDS.SELECT_CONTACTS_TO_JOIN);
    }

    @Override
    public void onTouchImageSection(int sectionIndex, EasyImageSection imageSection) {

    }

    @Override
    public void onTouchLetterSection(int sectionIndex, EasySection letterSection) {
        // Letter touches show the text bubble and hide the image bubble; image sections are
        // ignored above.
        imageFloatingTv.setVisibility(View.VISIBLE);
        imageFloatingIv.setVisibility(View.INVISIBLE);
        imageFloatingTv.setText(letterSection.letter);
        scrollToPosition(adapter.getPositionForSection(sectionIndex));
    }

    private void scrollToPosition(int position) {
        // An offset of 0 puts the section's first row at the top of the list.
        imageSectionRv.getLinearLayoutManager().scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onItemClick(View convertView, int position) {
        Bundle data = new Bundle();
        // This assumes adapter positions line up with the indexes in members, since the adapter
        // was given that same list.
        data.putSerializable("member",members.get(position));
        data.putString("grou_code",groupCode);
        // userOrgType is forwarded from this screen's own intent and is 0 when absent.
        data.putInt("userOrgType", getIntent().getIntExtra("userOrgType", 0));
        toNextActivity(MemberDetailActivity.class,data,Constant.TASK_IDS.VIEW_MEMBER_DETAIL);
    }

    @Subscribe
    public void onGetGroupMembersEvent(HttpEvents.GetGroupMembersEvent<List<GroupMemberList>> event){
        hideLoadingDialog();
        if (event.isValid()){
            // A failed reply keeps the last list shown; only the dialog is hidden.
            members = event.getData();
            updateUI();
        }
    }

    @Subscribe
    public void onInviteUsers2GroupEvent(HttpEvents.InviteUsers2GroupEvent event){
        // Invitation results only show a toast, and the member list is not reloaded.
        hideLoadingDialog();
        if (event.isValid()){
            ToastUtils.showShort(this,"已发送邀请");
        }else {
            ToastUtils.showShort(this, "邀请失败");
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10008: the member was removed from the group, so the list is loaded again.
        if (requestCode == Constant.TASK_IDS.VIEW_MEMBER_DETAIL && resultCode == Constant.DELETE_MEMBER_SUCCESS) {
            getGroupMembersSyn();
        }
        // Only the contact picker result is handled here; when data is null nothing is sent and no
        // dialog is shown.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.TASK_IDS.SELECT_CONTACTS_TO_JOIN:
                    if (data != null) {
                        // The picked contacts come back as a serialized list in the "content"
                        // extra.
                        List<Contacts> list = (List<Contacts>) data.getSerializableExtra("content");
                        showLoadingDialog(null);
                        RequestMethod.getInstance().inviteUsers2Group(groupCode,list);
                    }
            }
        }
    }
}
