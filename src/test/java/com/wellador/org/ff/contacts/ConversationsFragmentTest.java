/*
 * Builds a message-tab scenario from three sessions. The owner sends to his group, a stranger who
 * is not a friend sends him two messages, and the owner then opens MainActivity, whose
 * conversations fragment is checked for names, the group suffix and the unread count. The test
 * then clicks a row and each popup menu entry, reading every started intent through Chats.opened,
 * which skips the ones already seen. Last, it answers the scanner's camera permission request
 * twice, first denied and then granted, with a reply built by hand.
 */
package com.wellador.org.ff.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.qrscan.CaptureActivity;
import com.wellador.org.ff.group.CreateGroupActivity;
import com.wellador.org.ff.group.GroupsTActivity;
import com.wellador.org.ff.group.SimpleGroupDao;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message tab: conversations with names from the DAOs and unread counts; its menu; a row opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsFragmentTest {

    /**
     * Asks the adapter for a fresh view of position i with no recycled view, so the name can be
     * read without laying the list out.
     */
    private static String name(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.ease_name)).getText().toString();
    }

    @Test
    public void theMessageTabListsAStrangersMessageByNameWithItsUnreadCountAndItsMenuOpensTheScreens() {
        JSONObject me = Host.newUser("郑老板");
        JSONObject stranger = Host.newUser("冯师傅");
        JSONObject group = Chats.group(me, "郑氏车队");
        Host.login(me);
        // My groups keeps the groups in SimpleGroupDao; a message to the group makes its conversation
        Robolectric.buildActivity(GroupsTActivity.class).setup();
        // The group chat needs the group already in SimpleGroupDao. With chatType 2, the intent's
        // userId is the groupId and not a user's chat id.
        Host.until(() -> SimpleGroupDao.getIntent().getDataByEmchatId(group.getString("groupId")) != null);
        Intent groupChat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", group.getString("groupId")).putExtra("chatType", 2);
        Chats.send(Robolectric.buildActivity(ChatActivity.class, groupChat).setup().get(), "大家好");
        // Each Chats.open call builds a new chat screen, so the two messages come from two
        // instances of the stranger's chat with the owner.
        Host.login(stranger);
        Chats.send(Chats.open(me), "您好，需要修车吗");
        Chats.send(Chats.open(me), "我就在附近");

        Host.login(me);
        Picks.grant(Manifest.permission.ACCESS_FINE_LOCATION); // allowed before, so only the scanner asks
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConversationsFragment tab = (ConversationsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fg_message);
        ListView list = (ListView) tab.getView().findViewById(R.id.ease_list);
        // the names come from ContactDao (filled by the look-up of the stranger's chat id) and SimpleGroupDao
        Host.until(() -> list.getCount() == 2 && "冯师傅".equals(name(list, 0)));
        // The group's row shows its name with the suffix (群组). The stranger's two unread messages
        // give the count 2 in his row.
        assertEquals("郑氏车队(群组)", name(list, 1));
        TextView unread = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ease_unread);
        assertEquals("2", unread.getText().toString());

        // Clicking position 0 starts the stranger's chat: userId is his emchatId, chatType is 1
        // and the title is his name.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = Chats.opened(main, ChatActivity.class.getName());
        assertEquals(stranger.getString("emchatId"), chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("冯师傅", chat.getStringExtra("title"));

        // Each tap on right_layout shows the popup again before the next menu item is clicked.
        Host.click(main, R.id.right_layout);
        tab.pop.getContentView().findViewById(R.id.ll_add_friend).performClick();
        Chats.opened(main, SearchFriendActivity.class.getName());
        Host.click(main, R.id.right_layout);
        tab.pop.getContentView().findViewById(R.id.ll_grop_chat).performClick();
        Chats.opened(main, CreateGroupActivity.class.getName());
        // the scanner asks for the camera: refused, a dialog says so; granted, the scanner opens
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            Host.click(main, R.id.right_layout);
            tab.pop.getContentView().findViewById(R.id.ll_scan_2code).performClick();
            // Robolectric records a permission request as a started activity with this action; the
            // request is answered through receiveResult.
            Intent dialog = Chats.opened(main, "android.content.pm.action.REQUEST_PERMISSIONS");
            String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
            // On the granted pass, the asked permissions are also granted in Picks so later checks
            // agree with the reported result. The results array sends the same answer twice.
            if (answer == PackageManager.PERMISSION_GRANTED) Picks.grant(asked);
            shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer, answer}));
        }
        // The dialog check runs after both passes and expects the denial message shown on the
        // denied pass.
        TextView refused = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("您当前的权限被禁止请到后台开启", refused.getText().toString());
        // Intents already seen are skipped, so this finds the scanner started on the granted pass,
        // with FromActivity set to 0.
        Intent scan = Chats.opened(main, CaptureActivity.class.getName());
        assertEquals(0, scan.getIntExtra("FromActivity", -1));
        // The left button of the message tab opens the contacts screen.
        Host.click(main, R.id.left_layout);
        Chats.opened(main, ContactActivity.class.getName());
    }
}
