/*
 * Opens ComplainContentActivity with the extras that the friend and group screens pass, fills in
 * the reason and photos, submits, and reads what the backend's store recorded. lastComplaint waits
 * for the store's complaint list to grow and returns its newest entry, so each test notes the list
 * size before submitting. The friend case adds two photos and confirms a dialog; the group case
 * first shows that an empty reason keeps the form open.
 */
package com.wellador.org.ff.common.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.group.bean.GroupEntity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A complaint about a friend (FriendMoreActivity's extras) or a group (GroupManagerActivity's). */
@RunWith(RobolectricTestRunner.class)
public class ComplainContentActivityTest {

    private static ComplainContentActivity open(String id, int type) {
        // The extra key is spelled "compalintId". Below, type 1 is used for a friend and type 2
        // for a group.
        Intent intent = new Intent().putExtra("compalintId", id).putExtra("type", type);
        return Robolectric.buildActivity(ComplainContentActivity.class, intent).setup().get();
    }

    private static JSONObject lastComplaint(Store store, int before) {
        Host.until(() -> store.complaints.size() > before);
        return store.complaints.get(store.complaints.size() - 1);
    }

    @Test
    public void aComplaintAboutAFriendIsSentWithItsPhotosAndConfirmed() {
        Store store = Host.backend().store;
        JSONObject friend = Host.newUser("坏朋友");
        JSONObject me = Host.newUser("投诉人");
        Host.login(me);
        // Camera and storage permissions are granted before the photo slot is tapped.
        Picks.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ComplainContentActivity complain = open(friend.getString("id"), 1);
        Host.type(complain, R.id.content_et, "发广告骚扰");
        // The counter shows the characters typed out of 200, five here.
        assertEquals("5/200", ((TextView) complain.findViewById(R.id.num_of_words)).getText().toString());
        Host.click(complain, R.id.content_pic_iv_one);
        Picks.photos(complain, 2);
        Host.until(() -> complain.findViewById(R.id.content_pic_iv_three).getVisibility() == View.INVISIBLE);

        int before = store.complaints.size();
        Host.click(complain, R.id.btn_header_title_right);
        JSONObject complaint = lastComplaint(store, before);
        assertEquals(me.getString("id"), complaint.getString("userId"));
        assertEquals(friend.getString("id"), complaint.getString("beComplainedId"));
        assertEquals("发广告骚扰", complaint.getString("reason"));
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("投诉已上传客服", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // The photos are stored under the complaint's imgCode as one comma-separated string, with
        // two entries here.
        assertEquals(2, store.images.get(complaint.getString("imgCode")).split(",").length);
        confirm.findViewById(R.id.rl_ok).performClick();
        assertTrue(complain.isFinishing());
    }

    @Test
    public void aComplaintAboutAGroupWithoutPhotosClosesTheForm() {
        Store store = Host.backend().store;
        Host.login(Host.newUser("群友"));
        GroupEntity group = new GroupEntity();
        // A nanoTime suffix makes the name unique in the store, so the lookup below finds this
        // group and no earlier one.
        group.setName("乱发广告群" + System.nanoTime());
        group.setType(1);
        RequestMethod.getInstance().createGroup(group);
        Host.until(() -> store.groups.values().stream().anyMatch(g -> group.getName().equals(g.getString("name"))));
        String code = store.groups.values().stream().filter(g -> group.getName().equals(g.getString("name")))
                .findFirst().get().getString("code");

        ComplainContentActivity complain = open(code, 2);
        // Submitting before any reason is typed must leave the form open.
        Host.click(complain, R.id.btn_header_title_right);
        assertFalse(complain.isFinishing());
        int before = store.complaints.size();
        Host.type(complain, R.id.content_et, "群里诈骗");
        Host.click(complain, R.id.btn_header_title_right);
        JSONObject complaint = lastComplaint(store, before);
        assertEquals(2, complaint.getIntValue("type"));
        assertEquals(code, complaint.getString("beComplainedId"));
        Host.until(complain::isFinishing);
        // Without photos, nothing is stored under the complaint's imgCode.
        assertNull(store.images.get(complaint.getString("imgCode")));
    }
}
