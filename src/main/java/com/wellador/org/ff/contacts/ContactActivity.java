/*
 * Shows the user's friends as a letter-sectioned list with a touchable sidebar; in selection mode
 * it lets the user pick friends and hand them back to the caller. onCreate reads the select_type
 * extra, builds the adapter and views from it, then asks RequestMethod for the friend list. The
 * list arrives later in onGetFriendsEvent, which fills the adapter, the sidebar sections and the
 * local ContactDao store. The same selectType value decides what the right title button, the
 * header and item clicks do. A detail screen opened with request code 110 that reports
 * DELETE_FRIEND_SUCCESS makes the activity fetch the list again.
 */
package com.wellador.org.ff.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.camnter.easyrecyclerviewsidebar.EasyFloatingImageView;
import com.camnter.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.wellador.myxutls.xutil.LoggerUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.ContactDao;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.adapter.LetterSectionAdapter;
import com.wellador.org.ff.contacts.adapter.SectionAdapter;
import com.wellador.org.ff.group.GroupsTActivity;

import de.greenrobot.event.Subscribe;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description 通讯录
 */

@ContentView(R.layout.activity_contact)
public class ContactActivity extends TitleActivity
        implements EasyRecyclerViewSidebar.OnTouchSectionListener, EasyRecyclerViewHolder.OnItemClickListener {

    @ViewInject(R.id.section_sidebar)
    EasyRecyclerViewSidebar imageSidebar;
    @ViewInject(R.id.section_rv)
    EasyRecyclerView imageSectionRv;
    @ViewInject(R.id.section_floating_iv)
    EasyFloatingImageView imageFloatingIv;
    @ViewInject(R.id.section_floating_tv)
    TextView imageFloatingTv;
    @ViewInject(R.id.ll_contacts_header)
    View viewContactsHeader;
    /**
     * Created in initView from selectType. The event handler and click callbacks call into it, so
     * it must exist before the friend list reply arrives.
     */
    public SectionAdapter<Contacts> adapter;

    //Domain 对象集合
    List<Contacts> contacts;

    /**
     * Ordinal of SectionAdapter.SELECT_TYPE: NO means plain browsing, and any other value means
     * selection mode.
     */
    private int selectType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before initData and initView because initView touches the injected
        // fields. initData must run before initView because the adapter and the header depend on
        // selectType.
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        initData();
        initView();
        // Sent only after the adapter exists, because onGetFriendsEvent calls into it.
        RequestMethod.getInstance().getFriendList();
    }

    private void initView() {
        setTitle(getString(R.string.contacts));
        RelativeLayout imageFloatingRl = (RelativeLayout) findViewById(R.id.section_floating_rl);

        initAdapter();

        // Set adapter for SectionRecyclerView.
        if (imageSectionRv != null) {
            imageSectionRv.setAdapter(adapter);
        }
        // The initialize floating view.
        imageSidebar.setFloatView(imageFloatingRl);
        imageSidebar.setOnTouchSectionListener(this);
        adapter.setOnItemClickListener(this);


        // Selection mode hides the new-friend/groups header and turns the right button into a
        // confirm label; browsing shows an add icon instead.
        if (selectType != SectionAdapter.SELECT_TYPE.NO.ordinal()) {
            viewContactsHeader.setVisibility(View.GONE);
            setRight(getString(R.string.sure));
        } else {
            setRight(R.drawable.add_icon);
        }
    }

    private void initAdapter() {
        adapter = new LetterSectionAdapter(selectType);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // With no extras at all, selectType keeps its field default of 0. With extras but no
            // select_type key, it takes NO's ordinal.
            selectType = getIntent().getIntExtra("select_type", SectionAdapter.SELECT_TYPE.NO.ordinal());
        }
    }

    @Subscribe
    public void onGetFriendsEvent(HttpEvents.GetFriendsEvent<List<Contacts>> event) {
        // Invalid events or null data leave the current list and the stored contacts untouched.
        if (event.isValid() && event.getData() != null) {
            contacts = event.getData();
            adapter.setList(contacts);
            adapter.notifyDataSetChanged();
            // Sections are read from the adapter after setList, so the sidebar letters match the
            // new list.
            imageSidebar.setSections(adapter.getSections());
            ContactDao.getIntent().saveDataDir(event.getData());
        }
    }

    @Override
    public void onTouchImageSection(int sectionIndex, EasyImageSection imageSection) {}

    @Override
    public void onRightClicked() {
        if (selectType == SectionAdapter.SELECT_TYPE.NO.ordinal()) {
            toNextActivity(SearchFriendActivity.class);
        } else {
            Bundle data = new Bundle();
            // Returns the selected items under "content" with RESULT_OK.
            data.putSerializable("content", adapter.getSelectedItems());
            back2LastActivity(RESULT_OK, data);
        }
    }

    @Override
    public void onTouchLetterSection(int sectionIndex, EasySection letterSection) {
        imageFloatingTv.setVisibility(View.VISIBLE);
        imageFloatingIv.setVisibility(View.INVISIBLE);
        imageFloatingTv.setText(letterSection.letter);
        // Offset 0 puts the first item of the touched section at the top of the visible list.
        this.scrollToPosition(adapter.getPositionForSection(sectionIndex));
    }

    @Event({R.id.ll_new_friend, R.id.ll_groups})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.ll_new_friend:
                toNextActivity(AddFriendNotificationsActivity.class);
                break;
            case R.id.ll_groups:
                toNextActivity(GroupsTActivity.class);
                break;
        }
    }

    private void scrollToPosition(int position) {
        LinearLayoutManager linearLayoutManager = imageSectionRv.getLinearLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onItemClick(View convertView, int position) {
        if (contacts != null) {
            if (selectType == SectionAdapter.SELECT_TYPE.NO.ordinal()) {
                Bundle data = new Bundle();
                data.putString("name", contacts.get(position).getUsername());
                // Request code 110 ties this launch to the check in onActivityResult.
                toNextActivity(UserDetailActivity.class, data, 110);
            } else {
                adapter.toggleItemSelectType(position);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a friend is deleted from the detail screen, a fresh fetch runs, and the reply
        // refills the adapter through onGetFriendsEvent.
        if (requestCode == 110 && resultCode == Constant.DELETE_FRIEND_SUCCESS) {
            RequestMethod.getInstance().getFriendList();
        }
        if (requestCode == Constant.TASK_IDS.CREATE_GROUP && resultCode == RESULT_OK) {
            LoggerUtil.i("create group success");
        }
    }
}
