/*
 * Registers the test on the default EventBus, sends requests through RequestMethod or XPost to the
 * backend from Host.backend(), and then checks two things: what the backend recorded as the last
 * request, and the HttpEvent that came back. onSync keeps the dictionary-sync event, and onAny
 * logs every event as its class name plus task id, so a test can tell which task each event
 * belongs to. Each test unregisters in finally, so a failed wait leaves no subscriber behind.
 */
package com.wellador.org.ff.common;

import com.wellador.myxutls.db.bean.DataDictionaryInfo;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.myxutls.xutil.xhttp.HttpEvent;
import com.wellador.myxutls.xutil.xhttp.XPost;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RequestMethod's envelope as it reaches the server, and XPost's parsing of the answer into the task's event. */
@RunWith(RobolectricTestRunner.class)
public class RequestEnvelopeTest {
    /**
     * The dictionary endpoint, posted directly in the second test, so its answer arrives as the
     * same sync event that RequestMethod's request produces.
     */
    private static final String DICTIONARY = "https://api.backend.example/service//dictionary/getDictionaryData";
    private ApiEvents.DataDirSynEvent<DataDictionaryInfo> received;
    /** Each event posted, as its class and task when it was posted. */
    private final List<String> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onAny(HttpEvent<?> event) {
        posted.add(event.getClass().getSimpleName() + event.getTaskID());
    }

    @Subscribe
    public void onSync(ApiEvents.DataDirSynEvent<DataDictionaryInfo> event) {
        received = event;
    }

    @Test
    public void dictionarySyncTravelsInTheEnvelopeAndComesBackParsed() {
        Backend backend = Host.backend();
        EventBus.getDefault().register(this);
        try {
            RequestMethod.getInstance().DataDirSyn("", "brandTop");
            Host.until(() -> received != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // language travels as an envelope field, while requestDataType and the empty latestTime
        // travel as request params.
        assertEquals("zh", backend.last.field("language"));
        assertEquals("brandTop", backend.last.param("requestDataType"));
        assertEquals("", backend.last.param("latestTime"));
        assertTrue(received.isValid());
        // The event keeps the task id 65537 under which the dictionary sync was sent.
        assertEquals(65537, received.getTaskID());
        assertEquals("解放", received.getData().getBrandTop().get(0).getNameCh());
        assertTrue(received.getData().getArea().isEmpty());
    }

    @Test
    public void aRequestWithoutFieldsGoesOutAndAFailedOneKeepsItsTask() throws Exception {
        Backend backend = Host.backend();
        EventBus.getDefault().register(this);
        try {
            // a cancelled task 0 without an event posts nothing (and throws nothing)
            XPost.getInstance().post(0, "https://api.backend.example/service/user/updatePosition", new HashMap<>(), null, null).cancel();
            Host.until(() -> backend.last != null && backend.last.path.endsWith("updatePosition"));
            // A post with null params must still go out, with an empty form.
            XPost.getInstance().post(65537, DICTIONARY, null);
            Host.until(() -> received != null);
            assertTrue(backend.last.form.isEmpty());
            received = null;
            // Binds a loopback socket on a free port and closes it at the end of the block. The
            // backend URL then points at a port with nothing listening, so the next request fails.
            try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty(org.xutils.x.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + gone.getLocalPort());
            }
            RequestMethod.getInstance().DataDirSyn("", "brandTop");
            Host.until(() -> received != null);
        } finally {
            // Backend.start() is called in finally, so it runs even if a wait above times out.
            Backend.start();
            EventBus.getDefault().unregister(this);
        }
        // A failed request still posts its event, marked invalid but carrying its task id.
        assertFalse(received.isValid());
        assertEquals(65537, received.getTaskID());
    }

    @Test
    public void twoPostsOnTheUploaderEachAnswerWithTheirOwnEvent() {
        Host.backend();
        EventBus.getDefault().register(this);
        try {
            RequestMethod.getInstance().addTruckOrg("1", "g1");
            RequestMethod.getInstance().removeTruckOrg("1");
            // getEventViaTask maps 707 and 708 to their event classes. The wait passes only once
            // an event of each class has been posted under its own task id.
            String add = HttpEvents.getEventViaTask(707).getClass().getSimpleName() + 707;
            String remove = HttpEvents.getEventViaTask(708).getClass().getSimpleName() + 708;
            Host.until(() -> posted.contains(add) && posted.contains(remove));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
