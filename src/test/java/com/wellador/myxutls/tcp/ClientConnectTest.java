/*
 * Starts a CdtDevice for each test, connects a ClientConnect to it through its ConnectEvent
 * callbacks, and sends the diagnosis request as bytes. Each test then waits on what the callbacks
 * collect. A test begins only after onConnected has fired once, and it ends by unregistering the
 * listener and disconnecting the socket client, so no test inherits another's link.
 */
package com.wellador.myxutls.tcp;

import android.os.Looper;

import com.wellador.myxutls.bean.tcp.DFInfo;
import com.wellador.myxutls.bean.tcp.PackageCodeInfo;
import com.wellador.myxutls.tcp.util.CharsetUtil;
import com.wellador.test.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.CdtDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The link to the CDT device as the diagnosis screen keeps it: frames checked, heartbeats, a lost link made again. */
@RunWith(RobolectricTestRunner.class)
public class ClientConnectTest {
    /** The diagnose request that the diagnosis screen sends. */
    private static final String DIAGNOSE = "6800000081000000000000000004002170040e011c00000000000000050000010200000202000003020000040200000502CFCB16";

    private final CdtDevice device = CdtDevice.start();
    /**
     * Filled by dfData. It is a CopyOnWriteArrayList so the waiting loops can read it while the
     * client's callbacks add to it.
     */
    private final List<DFInfo> data = new CopyOnWriteArrayList<>();
    /**
     * Counts onConnected calls: 1 after setup, and 2 once a dropped link has been made again.
     */
    private int connects;
    private ClientConnect client;

    @Before
    public void connect() {
        client = new ClientConnect();
        client.setConnectEvent(new ClientConnect.ConnectEvent() {
            public void packageData(PackageCodeInfo info) {}
            public void dfData(DFInfo info) { data.add(info); }
            public void onConnected() { connects++; }
            public void connectedDefault() {}
        });
        client.connect();
        Host.until(() -> connects == 1);
    }

    @After
    public void leave() {
        client.unRegisterListener();
        client.getLocalSocketClient().disconnect();
    }

    private void diagnose() {
        // sendData must return a non-null value for the request to count as sent.
        assertTrue(client.getLocalSocketClient().sendData(CharsetUtil.toByte(DIAGNOSE)) != null);
    }

    @Test
    public void anAnswerWithABadCrcIsRefused() {
        // The first answer arrives damaged and must be dropped. After two requests exactly one
        // DFInfo is therefore expected, and the device must have cleared its flag.
        device.damageNextAnswer = true;
        diagnose();
        diagnose();
        Host.until(() -> data.size() == 1);
        assertEquals("010201", data.get(0).getDataList().get(1).getName());
        assertEquals("05DC", data.get(0).getDataList().get(1).getContent());
        assertFalse(device.damageNextAnswer);
    }

    @Test
    public void aReadingWithTheByte09ComesThroughWhole() {
        device.readings.put("010301", 9);
        try {
            diagnose();
            Host.until(() -> data.size() == 1);
        } finally {
            // Restores the device's usual reading of 85 for 010301 even if the wait fails, so
            // later tests see it.
            device.readings.put("010301", 85);
        }
        assertEquals("0009", data.get(0).getDataList().get(2).getContent());
    }

    @Test
    public void heartbeatsKeepTheLink() {
        int from = device.heard.size();
        // Waits 14 s. It then requires a heartbeat among what the device heard since the start, no
        // entry starting with "client on", and still a single connect.
        long end = System.currentTimeMillis() + 14000;
        Host.until(() -> System.currentTimeMillis() > end);
        assertTrue(device.heard.subList(from, device.heard.size()).contains("HB"));
        for (String heard : device.heard.subList(from, device.heard.size())) assertFalse(heard.startsWith("client on"));
        assertEquals(1, connects);
    }

    @Test
    public void aLostLinkIsMadeAgain() throws Exception {
        device.drop();
        // The reconnect is an AsyncTask: it waits behind the client's earlier ones (6 s for each answer taken).
        for (long end = System.currentTimeMillis() + 45000; connects < 2 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, connects);
        diagnose();
        Host.until(() -> data.size() == 1);
    }
}
