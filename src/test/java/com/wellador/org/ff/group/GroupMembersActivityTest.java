/*
 * Robolectric tests of the group members list, the member profile (MemberDetailActivity) and the
 * admin-setting list (GreateSetManagement), each reached from the group screen of the group's
 * chat. The members helper opens the list and waits until the adapter holds the expected count,
 * owner included. The kick helper walks the removal path: row, profile, the 删除 header button, then
 * the dialog's OK. The tests log in as different users in turn, because what the profile and admin
 * screens allow depends on the viewer's role, and the stored role values are checked after each
 * change.
 */
package com.wellador.org.ff.group;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.wellador.org.ff.group.Groups.manager;
import static com.wellador.org.ff.group.Groups.next;
import static com.wellador.org.ff.group.Groups.returnTo;
import static com.wellador.org.ff.group.Groups.row;
import static com.wellador.org.ff.group.Groups.tap;
import static com.wellador.org.ff.group.Groups.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersActivityTest {

    /** The group's members list, opened from the group screen of its chat. */
    private static GroupMembersActivity members(JSONObject group, int count) {
        // The count includes the owner: a group made with two members waits for 3 rows.
        GroupManagerActivity manager = manager(Groups.chat(group));
        Host.click(manager, R.id.view_member_amount);
        GroupMembersActivity members = next(manager, GroupMembersActivity.class);
        Host.until(() -> Groups.rows(members) == count);
        return members;
    }

    private static String right(android.app.Activity screen) {
        // Reads the header's right button; it is empty when the viewer has no action there.
        return text(screen.getWindow().getDecorView(), R.id.btn_header_title_right);
    }

    /** Opens the member's profile from the list, taps 删除 and confirms. */
    private static MemberDetailActivity kick(GroupMembersActivity members, String name) {
        tap(row(members, name));
        MemberDetailActivity detail = next(members, MemberDetailActivity.class);
        assertEquals("删除", right(detail));
        Host.click(detail, R.id.btn_header_title_right);
        // Confirms through rl_ok of the latest dialog, which is the delete prompt just opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok));
        // The profile finishes once the removal is answered; it is returned so the caller can hand
        // its result back to the list.
        Host.until(detail::isFinishing);
        return detail;
    }

    @Test
    public void theOwnerKicksAMemberFromHisProfileAndTheListFollowsWhileAMemberCanOnlyChat() {
        JSONObject owner = Host.newUser("Han Dui");
        JSONObject kicked = Host.newUser("Kong Shi");
        JSONObject member = Host.newUser("Lu Shi");
        Groups.friends(owner, kicked, member);
        Groups.as(owner);
        JSONObject group = Groups.made("Golf车队", kicked, member);

        Groups.as(member);
        GroupMembersActivity list = members(group, 3);
        // The owner's row carries the 群主 (owner) label in section_org_type_tv.
        assertEquals("群主", text(row(list, "Han Dui"), R.id.section_org_type_tv));
        tap(row(list, "Kong Shi"));
        MemberDetailActivity profile = next(list, MemberDetailActivity.class);
        // A plain member sees no 删除 on another member's profile.
        assertEquals("", right(profile));
        // the badge shows for verified technicians alone
        Host.until(() -> profile.findViewById(R.id.row_is_approve).getVisibility() == View.GONE);
        Host.click(profile, R.id.btn_chat);
        // The chat is started with the profile's emchatId under "userId".
        assertEquals(kicked.getString("emchatId"), Groups.started(profile, ChatActivity.class).getStringExtra("userId"));
        // a tap on 聊天 before the profile's details arrive opens the chat too
        tap(row(list, "Han Dui"));
        // The tap and its check run while the test holds the store's lock, so any code that locks
        // the same store waits until this block ends.
        synchronized (Groups.store()) {
            MemberDetailActivity early = next(list, MemberDetailActivity.class);
            Host.click(early, R.id.btn_chat);
            assertEquals(owner.getString("emchatId"), Groups.started(early, ChatActivity.class).getStringExtra("userId"));
        }

        Groups.as(owner);
        GroupMembersActivity members = members(group, 3);
        // Handing the finished profile's result back makes the list reload, which then shows 2
        // rows.
        returnTo(members, kick(members, "Kong Shi"));
        Host.until(() -> Groups.rows(members) == 2);
        assertEquals(0, Groups.role(group, kicked));
    }

    @Test
    public void membersWithoutALatinInitialShareTheHashSection() {
        JSONObject owner = Host.newUser("Pan Dui");
        JSONObject lower = Host.newUser("qian shi");
        JSONObject chinese = Host.newUser("任师傅");
        Groups.friends(owner, lower, chinese);
        Groups.as(owner);
        GroupMembersActivity list = members(Groups.made("Kilo车队", lower, chinese), 3);
        // A lowercase initial is filed under its uppercase letter, while a name with no Latin
        // initial goes under #.
        assertEquals("Q", text(row(list, "qian shi"), R.id.section_header_tv));
        assertEquals("#", text(row(list, "任师傅"), R.id.section_header_tv));
    }

    @Test
    public void theOwnerMakesAnAdminWhoMayKickMembersButNotSetAdmins() {
        JSONObject owner = Host.newUser("Ma Dui");
        JSONObject admin = Host.newUser("Niu Shi");
        JSONObject member = Host.newUser("Ou Shi");
        Groups.friends(owner, admin, member);
        Groups.as(owner);
        JSONObject group = Groups.made("Hotel车队", admin, member);
        GroupManagerActivity manager = manager(Groups.chat(group));
        Host.click(manager, R.id.view_set_org_admin);
        GreateSetManagement admins = next(manager, GreateSetManagement.class);
        // The admin list shows every member, owner included: 3 rows.
        Host.until(() -> Groups.rows(admins) == 3);
        tap(row(admins, "Niu Shi"));
        // The owner's tap sets the admin; the test waits for the 设置管理员成功 toast and then expects
        // role 11 in the store.
        Host.until(() -> "设置管理员成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("管理员", text(row(admins, "Niu Shi"), R.id.section_org_type_tv));
        assertEquals(11, Groups.role(group, admin));

        Groups.as(admin);
        // An admin may remove a plain member, which leaves that member with role 0.
        kick(members(group, 3), "Ou Shi");
        assertEquals(0, Groups.role(group, member));
        manager = manager(Groups.chat(group));
        Host.click(manager, R.id.view_set_org_admin);
        GreateSetManagement refused = next(manager, GreateSetManagement.class);
        // After the removal, only the owner and the admin remain, so 2 rows.
        Host.until(() -> Groups.rows(refused) == 2);
        tap(row(refused, "Niu Shi"));
        // A tap by the admin is refused with a toast saying only the owner can set admins, and the
        // stored role stays 11.
        Host.until(() -> "只有群主可以设置管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, Groups.role(group, admin));
    }
}
