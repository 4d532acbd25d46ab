/*
 * Sets up a car whose bound CDT reports two fault codes. It then follows the car detail's fault
 * row to the fault list, and from there to one fault's detail screen, checking the brand, count,
 * codes and detail texts.
 */
package com.wellador.org.ff.common.activity;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.toolbox.Toolbox;
import com.wellador.org.ff.toolbox.mycar.MyCarDetialActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.ToolboxRoutes;

import static com.wellador.org.ff.toolbox.Toolbox.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FaultCodeActivityTest {

    @Test
    public void theFaultsThatTheCarsCdtReportedAreListedAndOneIsShownInFull() {
        Toolbox.login(Host.newUser("车主"));
        String plate = Toolbox.newPlate();
        String carId = Toolbox.addCar(plate, "010101").getString("id");
        // sell returns the serial of a device sold with this model and fault list; cdtIdOf turns
        // that serial into the id bindCDT needs.
        String serial = ToolboxRoutes.sell(Backend.start(), "解放 J6 J6P", "00627:1,03114:0");
        RequestMethod.getInstance().bindCDT(carId, ToolboxRoutes.cdtIdOf(serial));
        // Binding happens asynchronously, so the test waits until the car's record shows the sold
        // serial number.
        Host.until(() -> serial.equals(Toolbox.car(plate).getString("serialNumber")));

        MyCarDetialActivity detail = Toolbox.detailOfMyOnlyCar();
        Host.click(detail, R.id.row_next_car_fault);
        FaultCodeActivity faults = Toolbox.next(detail, FaultCodeActivity.class);
        Host.until(() -> Toolbox.rows(faults, R.id.lv_fault_code) == 2);
        assertEquals("解放 J6 J6P", text(faults, R.id.tv_car_brand));
        assertEquals("2", text(faults, R.id.tv_fault_code_num));
        assertEquals("03114", Toolbox.rowText(faults, R.id.lv_fault_code, 1, R.id.tv_fault_code));

        // Tapping the first row opens the detail for 00627, which shows its EBS prefix, its hint
        // and its translation.
        Toolbox.tapRow(faults, R.id.lv_fault_code, 0);
        FaultCodeDetialActivity fault = Toolbox.next(faults, FaultCodeDetialActivity.class);
        Host.until(() -> "EBS 00627".equals(text(fault, R.id.tv_fault_code)));
        assertEquals("当前故障", text(fault, R.id.tv_fault_hint));
        assertEquals("制动系统供电电压过低", text(fault, R.id.tv_fault_translate));
    }
}
