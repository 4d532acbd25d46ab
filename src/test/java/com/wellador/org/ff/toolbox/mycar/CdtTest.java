/*
 * Tests binding a CDT to the user's only car, either by typed serial or by scanning a QR image
 * picked from the gallery, and unbinding it from the CDT screen. Each test adds a car through
 * Toolbox and has ToolboxRoutes.sell register a serial on the Backend. It then opens the car's
 * detail and the bind screen. verify fills in the serial and presses next. bind walks the message
 * screen and the optional brand warning, then returns results down to the detail screen, whose CDT
 * row then shows the serial.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.qrscan.CaptureActivity;
import com.wellador.org.ff.common.qrscan.view.CreateQRCodeImg;
import com.wellador.org.ff.toolbox.Toolbox;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.Backend;
import standin.ToolboxRoutes;

import static com.wellador.org.ff.toolbox.Toolbox.text;
import static com.wellador.org.ff.toolbox.Toolbox.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CdtTest {

    /**
     * On a car with no CDT bound, tapping the CDT row opens the bind screen.
     */
    private static BoundCDTActivity bindScreen(MyCarDetialActivity detail) {
        Host.click(detail, R.id.row_about_CDT);
        return Toolbox.next(detail, BoundCDTActivity.class);
    }

    private static void verify(BoundCDTActivity bound, String serial) {
        // A null serial keeps what is already in the field, which is used after a scan has filled
        // it. An empty string is still typed, so the empty-field error can be checked.
        if (serial != null) ((EditText) bound.findViewById(R.id.et_addcar_cdt_series)).setText(serial);
        Host.click(bound, R.id.btn_next_step);
    }

    /** The CDT's car data shown, then 绑定 (and 继续绑定 when the brands differ); back on the car's detail. */
    private static void bind(MyCarDetialActivity detail, BoundCDTActivity bound, boolean warned) {
        CDTQRMessageActivity message = Toolbox.next(bound, CDTQRMessageActivity.class);
        assertTrue(text(message, R.id.tv_car_vin).startsWith("L"));
        Host.click(message, R.id.btn_bound_car);
        // Pass warned as true only when the sold CDT's brand differs from the car's; the
        // confirmation dialog must then be accepted before the message screen finishes.
        if (warned) Toolbox.dialogView(R.id.rl_ok).performClick();
        Host.until(message::isFinishing);
        Toolbox.returnTo(bound, message);
        Toolbox.returnTo(detail, bound);
    }

    @Test
    public void aTypedSerialBindsTheCdtAndTheCdtScreenUnbindsIt() {
        Toolbox.login(Host.newUser("车主"));
        Toolbox.addCar(Toolbox.newPlate(), "010101");
        // The codes argument has two comma-separated entries, and the detail later reports 2 fault
        // codes.
        String serial = ToolboxRoutes.sell(Backend.start(), "解放 J6 J6P", "00627:1,03114:0");
        MyCarDetialActivity detail = Toolbox.detailOfMyOnlyCar();
        BoundCDTActivity bound = bindScreen(detail);
        verify(bound, serial);
        bind(detail, bound, false);
        Host.until(() -> serial.equals(row(detail, R.id.row_about_CDT)));
        assertEquals("2条故障码", row(detail, R.id.row_next_car_fault));

        // With a serial bound, the same row opens CDTActivity instead. Its title button asks for
        // confirmation, and after OK the row falls back to the bind label and the fault hint is
        // hidden.
        Host.click(detail, R.id.row_about_CDT);
        CDTActivity cdt = Toolbox.next(detail, CDTActivity.class);
        Host.click(cdt, R.id.btn_header_title_right);
        Toolbox.dialogView(R.id.rl_ok).performClick();
        Host.until(cdt::isFinishing);
        Toolbox.returnTo(detail, cdt);
        Host.until(() -> "绑定CDT".equals(row(detail, R.id.row_about_CDT)));
        assertEquals(View.GONE, detail.findViewById(R.id.row_next_car_fault).findViewById(R.id.tv_row_hint).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedSerialOfAnotherBrandIsBoundAfterTheWarning() throws Exception {
        Toolbox.login(Host.newUser("车主"));
        Toolbox.addCar(Toolbox.newPlate(), "0301");
        String serial = ToolboxRoutes.sell(Backend.start(), "东风 天龙 天龙KL", "");
        MyCarDetialActivity detail = Toolbox.detailOfMyOnlyCar();
        BoundCDTActivity bound = bindScreen(detail);
        Picks.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.click(bound, R.id.btn_QR_scan);
        CaptureActivity capture = Toolbox.next(bound, CaptureActivity.class);
        // The QR image of the serial is written to a temp PNG. Toolbox.answer then delivers that
        // file's Uri as the result of the gallery pick opened by the 相册 control.
        File code = File.createTempFile("cdt", ".png");
        try (FileOutputStream out = new FileOutputStream(code)) {
            CreateQRCodeImg.getInstance().createQRImage(serial).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // clickText returns false when no view has that text, so assertTrue stops the test instead
        // of skipping the pick.
        assertTrue(clickText(capture.getWindow().getDecorView(), "相册"));
        Toolbox.answer(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        Toolbox.returnTo(bound, capture);
        assertEquals(serial, text(bound, R.id.et_addcar_cdt_series));

        verify(bound, null);
        // The CDT's brand differs from the car's, so bind expects the warning. After binding, the
        // detail shows the CDT's brand name as the car name.
        bind(detail, bound, true);
        Host.until(() -> serial.equals(row(detail, R.id.row_about_CDT)));
        assertEquals("东风 天龙 天龙KL", text(detail, R.id.tv_item_car_name));
    }

    @Test
    public void aSerialTheMakerNeverSoldIsRefused() {
        Toolbox.login(Host.newUser("车主"));
        Toolbox.addCar(Toolbox.newPlate(), "0201");
        MyCarDetialActivity detail = Toolbox.detailOfMyOnlyCar();
        BoundCDTActivity bound = bindScreen(detail);
        // A serial that was never sold gives a toast and opens nothing; the empty field afterwards
        // gives an error on the EditText itself.
        verify(bound, "CDT2099999999");
        Host.until(() -> "CDT序列号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Toolbox.opened(bound));
        verify(bound, "");
        assertEquals("请输入CDT序列号", ((EditText) bound.findViewById(R.id.et_addcar_cdt_series)).getError().toString());
    }

    /**
     * Searches depth first and clicks the first TextView whose text equals text, returning
     * performClick's result; any matches after the first are never reached.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
