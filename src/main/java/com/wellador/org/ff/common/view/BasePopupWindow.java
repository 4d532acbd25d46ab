package com.wellador.org.ff.common.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow over a given content view. Subclasses find their views in initViews and wire them in
 * initEvents; both run inside the constructor.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        // A background lets a touch outside or Back close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        initViews();
        initEvents();
    }

    public abstract void initViews();

    public abstract void initEvents();

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
