/*
 * Static UI helpers used across screens: masking password fields, showing and hiding the soft
 * keyboard, and opening the bottom dialogs for calls, logout and choosing a map app. Others set
 * dialog width and field errors, pick photos through PhotoSelect, decode images off the main
 * thread, and draw a row of round member avatars sized to fit a LinearLayout. The methods keep no
 * state between calls and act only on the views, activity or options passed in.
 */
package com.wellador.org.ff.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellador.myxutls.xutil.PhotoSelect;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.view.CallPhonesBottomDialog;
import com.wellador.org.ff.common.view.LogoutBottomDialog;
import com.wellador.org.ff.common.view.MapAppChooseDialog;
import com.wellador.org.ff.group.bean.GroupMember;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 工具类
 */
public class UIUtil {

    /**
     * 切换输入框密文还是明文显示
     *
     * @param et password edit text
     * @param mask true to mask the text
     */
    public static void togglePwdTextVisibility(EditText et, boolean mask) {

        // Both branches then move the cursor to the end of the text.
        if (mask) {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et.setSelection(et.length());
        } else {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et.setSelection(et.length());
        }
    }

    /**
     * 隐藏输入法
     *
     * @param context context
     */
    public static void hideInputMethod(Activity context) {
        View v = context.getCurrentFocus();
        // With no focused view there is nothing to hide; the window token comes from the focused
        // view.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示输入法
     *
     * @param inputEt 输入框
     */
    public static void showInputMethod(EditText inputEt) {
        // A null field is ignored.
        if(inputEt != null){
            InputMethodManager imm = (InputMethodManager) inputEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEt, 0);
        }
    }

    public static void showBottomCallDialog(Activity act, String[] phones) {
        CallPhonesBottomDialog dialog = new CallPhonesBottomDialog(act, phones);
        dialog.show();
    }

    public static void showBottomLogoutDialog(Activity act) {
        LogoutBottomDialog dialog = new LogoutBottomDialog(act);
        dialog.show();
    }

    public static void setWidthToMatchParent(Dialog dialog) {
        // Only the width changes; the other window attributes are written back as read.
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
    }

    public static void showEditTextError(EditText editText, String errorMsg) {
        // A null field is ignored; a null message clears an existing error.
        if (editText != null) {
            editText.setError(errorMsg);
        }
    }


    public static void showChooseMapAppDialog(Activity act, Bundle bundle) {
        MapAppChooseDialog dialog = new MapAppChooseDialog(act, bundle);
        dialog.show();
    }

    public static void parseImageFromUri(final Uri imgUri, final BitmapFactory.Options option) {
        // Runs on a new thread, so the method returns before decoding finishes; what the decode
        // writes into option is the only effect the caller can see.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream imageStream = App.getInstance().getContentResolver().openInputStream(imgUri);
                    BitmapFactory.decodeStream(imageStream, null, option);
                } catch (Exception e) {
                    // Failures, such as an unreadable uri, are printed and then ignored.
                    e.printStackTrace();
                }
            }
        };

        new Thread(task).start();
    }

    public static void togglePwdEtVisible(EditText et, boolean pwdVisible) {
        if (pwdVisible) {
            // Works through the input type rather than a transformation method, and it does not
            // move the cursor.
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    // 选择单张照片，可拍照
    public static void pickPhoto(Activity context, int reqCode) {
        // Single-photo selection with a camera option, started under reqCode.
        PhotoSelect.create(context)
                .showCamera(true)
                .single()
                .start(context, reqCode);

    }

    public static void pickPhoto(Activity context, int reqCode, int limit, ArrayList<String> selectList) {

        // limit sets the number of photos allowed, and selectList is handed to origin.
        PhotoSelect.create(context)
                .showCamera(true)
                .multi()
                .count(limit)
                .origin(selectList)
                .start(context, reqCode);

    }

    public static void updateMembersUI(LinearLayout ll, @NonNull List<GroupMember> data) {
        // Removes earlier avatars so repeated calls do not pile them up.
        ll.removeAllViews();

        int size = data.size();
        // Converts dp to px with rounding: at density 2.0 the gap is 16 px and the image 80 px, so
        // each item takes 112 px and a 600 px row fits 600 / 112 = 5.
        int gap = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, ll.getResources().getDisplayMetrics()) + 0.5f);
        int imgSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, ll.getResources().getDisplayMetrics()) + 0.5f);
        // getWidth() is 0 before layout, which gives count 0 and an empty row, so call this after
        // the layout has been measured.
        int groupWidth = ll.getWidth();
        int itemWidth = imgSize + gap * 2;
        int count = groupWidth / itemWidth;
        // Members beyond what fits are left out.
        int max = Math.min(count, size);

        for (int i = 0; i < max; i++) {
            ImageView itemImg = new ImageView(ll.getContext());
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(gap, 0, gap, 0);
            itemImg.setLayoutParams(layoutParams);
            // Shows a local icon first; netImage then loads the member's picture with round
            // options.
            itemImg.setImageResource(R.mipmap.me_head_icon);
            ImageOptions options = XImageLoader.getInstance().getRoundImageViewOptions(
                    R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list
            );
            XImageLoader.getInstance().netImage(itemImg, data.get(i).getHeadImgUrl(), options);

            ll.addView(itemImg);
        }


    }
}
