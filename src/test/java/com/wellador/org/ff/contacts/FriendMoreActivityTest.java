/*
 * Follows a friend's screens outward from an open chat: ChatActivity, then ChatDetailActivity,
 * then FriendMoreActivity, then the remark editor. Each change is checked both on screen and in
 * the relation object that the backend stores under the logged-in user and the friend. Results go
 * back through Child.answer, innermost screen first. Clearing the chat record is confirmed in a
 * dialog, and the chat's message list is then empty.
 */
package com.wellador.org.ff.contacts;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.ComplainContentActivity;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.personalCenter.ModifyPersonalInfoActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's details from the chat: blacklist on and off, remark name, complain, clear the chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendMoreActivityTest {

    /**
     * The backend store is read directly, so the relation kept by the backend can be compared with
     * what the screens show.
     */
    private final Store store = Host.backend().store;

    /**
     * Returns the entry that befriend put under me's id, keyed by the friend's id. If me has no
     * friends map, get returns null and the call throws.
     */
    private JSONObject relation(JSONObject me, JSONObject friend) {
        return store.friends.get(me.getString("id")).getJSONObject(friend.getString("id"));
    }

    @Test
    public void fromTheChatAFriendIsBlacklistedAndBackGivenARemarkNameComplainedOfAndTheChatCleared() {
        JSONObject me = Host.newUser("孙老板");
        JSONObject friend = Host.newUser("吴师傅");
        Chats.befriend(me, friend);
        Host.login(me);
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity loads the logged-in user's info. The check after the detail screen, that
        // the id is still me's, needs this loaded first.
        Host.until(() -> App.getInstance().getUserInfo() != null);
        ChatActivity chat = Chats.open(friend);
        Chats.send(chat, "明天能来吗");

        Host.click(chat, R.id.right_layout);
        Chats.Child<ChatDetailActivity> chatDetail = Chats.child(chat, ChatDetailActivity.class);
        ChatDetailActivity detail = chatDetail.screen;
        Host.until(() -> "吴师傅".contentEquals(((TextView) detail.findViewById(R.id.tv_user_name)).getText()));
        // the partner's profile is not taken for the logged-in user's
        assertEquals(me.getString("id"), App.getInstance().getUserInfo().getId());

        Host.click(detail, R.id.imgv_avatar);
        FriendMoreActivity more = Chats.child(detail, FriendMoreActivity.class).screen;
        CompoundButton blacklist = more.findViewById(R.id.swbtn_blacklist);
        blacklist.performClick();
        // Each tap on the switch changes the stored blacklist flag and the screen's userInfo type.
        // The test waits for type 2 after turning it on and type 1 after turning it off.
        Host.until(() -> more.userInfo.getType() == 2);
        assertTrue(relation(me, friend).getBooleanValue("blacklist") && blacklist.isChecked());
        blacklist.performClick();
        Host.until(() -> more.userInfo.getType() == 1);
        assertFalse(relation(me, friend).getBooleanValue("blacklist") || blacklist.isChecked());

        Host.click(more, R.id.view_remark_name);
        Chats.Child<ModifyPersonalInfoActivity> remark = Chats.child(more, ModifyPersonalInfoActivity.class);
        // The remark editor is started with flag 2 in its intent.
        assertEquals(2, remark.intent.getIntExtra("flag", 0));
        Host.type(remark.screen, R.id.et_content, "老吴");
        Host.click(remark.screen, R.id.btn_header_title_right);
        Host.until(remark.screen::isFinishing);
        // The editor's result goes back to FriendMoreActivity. The store then holds 老吴 as the note
        // name, and the remark row shows it.
        remark.answer();
        assertEquals("老吴", relation(me, friend).getString("noteName"));
        assertTrue(Chats.texts(more.findViewById(R.id.view_remark_name)).contains("老吴"));

        Host.click(more, R.id.person_complaint);
        Intent complain = Chats.opened(more, ComplainContentActivity.class.getName());
        assertEquals(friend.getString("id"), complain.getStringExtra("compalintId"));
        // Leaving by the left header button sets result code 1001, with the remark name as an
        // extra.
        Host.click(more, R.id.btn_header_title_left);
        assertEquals(1001, shadowOf(more).getResultCode());
        assertEquals("老吴", shadowOf(more).getResultIntent().getStringExtra("remarkName"));

        Host.click(detail, R.id.view_clear_chat_record);
        assertTrue(Chats.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The chat detail's result is passed back to the chat, and its message list then holds no
        // rows.
        chatDetail.answer();
        assertEquals(0, Chats.messages(chat).getCount());
    }
}
