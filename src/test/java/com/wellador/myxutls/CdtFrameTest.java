/*
 * Feeds two fixed frames to CRC16.isCrcOK and to the shared PackageReceiveAndCRC instance. The
 * tests check that intact frames pass and one-character changes fail, that joined or split input
 * is regrouped into whole frames, that a wrong head or trailer gives CDTConstant.ERROR, and that
 * ClientConnect.cutDF reads a data field's item count.
 */
package com.wellador.myxutls;

import com.wellador.myxutls.CDTdataAnalysis.CDTConstant;
import com.wellador.myxutls.CDTdataAnalysis.CRC16;
import com.wellador.myxutls.CDTdataAnalysis.PackageReceiveAndCRC;
import com.wellador.myxutls.tcp.ClientConnect;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The CDT frames the code hard-codes: reassembly by PackageReceiveAndCRC and the CRC16 check. */
public class CdtFrameTest {
    static final String HEARTBEAT = "68400000000000000000000004000F700203010309FFFFFFFFFFFFFFFFFFEC0716";
    static final String DIAGNOSE = "6800000081000000000000000004002170040e011c00000000000000050000010200000202000003020000040200000502CFCB16";

    /**
     * getIntence returns one shared receiver, so a partial frame it buffers in one call is
     * completed by the next call; the split-frame check relies on that.
     */
    private final PackageReceiveAndCRC receiver = PackageReceiveAndCRC.getIntence();

    @Test
    public void framesPassTheirCrcAndCorruptOnesDoNot() {
        assertTrue(CRC16.isCrcOK(HEARTBEAT));
        assertTrue(CRC16.isCrcOK(DIAGNOSE));
        assertFalse(CRC16.isCrcOK(HEARTBEAT.replace("EC0716", "EC0816")));
        assertFalse(CRC16.isCrcOK(DIAGNOSE.replace("0004002170", "0004002171")));
    }

    @Test
    public void framesAreCutAndJoinedByTheirDeclaredLength() {
        // Two frames sent as one string must come back as two separate entries.
        assertEquals(Arrays.asList(DIAGNOSE, DIAGNOSE), receiver.verifyPackage(DIAGNOSE + DIAGNOSE));
        // a frame split over two reads is kept until its length is reached
        assertEquals(Collections.emptyList(), receiver.verifyPackage(DIAGNOSE.substring(0, 50)));
        assertEquals(Collections.singletonList(DIAGNOSE), receiver.verifyPackage(DIAGNOSE.substring(50)));
    }

    @Test
    public void aBadHeadOrTrailerIsAnError() {
        assertEquals(Collections.singletonList(CDTConstant.ERROR), receiver.verifyPackage("99" + DIAGNOSE.substring(2)));
        String badTrailer = DIAGNOSE.substring(0, DIAGNOSE.length() - 2) + "17";
        assertEquals(Collections.singletonList(CDTConstant.ERROR), receiver.verifyPackage(badTrailer));
    }

    @Test
    public void theItemCountOfADataFieldIsHex() {
        // Ten copies of the same ten-character item. The test passes only if the declared count is
        // read as hex, which gives ten entries.
        String tenItems = String.join("", Collections.nCopies(10, "0101010109"));
        assertEquals(10, ClientConnect.cutDF("110C010A" + tenItems).getDataList().size());
    }
}
