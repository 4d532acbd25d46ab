/*
 * Checks My groups, opened from contacts: it lists only groups the logged-in user belongs to,
 * grouped by their first letter, and a tap on a row starts that group's chat with the group's id,
 * chat type and title.
 */
package com.wellador.org.ff.group;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.wellador.org.ff.group.Groups.next;
import static com.wellador.org.ff.group.Groups.row;
import static com.wellador.org.ff.group.Groups.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GroupsTActivityTest {

    @Test
    public void myGroupsFromContactsListsMyGroupsByLetterAndARowOpensItsChat() {
        JSONObject me = Host.newUser("Zhou Gong");
        JSONObject other = Host.newUser("孙老板");
        // One user makes a group with the other in it and one group without; the other user then
        // makes a third group, so two of the three should be listed.
        Groups.friends(other, me);
        Groups.as(other);
        JSONObject alpha = Groups.made("alpha维修", me);
        Groups.made("孙家车队");
        Groups.as(me);
        Groups.made("Beta物流");

        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        Host.click(contacts, R.id.ll_groups);
        GroupsTActivity groups = next(contacts, GroupsTActivity.class);
        Host.until(() -> Groups.rows(groups) == 2);
        // A lowercase initial is filed under the uppercase letter.
        assertEquals("A", text(row(groups, "alpha维修"), R.id.section_header_tv));
        assertEquals("B", text(row(groups, "Beta物流"), R.id.section_header_tv));
        // A group the user is not in has no row.
        assertNull(row(groups, "孙家车队"));

        Groups.tap(row(groups, "alpha维修"));
        // The chat is only checked through its Intent: groupId under "userId", chatType 2 and the
        // group name as title.
        Intent chat = Groups.started(groups, ChatActivity.class);
        assertEquals(alpha.getString("groupId"), chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("alpha维修", chat.getStringExtra("title"));
    }
}
