/*
 * Creates groups through CreateGroupActivity. The form's name, avatar, type, place and members are
 * filled in, and the avatar, place and members each come from a child screen whose result goes
 * back to the form; the Groups helpers open those screens and hand back their results. After
 * creation, the test finds the stored group by name and checks its type, address, member roles and
 * whether an avatar image was stored. The first test starts from the message tab's popup, and the
 * second builds the form directly and cancels the crop step.
 */
package com.wellador.org.ff.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.MultiPhotoSelectorActivity;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.view.MessagePop;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.org.ff.contacts.ConversationsFragment;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.wellador.org.ff.group.Groups.answer;
import static com.wellador.org.ff.group.Groups.next;
import static com.wellador.org.ff.group.Groups.returnTo;
import static com.wellador.org.ff.group.Groups.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void fromTheMessageTabMenuAGroupIsMadeWithAvatarTypePlaceAndFriendsAndItsChatOpens() throws Exception {
        JSONObject owner = Host.newUser("王队长");
        JSONObject friend = Host.newUser("Li Ming");
        Groups.friends(owner, friend);
        MainActivity main = Groups.as(owner);
        ConversationsFragment messages = (ConversationsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fg_message);
        Groups.tap(messages.getView().findViewById(R.id.right_layout));
        // The contacts package reaches pop directly; from this package the field is read through
        // reflection.
        java.lang.reflect.Field pop = ConversationsFragment.class.getDeclaredField("pop");
        pop.setAccessible(true);
        Groups.tap(((MessagePop) pop.get(messages)).getContentView().findViewById(R.id.ll_grop_chat));
        CreateGroupActivity create = next(main, CreateGroupActivity.class);

        ((EditText) create.findViewById(R.id.view_group_name).findViewById(R.id.et_content)).setText("Hangzhou车队");
        // avatar: pick a photo, which is cropped, then uploaded after the group is made
        Host.click(create, R.id.view_group_avatar);
        // The selector's result carries the path of a temp JPEG under select_result. The form then
        // opens a second MultiPhotoSelectorActivity for the crop, and returning from that screen
        // completes the avatar.
        Intent pick = started(create, MultiPhotoSelectorActivity.class);
        ArrayList<String> photo = new ArrayList<>();
        photo.add(photo());
        answer(create, pick, new Intent().putStringArrayListExtra("select_result", photo));
        returnTo(create, next(create, MultiPhotoSelectorActivity.class));
        // type: the second row, 维修群
        Host.click(create, R.id.view_group_type);
        ItemSelectedSingleActivity types = next(create, ItemSelectedSingleActivity.class);
        ListView rows = types.findViewById(R.id.lv_select_item);
        // Position 1 is the second row; the stored group's type is later expected to be 10.
        rows.performItemClick(null, 1, 1);
        returnTo(create, types);
        Host.click(create, R.id.view_group_address);
        // The place result carries an address and coordinates; only the address is checked later.
        answer(create, started(create, ChoosePlaceActivity.class),
                new Intent().putExtra("address", "杭州市西湖区").putExtra("latitude", 30.27).putExtra("longitude", 120.15));
        // members: the friend, picked in the contact list
        Host.click(create, R.id.view_group_members);
        ContactActivity contacts = next(create, ContactActivity.class);
        // Waits until the friend's row exists, since the contact list fills after the screen
        // opens.
        Host.until(() -> Groups.row(contacts, "Li Ming") != null);
        Groups.tap(Groups.row(contacts, "Li Ming"));
        Host.click(contacts, R.id.btn_header_title_right);
        returnTo(create, contacts);
        // The members row's hint shows the picked friend's name once the contacts screen has
        // returned.
        assertEquals("Li Ming", Groups.text(create.findViewById(R.id.view_group_members), R.id.tv_row_hint));

        Host.click(create, R.id.btn_create_group);
        Host.until(create::isFinishing);
        JSONObject group = Groups.group("Hangzhou车队");
        // The stored group is expected to have type 10, the chosen address, role 1 for the owner,
        // role 21 for the friend, and an image under its imgCode.
        assertEquals(10, group.getIntValue("type"));
        assertEquals("杭州市西湖区", group.getString("address"));
        assertEquals(1, Groups.role(group, owner));
        assertEquals(21, Groups.role(group, friend));
        assertNotNull(Groups.store().images.get(group.getString("imgCode")));
        // back on the message tab, the new group's chat opens
        returnTo(main, create);
        // Going back from the form to MainActivity starts the new group's chat, with the groupId
        // as userId and chatType 2.
        Intent chat = started(main, ChatActivity.class);
        assertEquals(group.getString("groupId"), chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void aCancelledCropLeavesTheAvatarOut() throws Exception {
        Groups.as(Host.newUser("赵队长"));
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.view_group_name).findViewById(R.id.et_content)).setText("Kunming车队");
        Host.click(create, R.id.view_group_avatar);
        ArrayList<String> photo = new ArrayList<>();
        photo.add(photo());
        answer(create, started(create, MultiPhotoSelectorActivity.class), new Intent().putStringArrayListExtra("select_result", photo));
        // The crop screen returns RESULT_CANCELED with no data, so the stored group is expected to
        // have no image under its imgCode.
        shadowOf(create).receiveResult(started(create, MultiPhotoSelectorActivity.class), Activity.RESULT_CANCELED, null);
        Host.click(create, R.id.view_group_type);
        // The type picker is answered directly with RESULTFLAG 0, without building its screen.
        answer(create, started(create, ItemSelectedSingleActivity.class), new Intent().putExtra("RESULTFLAG", 0));
        Host.click(create, R.id.view_group_address);
        // Only an address is returned here, with no coordinates, and creation still finishes.
        answer(create, started(create, ChoosePlaceActivity.class), new Intent().putExtra("address", "昆明市"));
        Host.click(create, R.id.btn_create_group);
        Host.until(create::isFinishing);
        assertNull(Groups.store().images.get(Groups.group("Kunming车队").getString("imgCode")));
    }

    private static String photo() throws Exception {
        // Writes a 64 by 48 JPEG at quality 90 to a temp file and returns its absolute path, so
        // the picker result points at a real image.
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
