package com.wellador.org.ff.common;

import com.wellador.myxutls.db.bean.DataDictionaryInfo;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** RequestMethod's envelope as it reaches the server, and XPost's parsing of the answer into the task's event. */
@RunWith(RobolectricTestRunner.class)
public class RequestEnvelopeTest {
    private ApiEvents.DataDirSynEvent<DataDictionaryInfo> received;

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
        assertEquals("zh", backend.last.field("language"));
        assertEquals("brandTop", backend.last.param("requestDataType"));
        assertEquals("", backend.last.param("latestTime"));
        assertTrue(received.isValid());
        assertEquals(65537, received.getTaskID());
        assertEquals("解放", received.getData().getBrandTop().get(0).getNameCh());
        assertTrue(received.getData().getArea().isEmpty());
    }
}
