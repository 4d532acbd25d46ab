/*
 * Robolectric tests of the group screen (GroupManagerActivity), reached as a user reaches it: log
 * in with Groups.as, make the group through CreateGroupActivity with Groups.made, open its chat,
 * then tap the chat's title button with Groups.manager. Screens that a tap starts are built with
 * Groups.next from the Intent that was actually started. Results return through Groups.returnTo,
 * which hands the child's result to its parent and idles the main looper. The order of set-up
 * calls matters: friends must be stored before made picks them, and made acts as whoever Groups.as
 * last logged in.
 */
package com.wellador.org.ff.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.activity.ComplainContentActivity;
import com.wellador.org.ff.contacts.AddFriendNotificationsActivity;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.org.ff.personalCenter.ModifyPersonalInfoActivity;
import com.wellador.org.ff.personalCenter.MyQRCodeActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.wellador.org.ff.group.Groups.manager;
import static com.wellador.org.ff.group.Groups.next;
import static com.wellador.org.ff.group.Groups.returnTo;
import static com.wellador.org.ff.group.Groups.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {

    /**
     * Searches the whole decor view, so a view anywhere in the group screen's window is found by
     * id.
     */
    private static String shown(GroupManagerActivity manager, int id) {
        return text(manager.getWindow().getDecorView(), id);
    }

    @Test
    public void theOwnerRenamesTheGroupFromItsChatAndFindsItsQrCodeAndReport() {
        // Friends come first, so the member can be picked; then the owner logs in, because made
        // creates the group as the logged-in user.
        JSONObject owner = Host.newUser("钱队长");
        JSONObject member = Host.newUser("吴师傅");
        Groups.friends(owner, member);
        Groups.as(owner);
        JSONObject group = Groups.made("旧名车队", member);
        GroupManagerActivity manager = manager(Groups.chat(group));
        // The member count row puts its value in its own tv_row_hint: owner plus one member gives
        // 2人.
        assertEquals("2人", text(manager.findViewById(R.id.view_member_amount), R.id.tv_row_hint));
        // The owner's button reads 解散群组 (dissolve); a member's reads 退出群组 (leave), as goesAway
        // checks.
        assertEquals("解散群组", shown(manager, R.id.btn_delete_and_quit));

        Host.click(manager, R.id.view_group_name);
        ModifyPersonalInfoActivity modify = next(manager, ModifyPersonalInfoActivity.class);
        // The rename screen opens prefilled with the current group name.
        assertEquals("旧名车队", ((EditText) modify.findViewById(R.id.et_content)).getText().toString());
        Host.type(modify, R.id.et_content, "新名车队");
        Host.click(modify, R.id.btn_header_title_right);
        // Handing the rename screen's result back lets the group screen send the new name, so the
        // label changes only after the answer arrives.
        returnTo(manager, modify);
        Host.until(() -> "新名车队".equals(shown(manager, R.id.tv_group_name)));
        // The stored group JSON is checked as well, proving the rename reached the store and not
        // just the label.
        assertEquals("新名车队", group.getString("name"));

        Host.click(manager, R.id.view_group_qrcode);
        MyQRCodeActivity qr = next(manager, MyQRCodeActivity.class);
        // The QR screen shows the new name, so the group screen passes on the renamed value rather
        // than the one it opened with.
        assertEquals("新名车队", text(qr.getWindow().getDecorView(), R.id.tv_name));
        Host.click(manager, R.id.view_report);
        // The report screen is only checked through its Intent, never built: type 2 and the
        // group's code under the key spelled "compalintId".
        Intent report = Groups.started(manager, ComplainContentActivity.class);
        assertEquals(2, report.getIntExtra("type", 0));
        assertEquals(group.getString("code"), report.getStringExtra("compalintId"));
    }

    /** From My groups: the group's chat, its group screen, the delete or leave button; the chat and the list follow. */
    private static void goesAway(String name, String button) {
        // Read before leaving, because the test later checks that this conversation is gone.
        String chatId = Groups.group(name).getString("groupId");
        // Built fresh, so My groups loads for whoever is logged in now.
        GroupsTActivity groups = Robolectric.buildActivity(GroupsTActivity.class).setup().get();
        Host.until(() -> Groups.row(groups, name) != null);
        Groups.tap(Groups.row(groups, name));
        ChatActivity chat = next(groups, ChatActivity.class);
        GroupManagerActivity manager = manager(chat);
        assertEquals(button, shown(manager, R.id.btn_delete_and_quit));
        Host.click(manager, R.id.btn_delete_and_quit);
        Host.until(manager::isFinishing);
        // Handing the group screen's result to the chat makes the chat finish as well.
        returnTo(chat, manager);
        assertTrue(chat.isFinishing());
        // The conversation is removed from the chat client's local list, not just from the screen.
        assertNull(EMClient.getInstance().chatManager().getAllConversations().get(chatId));
        // Only after the chat's result arrives does My groups reload and drop the row.
        returnTo(groups, chat);
        Host.until(() -> Groups.row(groups, name) == null);
    }

    @Test
    public void aMemberCannotRenameAndLeavesThenTheOwnerDeletesAndTheChatAndMyGroupsFollow() {
        JSONObject owner = Host.newUser("郑队长");
        JSONObject member = Host.newUser("冯师傅");
        Groups.friends(owner, member);
        Groups.as(owner);
        JSONObject group = Groups.made("Delta车队", member);
        Groups.as(member);
        // The member, not the owner, opens the group screen here.
        GroupManagerActivity manager = manager(Groups.chat(group));
        Host.click(manager, R.id.view_group_name);
        ModifyPersonalInfoActivity modify = next(manager, ModifyPersonalInfoActivity.class);
        Host.type(modify, R.id.et_content, "冯家车队");
        Host.click(modify, R.id.btn_header_title_right);
        returnTo(manager, modify);
        // Waits for the latest dialog to close, so the refusal has been handled before the name is
        // checked.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Delta车队", shown(manager, R.id.tv_group_name));
        assertEquals("Delta车队", group.getString("name"));

        // The member leaves first and drops to role 0; the owner then dissolves the group, which
        // removes it from the store's groups keyed by code.
        goesAway("Delta车队", "退出群组");
        assertEquals(0, Groups.role(group, member));
        Groups.as(owner);
        goesAway("Delta车队", "解散群组");
        assertFalse(Groups.store().groups.containsKey(group.getString("code")));
    }

    @Test
    public void anInvitedFriendJoinsFromTheNewFriendsList() {
        JSONObject owner = Host.newUser("褚队长");
        JSONObject friend = Host.newUser("Wei Lan");
        Groups.friends(owner, friend);
        Groups.as(owner);
        JSONObject group = Groups.made("Fox车队");
        GroupManagerActivity manager = manager(Groups.chat(group));
        // The add button opens contacts; ticking the friend and tapping the header's right button
        // sends the pick back to the group screen.
        Host.click(manager, R.id.btn_add_member);
        ContactActivity contacts = next(manager, ContactActivity.class);
        Host.until(() -> Groups.row(contacts, "Wei Lan") != null);
        Groups.tap(Groups.row(contacts, "Wei Lan"));
        Host.click(contacts, R.id.btn_header_title_right);
        returnTo(manager, contacts);
        // An invite is recorded under the friend's id in the group's "invites" object, while the
        // role stays 0 until it is accepted.
        Host.until(() -> group.getJSONObject("invites").containsKey(friend.getString("id")));
        assertEquals(0, Groups.role(group, friend));

        Groups.as(friend);
        // The invite is reached by the friend from the new-friends notifications, built fresh
        // after logging in as the friend.
        AddFriendNotificationsActivity news = Robolectric.buildActivity(AddFriendNotificationsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.view_notifications);
        Host.until(() -> invite(list) != null);
        Groups.tap(invite(list).findViewById(R.id.btn_handle));
        // Accepting the invite changes the stored role from 0 to 21, and the row's button is then
        // disabled.
        Host.until(() -> Groups.role(group, friend) == 21);
        Host.until(() -> !invite(list).findViewById(R.id.btn_handle).isEnabled());
    }

    /** The row of the group invitation ("Fox车队") in the new-friends list. */
    private static View invite(ListView list) {
        // Each row is built with adapter.getView and no recycled view, so rows are found even
        // though the ListView has never been laid out.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Rows without a tv_desc view are skipped; the first row whose text names the group is
            // returned, and null when none does, so callers can poll with Host.until.
            if (row.findViewById(R.id.tv_desc) != null && text(row, R.id.tv_desc).contains("Fox车队")) return row;
        }
        return null;
    }
}
