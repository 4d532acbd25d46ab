/* Stand-in for EasyRecyclerViewSidebar (com.camnter.easyrecyclerviewsidebar): a small working replacement written for this project. */
package com.camnter.easyrecyclerviewsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical strip of section letters. Touching it reports the section under the finger and
 * shows the float view until the finger lifts.
 */
public class EasyRecyclerViewSidebar extends View {
    private final List<EasySection> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View floatView;
    private OnTouchSectionListener onTouchSectionListener;
    private int touchedIndex = -1;

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
    }

    public void setSections(List<EasySection> sections) {
        this.sections.clear();
        if (sections != null) this.sections.addAll(sections);
        invalidate();
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setOnTouchSectionListener(OnTouchSectionListener onTouchSectionListener) {
        this.onTouchSectionListener = onTouchSectionListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.isEmpty()) return;
        float cell = (float) getHeight() / sections.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < sections.size(); i++) {
            String letter = sections.get(i).letter;
            float baseline = cell * i + (cell - metrics.ascent - metrics.descent) / 2;
            // Every section, image sections included, is drawn here as its letter text; the
            // library draws an image section's picture instead.
            if (letter != null) canvas.drawText(letter, getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                if (floatView != null) floatView.setVisibility(VISIBLE);
                int index = (int) (event.getY() / getHeight() * sections.size());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    report(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (floatView != null) floatView.setVisibility(INVISIBLE);
                touchedIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void report(int index) {
        if (onTouchSectionListener == null) return;
        EasySection section = sections.get(index);
        if (section instanceof EasyImageSection) {
            onTouchSectionListener.onTouchImageSection(index, (EasyImageSection) section);
        } else {
            onTouchSectionListener.onTouchLetterSection(index, section);
        }
    }

    /** Told which section the finger is on. */
    public interface OnTouchSectionListener {
        void onTouchImageSection(int sectionIndex, EasyImageSection imageSection);

        void onTouchLetterSection(int sectionIndex, EasySection letterSection);
    }
}
