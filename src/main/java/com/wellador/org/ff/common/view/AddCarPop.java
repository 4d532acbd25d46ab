/*
 * Inflates the add-car popup layout, gives it an alpha animation style, and exposes its two add
 * entries so a caller can attach click handlers and dismiss it; the entries are looked up in
 * initViews, so the setters rely on that lookup having run first.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;

public class AddCarPop  extends BasePopupWindow {
    private LinearLayout llCDTAdd, llVINAdd;

    public AddCarPop(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.view_pop_add_car, null), width, height);

        setAnimationStyle(R.style.Popup_Animation_Alpha);
    }

    @Override
    public void initViews() {
        llCDTAdd = (LinearLayout) findViewById(R.id.ll_CDT_add);
        llVINAdd = (LinearLayout) findViewById(R.id.ll_VIN_add);

    }

    @Override
    public void initEvents() {}

    public void setCDTAddButton(View.OnClickListener click) {
        llCDTAdd.setOnClickListener(click);
    }

    public void setVINAddButton(View.OnClickListener click) {
        llVINAdd.setOnClickListener(click);
    }

    public void cancel(){
        this.dismiss();
    }
}
