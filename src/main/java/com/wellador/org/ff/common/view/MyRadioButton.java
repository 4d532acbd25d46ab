/*
 * A RadioButton that can draw a filled circle with short text, like a badge, near its top compound
 * drawable. XML attributes set the radius, colors, text and text size. onAttachedToWindow turns
 * these into two Paint objects, and each onDraw recomputes the circle and text position from the
 * current width and drawable before drawing over the normal button. The chainable setters only
 * change fields, and the badge is drawn only while mCircleTextVisible is true.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.wellador.org.ff.R;

/**
 * 通用圆点RadioButton,设置图片的方式参考系统<br>
 * 兼容使用方式为系统的RadioButton
 */
public class MyRadioButton extends RadioButton {


    // 圆圈特性，半径、颜色、文字、文字大小，文字颜色
    Paint mCircle, mTextPaint;
    private float mCircleRadius;
    private int mCircleColor;
    private String mCircleText;
    private float mCircleTextSize;
    private int mCircleTextColor;
    private boolean mCircleTextVisible;
    // 圆圈圆点坐标点
    private int mCircleX;
    private int mCircleY;
    private int textY;

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context.obtainStyledAttributes(attrs, R.styleable.CircleText));
    }

    /**
     * 初始化各项值
     */
    private void init(TypedArray mTypedArray) {
        // 默认值为dimen文件中的定义
        mCircleRadius = (int) mTypedArray.getDimension(R.styleable.CircleText_circle0Radius, getResources()
                .getDimension(R.dimen.radiusSize));
        // Dimensions are cast to int, so a fraction is dropped: 7.5 px becomes 7.
        mCircleTextSize = (int) mTypedArray.getDimension(R.styleable.CircleText_circle4TextSize,
                getResources().getDimension(R.dimen.textSize));
        mCircleText = mTypedArray.getString(R.styleable.CircleText_circle2Text);
        mCircleColor = mTypedArray.getColor(R.styleable.CircleText_circle1Color, getResources().getColor(android.R.color.holo_red_dark));
        mCircleTextColor = mTypedArray.getColor(R.styleable.CircleText_circle3TextColor, getResources().getColor(R.color.white));
        mCircleTextVisible = mTypedArray.getBoolean(R.styleable.CircleText_circle5TextVisible, false);
        
        // A missing text attribute becomes an empty string, so the text drawn from XML settings is
        // never null.
        if (mCircleText == null) 
            mCircleText = "";
        
        mTypedArray.recycle();
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The button draws first, so the badge lands on top of it.
        super.onDraw(canvas);
        setupPosition();// 计算文字出现的位置
        if (mCircleTextVisible) {
            canvas.drawCircle(mCircleX, mCircleY, mCircleRadius, mCircle);
            canvas.drawText(mCircleText, mCircleX, textY, mTextPaint);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paints are built from the field values at attach time, so a circle color, text color or
        // text size set after attachment reaches the paints only when the view is attached again.
        setupPaints();
    }

    private void setupPaints() {
        mCircle = new Paint();
        mCircle.setColor(mCircleColor);
        mCircle.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mCircleTextSize);
        // This second setColor replaces the white set above, so the text uses mCircleTextColor.
        mTextPaint.setColor(mCircleTextColor);
        // Center alignment makes drawText treat mCircleX as the horizontal middle of the text.
        mTextPaint.setTextAlign(Paint.Align.CENTER);// 文字居中
    }

    private void setupPosition() {
        // 获取绘制的图片
        Drawable[] mDrawables = getCompoundDrawables();
        // Uses the top compound drawable (index 1); without one its right bound counts as 0.
        // Example: width 200, radius 10 and a drawable right bound of 60 give
        // x = 100 + 10 + 20 = 130 and y = 10 + 6 = 16.
        int right = mDrawables[1] == null ? 0 : mDrawables[1].getBounds().right;
        mCircleX = (int) (getWidth() / 2 + mCircleRadius + right / 3);
        mCircleY = (int) (mCircleRadius + right / 10);
        Rect mBounds = new Rect();// 文字边框
        // 用单个字符"2"测量文字高度
        mTextPaint.getTextBounds("2", 0, 1, mBounds);
        // The baseline sits half the digit's height below the circle center, which centers text of
        // digit height vertically; with mCircleY 16 and a bounds height of 10, textY is 21.
        textY = mCircleY + mBounds.height() / 2;
    }

    /**
     * 设置半径大小<br>
     * 
     * @param mCircleRadius
     *            Pixel
     */
    public MyRadioButton setCircleRadius(int mCircleRadius) {
        this.mCircleRadius = mCircleRadius;
        // The setters return this for chaining and do not request a redraw, so a change shows at
        // the next draw.
        return this;
    }

    /**
     * 设置文字大小<br>
     * 
     * @param mCircleTextSize
     *            Pixel
     */
    public MyRadioButton setCircleTextSize(int mCircleTextSize) {
        this.mCircleTextSize = mCircleTextSize;
        return this;
    }

    /**
     * 设置小圆圈文字内容
     */
    public MyRadioButton setCircleText(String circleText) {
        this.mCircleText = circleText;
        return this;
    }

    /**
     * 设置圆的颜色
     */
    public MyRadioButton setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        return this;
    }

    /**
     * 设置小圆圈文字的颜色
     */
    public MyRadioButton setCircleTextColor(int circleTextColor) {
        mCircleTextColor = circleTextColor;
        return this;
    }

    /**
     * 设置Circle是否可见
     */
    public MyRadioButton setCircleTextVisible(boolean visible) {
        // While this is false, which is the default when the attribute is absent, nothing extra is
        // drawn, not even the circle.
        mCircleTextVisible = visible;
        return this;
    }
}
