package com.wellador.org.ff.login;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.wellador.org.ff.common.App;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aRegisteredUserLogsInToTheAppAndTheChat() {
        JSONObject user = Host.newUser("张师傅");
        Host.login(user);
        assertEquals(user.getString("id"), App.getInstance().getUserAccessInfo().getId());
        assertEquals(user.getString("emchatId"), EMClient.getInstance().getCurrentUser());
    }
}
