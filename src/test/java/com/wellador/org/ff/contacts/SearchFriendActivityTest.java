/*
 * Runs one scenario for two users, one after the other. The asker searches by mobile number, sees
 * the not-found view for an unknown number, opens the found user's add screen and sends a request.
 * The asked user then logs in and, in the new-friends list, accepts the friend request and a group
 * invite. After each acceptance the test checks the backend store.
 */
package com.wellador.org.ff.contacts;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search a user, ask to be friends; the asked user accepts in the new-friends list and joins a group invited to. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    /**
     * The search runs on the Enter key, sent as a key-down and then a key-up event after the text
     * is set.
     */
    private static void search(SearchFriendActivity screen, String text) {
        EditText input = screen.findViewById(R.id.et_search_content);
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Builds row i from the screen's adapter with no recycled view, so each call reflects the
     * adapter's current state, such as a disabled button.
     */
    private static View row(AddFriendNotificationsActivity screen, int i) {
        return screen.mAdp.getView(i, null, screen.viewNotifications);
    }

    @Test
    public void aUserAsksAnotherFoundByMobileToBeFriendsAndTheOtherAcceptsAndJoinsAGroup() {
        Store store = Host.backend().store;
        JSONObject asker = Host.newUser("陈老板");
        JSONObject asked = Host.newUser("林师傅");
        Host.login(asker);
        SearchFriendActivity screen = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        search(screen, "19900000000");
        // An unknown number makes tv_user_null visible. The real mobile number then starts
        // UserDetialAddActivity, which is built from that intent.
        Host.until(() -> screen.findViewById(R.id.tv_user_null).getVisibility() == View.VISIBLE);
        search(screen, asked.getString("mobile"));
        Intent found = Chats.opened(screen, UserDetialAddActivity.class.getName());

        UserDetialAddActivity add = Robolectric.buildActivity(UserDetialAddActivity.class, found).setup().get();
        assertEquals("林师傅", ((TextView) add.findViewById(R.id.tv_user_name)).getText().toString());
        // The asked user is not yet a friend, so the second button reads 临时会话.
        assertEquals("临时会话", ((Button) add.findViewById(R.id.btn_temp_chat)).getText().toString());
        assertEquals(View.GONE, add.findViewById(R.id.row_is_approve).getVisibility()); // not a verified technician
        Host.click(add, R.id.btn_add_friend);
        Host.until(add::isFinishing);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        // Chats.group put this same object into the store, so adding the invite here, with sendId
        // and state 0, changes the stored group.
        JSONObject group = Chats.group(asker, "陈氏车队");
        JSONObject invite = new JSONObject();
        invite.put("sendId", asker.getString("id"));
        invite.put("state", 0);
        group.getJSONObject("invites").put(asked.getString("id"), invite); // as org/inviteUser leaves it

        Host.login(asked);
        AddFriendNotificationsActivity requests = Robolectric.buildActivity(AddFriendNotificationsActivity.class).setup().get();
        // Two rows are expected: the friend request at position 0 and the group invite at position
        // 1.
        Host.until(() -> requests.mAdp.getCount() == 2);
        assertEquals("陈老板申请添加您为好友", ((TextView) row(requests, 0).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("陈老板邀请您加入 陈氏车队", ((TextView) row(requests, 1).findViewById(R.id.tv_desc)).getText().toString());
        // Accepting disables the button and labels it 已添加, and the store then lists the asked user
        // among the asker's friends.
        row(requests, 0).findViewById(R.id.btn_handle).performClick();
        Host.until(() -> !row(requests, 0).findViewById(R.id.btn_handle).isEnabled());
        assertEquals("已添加", ((Button) row(requests, 0).findViewById(R.id.btn_handle)).getText().toString());
        assertTrue(store.friends.get(asker.getString("id")).containsKey(asked.getString("id")));
        row(requests, 1).findViewById(R.id.btn_handle).performClick();
        Host.until(() -> !row(requests, 1).findViewById(R.id.btn_handle).isEnabled());
        // Accepting the invite adds the asked user to the group's members, and the first row's
        // button stays disabled.
        assertTrue(group.getJSONObject("members").containsKey(asked.getString("id")));
        assertFalse(row(requests, 0).findViewById(R.id.btn_handle).isEnabled());
    }
}
