/*
 * Drives the add-car flow from the My cars screen and checks both the screens and the car records
 * the Backend keeps. Each test logs in a user made for it. It then opens the plate step from the
 * list's title button, moves through selection screens whose results Toolbox.returnTo hands back,
 * and reaches AddCarStep3Activity. Once a step finishes, results go back down the chain one screen
 * at a time, step3 to step1 and then step1 to the list. The helpers open My cars from the toolbox,
 * open the plate step, and type a plate and press next.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.db.BrandSeriesDao;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.myxutls.db.Db;
import com.wellador.myxutls.xutil.FileUtils;
import com.wellador.myxutls.xutil.MultiPhotoSelectorActivity;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.CarSelectActivity;
import com.wellador.org.ff.common.activity.CarSelectedLoopActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.toolbox.Toolbox;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import static com.wellador.org.ff.toolbox.Toolbox.text;
import static com.wellador.org.ff.toolbox.Toolbox.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCarTest {

    /** The first step of adding a car, from My cars' title button. */
    private static VerifyPlateNumberActivity firstStep(MyCarListActivity list) {
        Host.click(list, R.id.btn_header_title_right);
        return Toolbox.next(list, VerifyPlateNumberActivity.class);
    }

    /**
     * Types into the et_content nested inside the plate row, then presses next. The same helper
     * serves good and bad plates, so the outcome depends on the check: a new screen, a field
     * error, a toast or a dialog.
     */
    private static void plate(Activity step, String plate) {
        ((EditText) step.findViewById(R.id.row_input_car_plantNum).findViewById(R.id.et_content)).setText(plate);
        Host.click(step, R.id.btn_next_step);
    }

    private static MyCarListActivity myCars() {
        return Toolbox.next(Toolbox.tap(R.id.ll_tool_my_car), MyCarListActivity.class);
    }

    @Test
    public void aNewCarIsAddedWithTypePlateBrandModelAndPhoto() throws Exception {
        Toolbox.login(Host.newUser("车主"));
        MyCarListActivity list = myCars();
        VerifyPlateNumberActivity step1 = firstStep(list);
        Host.click(step1, R.id.row_next_car_type);
        ItemSelectedSingleActivity types = Toolbox.next(step1, ItemSelectedSingleActivity.class);
        // Position 2 in the type list gives the row text asserted below and, at the end of this
        // test, a stored type of 3.
        Toolbox.tapRow(types, R.id.lv_select_item, 2);
        Toolbox.returnTo(step1, types);
        assertEquals("自卸车", row(step1, R.id.row_next_car_type));
        String plate = Toolbox.newPlate();
        plate(step1, plate);
                // A plate that passes the check leaves step1 open beneath step3, and step3 carries
                // the chosen type.
                AddCarStep3Activity step3 = Toolbox.next(step1, AddCarStep3Activity.class);
        assertEquals("自卸车", row(step3, R.id.row_next_car_type));

        // The brands come from the stand-in when the app has none yet.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(FileUtils.localPath(App.getInstance(), Db.DB_DIR), Db.DB_NAME).getPath(), null, 0);
        // Deleting the BrandTop rows and nulling both static DAO intent fields clears state that
        // earlier tests in the same process may have left, so the brand screen starts with no
        // brands.
        db.execSQL("DELETE FROM BrandTop");
        db.close();
        BrandTopDao.intent = null;
        BrandSeriesDao.intent = null;
        Host.click(step3, R.id.row_next_car_brand);
        CarSelectActivity brands = Toolbox.next(step3, CarSelectActivity.class);
        // The brand load is asynchronous, so the test polls until exactly three rows are present
        // before tapping the first one.
        Host.until(() -> Toolbox.rows(brands, R.id.lv_select_item) == 3);
        Toolbox.tapRow(brands, R.id.lv_select_item, 0);
        CarSelectedLoopActivity series = Toolbox.next(brands, CarSelectedLoopActivity.class);
        Toolbox.tapRow(series, R.id.lv_select_item, 0);
        // The order matters: the series result goes to the brand screen first, and then the brand
        // screen's result goes to step3.
        Toolbox.returnTo(brands, series);
        Toolbox.returnTo(step3, brands);
        assertEquals("解放 J6", row(step3, R.id.row_next_car_brand));

        ((EditText) step3.findViewById(R.id.row_input_car_model).findViewById(R.id.et_content)).setText("CA3250");
        // Permissions are granted before the photo row is tapped, so the tap does not stop at a
        // permission request.
        Picks.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.click(step3, R.id.row_head);
        Picks.photo(step3);
        MultiPhotoSelectorActivity crop = Toolbox.next(step3, MultiPhotoSelectorActivity.class);
        Toolbox.returnTo(step3, crop);
        Host.click(step3, R.id.btn_next_step);
        // Saving is asynchronous; results can only be handed back once step3 has finished.
        Host.until(step3::isFinishing);
        Toolbox.returnTo(step1, step3);
        Toolbox.returnTo(list, step1);
        // The list reloads after the steps return, so the test polls until the single new car
        // appears.
        Host.until(() -> Toolbox.rows(list, R.id.lv_mycar) == 1);
        assertEquals(plate, Toolbox.rowText(list, R.id.lv_mycar, 0, R.id.tv_item_car_plateNum));
        assertEquals("解放 J6", Toolbox.rowText(list, R.id.lv_mycar, 0, R.id.tv_item_car_name));

        JSONObject car = Toolbox.car(plate);
        // Type 3 matches the type row chosen at position 2 at the start of the test.
        assertEquals(3, car.getIntValue("type"));
        assertEquals("CA3250", car.getString("model"));
        // The stored imgCode maps to a URL, and reading one byte from it shows the uploaded photo
        // is being served.
        String imgUrl = standin.Backend.start().store.images.get(car.getString("imgCode"));
        assertTrue(new URL(imgUrl).openStream().read() >= 0);
    }

    @Test
    public void thePlateCheckRefusesAnEmptyOrMalformedPlateAndOneAlreadyMine() {
        Toolbox.login(Host.newUser("车主"));
        // This car is owned by the same user, so its plate is reused below for the already-added
        // case.
        String mine = Toolbox.addCar(Toolbox.newPlate(), "0201").getString("plateNumber");
        VerifyPlateNumberActivity step1 = firstStep(myCars());
        EditText field = step1.findViewById(R.id.row_input_car_plantNum).findViewById(R.id.et_content);
        // Both the empty plate and the malformed plate set an error on the same EditText instead
        // of showing a toast.
        plate(step1, "");
        assertEquals("请填写车牌号", field.getError().toString());
        plate(step1, "粤B12");
        assertEquals("请输入正确车牌", field.getError().toString());
        plate(step1, mine);
        // A plate the user already owns is refused by a toast that arrives after the check
        // returns, so the test polls for it. The assertNull then shows that no next screen opened.
        Host.until(() -> "您已添加过该车辆".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Toolbox.opened(step1));
    }

    @Test
    public void aPlateThatAnotherOwnerAddedIsAddedToMyCarsAfterTheWarning() {
        Toolbox.login(Host.newUser("车主甲"));
        String plate = Toolbox.addCar(Toolbox.newPlate(), "0301").getString("plateNumber");
        // A second user logs in after the first has added the car, so the plate exists under
        // another owner.
        JSONObject me = Host.newUser("司机乙");
        Toolbox.login(me);
        MyCarListActivity list = myCars();
        VerifyPlateNumberActivity step1 = firstStep(list);
        plate(step1, plate);
        // For this plate the check shows a dialog, and its message must equal the app's string
        // resource.
        assertEquals(step1.getString(R.string.truck_has_existence), ((TextView) Toolbox.dialogView(R.id.tv_message)).getText().toString());
        Toolbox.dialogView(R.id.rl_ok).performClick();
        // After OK, step3 opens with the brand of the existing car and with the plate field
        // disabled.
        AddCarStep3Activity step3 = Toolbox.next(step1, AddCarStep3Activity.class);
        assertEquals("重汽 豪沃", row(step3, R.id.row_next_car_brand));
        assertFalse(step3.findViewById(R.id.row_input_car_plantNum).findViewById(R.id.et_content).isEnabled());
        Host.click(step3, R.id.btn_next_step);
        Host.until(step3::isFinishing);
        // The existing car record gains the second user's id in userIds.
        assertTrue(Toolbox.car(plate).getJSONArray("userIds").contains(me.getString("id")));
    }
}
