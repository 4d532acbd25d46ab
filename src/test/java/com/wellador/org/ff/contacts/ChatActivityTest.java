/*
 * Sends four messages from the truck owner to the mechanic through ChatActivity: a text, a picked
 * picture, a chosen place and a fault-code message for a chosen car. It then logs in as the
 * mechanic, opens the conversation with the owner and checks the rows in sending order. Chats
 * helpers open conversations, tap menu entries and read rows. Screens started from the menu are
 * answered either with receiveResult or through a Chats.Child. Tapping the location and fault
 * bubbles must open MapShowActivity and FaultCodeActivity carrying the sent data.
 */
package com.wellador.org.ff.contacts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.activity.FaultCodeActivity;
import com.wellador.org.ff.common.activity.MapShowActivity;
import com.wellador.org.ff.repair.FaultCodeChatRowText;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: text, picture, location and fault-code messages reach the other user, whose bubbles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void messagesSentByOneUserReachTheOtherAndTheirBubblesOpenTheirScreens() throws Exception {
        JSONObject owner = Host.newUser("周老板");
        JSONObject mechanic = Host.newUser("吴师傅");
        Host.login(owner);
        ChatActivity chat = Chats.open(mechanic);
        Chats.send(chat, "车坏在路上了");

        Chats.menu(chat, "图片");
        // The picture entry starts an ACTION_GET_CONTENT pick, which the test answers with the uri
        // of a local picture file.
        Intent pick = Chats.opened(chat, Intent.ACTION_GET_CONTENT);
        String picture = Uri.fromFile(Picks.picture()).toString();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));

        // The position is faked before the place screen opens, so its list fills around 30.25,
        // 120.16.
        Picks.locateAt(30.25, 120.16);
        Chats.menu(chat, "位置");
        Chats.Child<ChoosePlaceActivity> place = Chats.child(chat, ChoosePlaceActivity.class);
        Host.until(() -> ((android.widget.ListView) place.screen.findViewById(R.id.lv_loaction)).getCount() > 0);
        Host.click(place.screen, R.id.btn_header_title_right);
        place.answer();

        Chats.menu(chat, "故障信息");
        // The fault entry opens SelectCarActivity; the car returned under "carInfo" becomes a
        // fault-code message, whose id and brand later come back as FaultCodeActivity extras.
        Intent carPick = Chats.opened(chat, SelectCarActivity.class.getName());
        MyCarInfo car = new MyCarInfo();
        car.setPlateNumber("浙A12345");
        car.setId("truck-zj1");
        car.setBrandName("解放 J6");
        shadowOf(chat).receiveResult(carPick, Activity.RESULT_OK, new Intent().putExtra("carInfo", car));
        // All four messages appear as rows on the sender's side before the user is switched.
        assertEquals(4, Chats.messages(chat).getCount());

        Host.login(mechanic);
        ChatActivity received = Chats.open(owner);
        assertEquals(4, Chats.messages(received).getCount());
        assertTrue(Chats.texts(Chats.row(received, 0)).contains("车坏在路上了"));
        assertEquals(View.VISIBLE, Chats.row(received, 1).findViewById(R.id.ease_chatimage).getVisibility());
        // The place arrives as text with the prefix "[位置]" and six decimals for each coordinate.
        assertTrue(Chats.texts(Chats.row(received, 2)).contains("[位置]30.250000,120.160000"));
        View fault = Chats.row(received, 3);
        assertTrue(fault instanceof FaultCodeChatRowText);
        assertTrue(Chats.texts(fault).contains("车牌号：浙A12345"));

        // Tapping the location bubble must open the map at the sent latitude.
        Chats.row(received, 2).findViewById(R.id.bubble).performClick();
        Intent map = Chats.opened(received, MapShowActivity.class.getName());
        assertEquals(30.25, map.getDoubleExtra("latitude", 0), 1e-6);
        fault.findViewById(R.id.bubble).performClick();
        Intent faults = Chats.opened(received, FaultCodeActivity.class.getName());
        assertEquals("truck-zj1", faults.getStringExtra(FaultCodeActivity.CAR_ID));
        assertEquals("解放 J6", faults.getStringExtra(FaultCodeActivity.CAR_BRAND));
    }
}
