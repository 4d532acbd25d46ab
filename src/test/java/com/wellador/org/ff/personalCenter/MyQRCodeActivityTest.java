/*
 * Shows the logged-in user's QR code on its screen and saves that bitmap to a PNG file. It then
 * logs in a second user and feeds the file to the scanner through its album choice. The scanner
 * must finish and start the add-contact screen carrying the first user's details, so the code is
 * checked both drawn and read back.
 */
package com.wellador.org.ff.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.qrscan.CaptureActivity;
import com.wellador.org.ff.contacts.Chats;
import com.wellador.org.ff.contacts.UserDetialAddActivity;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQRCodeActivityTest {

    @Test
    public void myCodeReadByAnotherUsersScannerOpensMeToAdd() throws Exception {
        JSONObject me = Host.newUser("褚师傅");
        JSONObject other = Host.newUser("卫师傅");
        MainActivity main = MeTab.open(me).get();
        Host.click(main, R.id.btn_real_name_qrCode);
        MyQRCodeActivity mine = MeTab.next(main, MyQRCodeActivity.class);
        assertEquals("褚师傅", MeTab.text(mine, R.id.tv_name));
        assertEquals("我的二维码", MeTab.text(mine, R.id.tv_header_title));
        Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.imgv_qr_code)).getDrawable()).getBitmap();
        File file = File.createTempFile("mycode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The scanner runs with the other user logged in, so the code it reads belongs to someone
        // else; that is the case this test expects to open the add screen.
        Host.login(other);
        Intent intent = new Intent(main, CaptureActivity.class).putExtra("FromActivity", 0);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        assertTrue(Chats.clickText(capture.getWindow().getDecorView(), "相册"));
        Intent pick = Chats.opened(capture, Intent.ACTION_CHOOSER);
        // The chooser is answered as if the gallery returned the saved file's Uri with RESULT_OK.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.until(capture::isFinishing);
        Intent add = Chats.opened(capture, UserDetialAddActivity.class.getName());
        assertEquals("褚师傅", ((UserDetialSearchInfo) add.getSerializableExtra("userInfo")).getName());
    }
}
