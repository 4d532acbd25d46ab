/*
 * Shared steps for the order tests, run on one test backend. as logs a user in and builds the main
 * screen so the app holds that user's profile. Chat helpers find the menu items, message rows and
 * order ids in ChatActivity. Screens move by a fixed protocol: a click starts an Intent, started
 * takes it, next builds the screen with it, and returnTo feeds the child's result back to its
 * parent. car and order read and write the backend store under its lock, the pay helpers set
 * PayTask's answer through reflection and notify the backend, and askRepair and askMaintain walk
 * the request forms, checking the toasts of their refusals along the way.
 */
package com.wellador.org.ff.repair;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.personalCenter.maintenanceHistory.EvaluateActivity;
import com.wellador.org.ff.repair.bean.MsgEntity;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.wellador.org.ff.wallet.RechargeResultActivity;
import com.wellador.org.ff.wallet.alipay.OmaPayActivity;
import com.wellador.test.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the order tests share: who is logged in, the chat (menu, bubbles), moving between screens. */
final class Orders {
    private Orders() {}

    /** Logs in and opens the main screen, which loads the user's profile. */
    static void as(JSONObject user) {
        Host.login(user);
        // Grants the permissions before the main screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the app's profile belongs to this user, not to the one logged in before.
        Host.until(() -> App.getInstance().getUserInfo() != null
                && user.getString("id").equals(App.getInstance().getUserInfo().getId()));
        // Drains the queue of started screens, so a later started() sees only what was started
        // after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what the login and the main screen started
        }
    }

    /** The chat with a user (chatType 1) or a group (2). */
    static ChatActivity chat(String userId, int chatType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", userId).putExtra("chatType", chatType);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Taps the item of the chat's extend menu that has this label. */
    static void menu(ChatActivity chat, int label) {
        ((View) find(chat.getWindow().getDecorView(), chat.getString(label)).getParent()).performClick();
        // Runs the work the click posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a menu label with this text; returns null when there is none, and
     * menu then fails on the null.
     */
    private static View find(View view, String text) {
        if (view.getId() == R.id.ease_item_name && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static EMMessage last(ChatActivity chat) {
        // The message ListView is the first child of the message-list container.
        ListView list = (ListView) ((ViewGroup) chat.findViewById(R.id.ease_message_list)).getChildAt(0);
        int n = list.getAdapter().getCount();
        // Returns null for an empty chat, which orderId also accepts.
        return n == 0 ? null : (EMMessage) list.getAdapter().getItem(n - 1);
    }

    /** The row of the last message with the attribute (null: the last message). */
    static View row(ChatActivity chat, String attribute) {
        ListView list = (ListView) ((ViewGroup) chat.findViewById(R.id.ease_message_list)).getChildAt(0);
        // Scans from the newest message back, so the latest message with the attribute wins;
        // getView with no recycled view builds a fresh row.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            EMMessage m = (EMMessage) list.getAdapter().getItem(i);
            if (attribute == null || m.getStringAttribute(attribute, null) != null) return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError("no message with " + attribute);
    }

    static void tap(ChatActivity chat, String attribute) {
        row(chat, attribute).findViewById(R.id.bubble).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String statusText(ChatActivity chat) {
        // Always the last message's row, whatever attribute it has.
        return ((TextView) row(chat, null).findViewById(R.id.tv_operation_status)).getText().toString();
    }

    /** The order id that an order message carries (MsgEntity JSON). */
    static String orderId(EMMessage message, String attribute) {
        String json = message == null ? null : message.getStringAttribute(attribute, null);
        // The attribute holds MsgEntity JSON, and its project id is the order id.
        return json == null ? null : JSON.parseObject(json, MsgEntity.class).getProjectId();
    }

    /** The Intent of the screen that `from` started (or its fragment did). */
    static Intent started(Activity from, Class<?> cls) {
        // Waits for any started screen, then takes it off the queue and checks its class.
        Host.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen that `from` started, opened with the Intent it gave. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Built with the started Intent, so the extras set by the caller reach the new screen.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Hands the finished child's result to its caller. */
    static void returnTo(Activity parent, Activity child) {
        // The child's own Intent identifies the request; the code and data are what the child set
        // as its result.
        answer(parent, child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void answer(Activity parent, Intent started, int resultCode, Intent data) {
        // Robolectric matches the Intent to the request code the parent started it with, then
        // calls onActivityResult.
        shadowOf(parent).receiveResult(started, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each form row wraps its own et_content field; the id picks the row.
     */
    static void input(Activity activity, int rowId, String text) {
        ((EditText) activity.findViewById(rowId).findViewById(R.id.et_content)).setText(text);
    }

    static String edit(Activity activity, int rowId) {
        return ((EditText) activity.findViewById(rowId).findViewById(R.id.et_content)).getText().toString();
    }

    /** What a CommonNormalGrayRow shows. */
    static String shown(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.tv_row_content);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A car the owner added earlier (Store.cars, the toolbox's keys). */
    static JSONObject car(JSONObject owner, String plate) {
        // Fixed car fields; engineNumber is what the bill form shows, and maintainList starts
        // empty for tests to fill.
        JSONObject car = JSON.parseObject("{brandName:'解放 J6 J6P',brandCode:'0101',model:'CA4250P66K24T1A1E5',"
                + "vin:'LFWSRXRJ5G1A00001',engineNumber:'CA6DM2-42E5',type:1,maintainList:[]}");
        // The id comes from the backend, so store keys don't collide.
        car.put("id", Backend.start().nextId());
        car.put("plateNumber", plate);
        car.put("userId", owner.getString("id"));
        car.put("userIds", new JSONArray());
        car.getJSONArray("userIds").add(owner.getString("id"));
        // Guarded by the store's lock, as is order().
        synchronized (Backend.start().store) {
            Backend.start().store.cars.put(car.getString("id"), car);
        }
        return car;
    }

    static JSONObject order(String id) {
        synchronized (Backend.start().store) {
            return Backend.start().store.orders.get(id);
        }
    }

    /** A photo in the phone's storage, as the picker answers it. */
    static String photo() throws IOException {
        File file = File.createTempFile("site", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 64×48 JPEG at quality 90, so the picker result decodes as an image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Confirms the date dialog, then the time dialog. */
    static void pickDateTime(Calendar when) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePicker both count months from 0, so no shift is needed.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(BUTTON_POSITIVE).performClick();
        // Idling lets the time dialog, opened when the date is confirmed, become the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Calendar tomorrow(int hour, int minute) {
        // One day ahead at the given hour and minute; seconds and milliseconds are zeroed so the
        // time holds whole minutes only.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when;
    }

    /** Makes the Alipay stand-in answer paid ("9000") or, with null, unpaid again. */
    static void alipayAnswers(String status) {
        try {
            // Writes the static field answer of PayTask by reflection; null writes "6001" instead.
            java.lang.reflect.Field answer = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("answer");
            answer.setAccessible(true);
            answer.set(null, status == null ? "6001" : status);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Alipay's notice to the backend that the pay screen's order was paid. */
    static void providerNotifiesPaid(Activity pay) {
        // Pulls the quoted out_trade_no value out of the payInfo the pay screen received.
        Matcher code = Pattern.compile("out_trade_no=\"([^\"]+)\"").matcher(pay.getIntent().getStringExtra("payInfo"));
        if (!code.find()) throw new AssertionError("no out_trade_no in the pay info");
        Backend.start().alipayNotify(code.group(1));
    }

    /** On a bill screen: pays through Alipay (answering paid), then evaluates. */
    static void payAndEvaluate(Activity bill, int stars, String words) {
        Host.click(bill, R.id.btn_pay);
        OmaPayActivity pay = next(bill, OmaPayActivity.class);
        // Set just before paying and reset in finally, so a later payment in the same run is not
        // answered paid.
        alipayAnswers("9000");
        RechargeResultActivity done;
        try {
            Host.click(pay, R.id.btn_paySure);
            // The backend learns of the payment between the pay click and the result screen.
            providerNotifiesPaid(pay);
            done = next(pay, RechargeResultActivity.class);
        } finally {
            alipayAnswers(null);
        }
        Host.click(done, R.id.btn_complete);
        // The results go back twice: to the pay screen, then to the bill.
        returnTo(pay, done);
        returnTo(bill, pay);
        Host.until(() -> bill.findViewById(R.id.btn_evaluate).getVisibility() == View.VISIBLE);
        assertEquals(bill.getString(R.string.had_paid), text(bill, R.id.btn_pay));
        Host.click(bill, R.id.btn_evaluate);
        EvaluateActivity evaluate = next(bill, EvaluateActivity.class);
        // Each rating bar's children are its stars; child stars - 1 is clicked, so 4 stars clicks
        // index 3, and stars must be at least 1.
        for (int bar : new int[]{R.id.rating_bar_efficiency, R.id.rating_bar_profession, R.id.rating_bar_attitude}) {
            ((ViewGroup) evaluate.findViewById(bar)).getChildAt(stars - 1).performClick();
        }
        Host.type(evaluate, R.id.edit_evaluate, words);
        Host.click(evaluate, R.id.tv_save);
        Host.until(evaluate::isFinishing);
        returnTo(bill, evaluate);
        // The evaluation block shows once the bill reloads after the evaluate screen returns.
        Host.until(() -> bill.findViewById(R.id.ll_evaluate).getVisibility() == View.VISIBLE);
    }

    /** The owner asks for a repair in the chat (car, place, VIN and mobile checks); answers its id. */
    static String askRepair(JSONObject owner, String chatId, int chatType, String words) {
        as(owner);
        ChatActivity chat = chat(chatId, chatType);
        menu(chat, R.string.repair_request);
        MakeRepairRequestActivity make = next(chat, MakeRepairRequestActivity.class);
        // The empty form is refused first for the missing car.
        Host.click(make, R.id.btn_confirm);
        assertEquals(make.getString(R.string.please_select_repair_car), ShadowToast.getTextOfLatestToast());
        pickCar(make, R.id.view_repair_car);
        pickPlace(make, "广州市天河区体育西路1号");
        // A 16-character VIN is refused, and the 17-character one below is accepted.
        input(make, R.id.view_vin, "LFWSRXRJ5G1A0000");
        Host.click(make, R.id.btn_confirm);
        assertEquals(make.getString(R.string.please_input_valid_vin), ShadowToast.getTextOfLatestToast());
        input(make, R.id.view_vin, "LFWSRXRJ5G1A00001");
        // A ten-digit mobile is refused.
        input(make, R.id.view_car_owner_mobile, "1380013800");
        Host.click(make, R.id.btn_confirm);
        assertEquals(make.getString(R.string.please_input_valid_mobile), ShadowToast.getTextOfLatestToast());
        input(make, R.id.view_car_owner_mobile, owner.getString("mobile"));
        Host.type(make, R.id.et_leave_words, words);
        // Refusals show as toasts and keep the form open; only the filled form is sent.
        Host.click(make, R.id.btn_confirm);
        returnTo(chat, make);
        // Waits until the chat's last message carries the repairRequest order id.
        Host.until(() -> orderId(last(chat), "repairRequest") != null);
        return orderId(last(chat), "repairRequest");
    }

    /** The owner books maintenance at the time, through the screens; answers its id. */
    static String askMaintain(JSONObject owner, String chatId, int chatType, Calendar when) {
        as(owner);
        ChatActivity chat = chat(chatId, chatType);
        menu(chat, R.string.maintain_request);
        MakeMaintainRequestActivity make = next(chat, MakeMaintainRequestActivity.class);
        pickCar(make, R.id.view_car);
        pickPlace(make, "广州市白云区机场路88号");
        // Confirming before a time is chosen is refused with a toast.
        Host.click(make, R.id.btn_confirm);
        assertEquals(make.getString(R.string.please_select_appointment_time), ShadowToast.getTextOfLatestToast());
        Host.click(make, R.id.view_appointment_time);
        pickDateTime(when);
        Host.click(make, R.id.btn_confirm);
        returnTo(chat, make);
        Host.until(() -> orderId(last(chat), "maintainRequest") != null);
        return orderId(last(chat), "maintainRequest");
    }

    /** Picks the owner's car in SelectCarActivity, opened from the row. */
    static void pickCar(Activity make, int rowId) {
        Host.click(make, rowId);
        SelectCarActivity select = next(make, SelectCarActivity.class);
        ListView list = select.findViewById(R.id.lv_mycar);
        Host.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Position 1 is clicked once the list has a row beyond its headers and footers.
        list.performItemClick(null, 1, 1);
        returnTo(make, select);
    }

    /** The address row opens ChoosePlaceActivity (location permission granted); answers as it does. */
    static void pickPlace(Activity make, String address) {
        Host.click(make, R.id.view_appointment_address);
        // The place screen is never built; its result is given directly as RESULT_OK with address,
        // latitude and longitude.
        answer(make, started(make, ChoosePlaceActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("address", address).putExtra("latitude", 23.13).putExtra("longitude", 113.32));
    }

    /** The technician opens the request from its bubble and accepts it. */
    static <T extends Activity> void accept(ChatActivity chat, String attribute, Class<T> screen) {
        tap(chat, attribute);
        T request = next(chat, screen);
        // Clicking before the order loads would miss accept: the brand row must be filled and the
        // button must read confirm_accept_order.
        Host.until(() -> !shown(request, R.id.view_car_brand).isEmpty()
                && request.getString(R.string.confirm_accept_order).equals(text(request, R.id.btn_confirm)));
        Host.click(request, R.id.btn_confirm);
        Host.until(request::isFinishing);
        returnTo(chat, request);
    }
}
