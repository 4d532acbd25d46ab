/*
 * Drives the contacts screen under Robolectric, using the store of the test backend. friends()
 * seeds a logged-in user with three friends, open() builds the screen and waits for all three
 * rows, and row() lays the list out so a view holder exists for a position. The first test reads
 * the letter headers and the sidebar's floating letter, then deletes a friend through
 * UserDetailActivity and FriendMoreActivity; the results go back in reverse order of opening. The
 * second test opens the screen in multi-select mode and reads the serialized list it returns.
 */
package com.wellador.org.ff.contacts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.contacts.adapter.SectionAdapter;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts: the friends by letter with the sidebar; a friend deleted from their details; the selection mode of the groups. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private JSONObject bella;

    /**
     * Blocks until the adapter reports three items, the three friends seeded by friends(); reading
     * rows any earlier could hit an empty list.
     */
    private ContactActivity open(Intent intent) {
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        Host.until(() -> ((RecyclerView) contacts.findViewById(R.id.section_rv)).getAdapter().getItemCount() == 3);
        return contacts;
    }

    private static View row(Activity contacts, int position) {
        RecyclerView list = contacts.findViewById(R.id.section_rv);
        // A RecyclerView binds view holders only during layout, so it is measured and laid out at
        // 480 by 900 pixels first. Without that, findViewHolderForAdapterPosition returns null and
        // reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 900);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sorted by name, the three friends become rows 0 Alan, 1 Bella and 2 Ben; bella is kept so
     * the username passed to the detail screen can be checked.
     */
    private Intent friends() {
        JSONObject me = Host.newUser("Wang");
        Chats.befriend(me, Host.newUser("Ben"));
        Chats.befriend(me, Host.newUser("Alan"));
        Chats.befriend(me, bella = Host.newUser("Bella"));
        Host.login(me);
        return new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFriendsShowByLetterTheSidebarJumpsToALetterAndAFriendDeletedFromTheirDetailsLeavesTheList() {
        ContactActivity contacts = open(friends());
        // Alan is the only A, so row 0 shows the A header; Bella opens the B section; Ben shares
        // B, so row 2 hides its header.
        assertEquals("Alan A", text(row(contacts, 0), R.id.section_name_tv) + " " + text(row(contacts, 0), R.id.section_header_tv));
        assertEquals("B", text(row(contacts, 1), R.id.section_header_tv));
        assertEquals(View.GONE, row(contacts, 2).findViewById(R.id.section_header_tv).getVisibility());

        View sidebar = contacts.findViewById(R.id.section_sidebar);
        // The sidebar has no size until it is laid out. At 40 by 200, a touch at y 150 falls three
        // quarters of the way down, and the floating view is expected to show B.
        sidebar.layout(0, 0, 40, 200);
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        assertEquals("B", text(contacts.getWindow().getDecorView(), R.id.section_floating_tv));

        // Row 1 is Bella. The detail screen is built from the intent this click started, and its
        // name extra carries her username.
        row(contacts, 1).performClick();
        Chats.Child<UserDetailActivity> detail = Chats.child(contacts, UserDetailActivity.class);
        assertEquals(bella.getString("username"), detail.intent.getStringExtra("name"));
        Host.until(() -> "Bella".equals(text(detail.screen.getWindow().getDecorView(), R.id.tv_user_name)));
        assertEquals(View.GONE, detail.screen.findViewById(R.id.row_is_approve).getVisibility()); // not a verified technician
        Host.click(detail.screen, R.id.btn_header_title_right);
        Chats.Child<FriendMoreActivity> more = Chats.child(detail.screen, FriendMoreActivity.class);
        Host.click(more.screen, R.id.btn_delete);
        // The delete finishes FriendMoreActivity. Its result goes first to the detail screen and
        // then from the detail screen to the contacts screen, which reloads with two friends; Ben
        // moves up to row 1.
        Host.until(more.screen::isFinishing);
        more.answer();
        detail.answer();
        Host.until(() -> ((RecyclerView) contacts.findViewById(R.id.section_rv)).getAdapter().getItemCount() == 2);
        assertEquals("Ben", text(row(contacts, 1), R.id.section_name_tv));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSelectionModeReturnsThePickedFriendsAndAnEmptyListWhenNoneIsPicked() {
        // The ordinal of MULTI is passed as select_type. In this mode the header block
        // ll_contacts_header is hidden.
        Intent intent = friends().putExtra("select_type", SectionAdapter.SELECT_TYPE.MULTI.ordinal());
        ContactActivity none = open(intent);
        assertEquals(View.GONE, none.findViewById(R.id.ll_contacts_header).getVisibility());
        // Confirming with nothing picked still gives RESULT_OK, and content holds an empty list
        // rather than being absent.
        Host.click(none, R.id.btn_header_title_right);
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertTrue(((List<Contacts>) shadowOf(none).getResultIntent().getSerializableExtra("content")).isEmpty());

        ContactActivity some = open(intent);
        // Rows 1 and 2 are Bella and Ben. Tapping Ben twice picks him and then unpicks him, so
        // only Bella is returned.
        row(some, 1).performClick();
        row(some, 2).performClick();
        row(some, 2).performClick();
        Host.click(some, R.id.btn_header_title_right);
        List<Contacts> picked = (List<Contacts>) shadowOf(some).getResultIntent().getSerializableExtra("content");
        assertEquals("[Bella]", picked.stream().map(Contacts::getName).collect(java.util.stream.Collectors.toList()).toString());
    }
}
