/*
 * Writes a QR code made by CreateQRCodeImg to a PNG file and feeds it to CaptureActivity as an
 * album pick, then checks what the scan led to. A user's code opens UserDetialAddActivity; a
 * group's code gives a toast and a new membership. The scan helper waits until the scanner
 * finishes, so each scan is complete before its result is read.
 */
package com.wellador.org.ff.common.qrscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.org.ff.common.Utils;
import com.wellador.org.ff.common.qrscan.view.CreateQRCodeImg;
import com.wellador.org.ff.contacts.Chats;
import com.wellador.org.ff.contacts.UserDetialAddActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan from the message tab: a picture of a code made by CreateQRCodeImg leads to the user or the group it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    /** Opens the scanner as the message tab does and picks a picture of the code for the message from the album. */
    private static CaptureActivity scan(String message) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("FromActivity", 0);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A maximum-quality PNG written to a temp file, so the album pick can return it by
            // file Uri.
            CreateQRCodeImg.getInstance().createQRImage(message).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album entry must be found by its text and clicked; the chooser it starts is then
        // answered with the file's Uri.
        assertTrue(Chats.clickText(capture.getWindow().getDecorView(), "相册"));
        Intent pick = Chats.opened(capture, Intent.ACTION_CHOOSER);
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.until(capture::isFinishing);
        return capture;
    }

    @Test
    public void aUsersCodeOpensThemToAddAndAGroupsCodeJoinsTheGroup() throws Exception {
        JSONObject me = Host.newUser("何老板");
        JSONObject other = Host.newUser("罗师傅");
        JSONObject group = Chats.group(other, "罗氏修理厂");
        Host.login(me);

        // Type 2 wraps the other user's mobile number. The add screen receives that user's details
        // as the serializable userInfo extra.
        Intent add = Chats.opened(scan(Utils.createQRMessage(2, other.getString("mobile"))), UserDetialAddActivity.class.getName());
        assertEquals("罗师傅", ((UserDetialSearchInfo) add.getSerializableExtra("userInfo")).getName());

        // Type 3 wraps the group code. Scanning it joins the current user to the group, which the
        // toast and the group's member map show.
        scan(Utils.createQRMessage(3, group.getString("code")));
        assertEquals("已加入群组织", ShadowToast.getTextOfLatestToast());
        assertTrue(group.getJSONObject("members").containsKey(me.getString("id")));
    }
}
