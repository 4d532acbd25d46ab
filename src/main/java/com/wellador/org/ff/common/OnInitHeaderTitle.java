/*
 * Contract for a header bar: text or resource setters for the title, left and right slots, click
 * callbacks and a lock flag for each side.
 */
package com.wellador.org.ff.common;

public interface OnInitHeaderTitle {
    void setTitle(String title);

    void setTitle(int resId);

    void setLeft(String left);

    void setLeft(int resId);

    void setRight(String right);

    void setRight(int resId);

    void onLeftClicked();

    void onRightClicked();

    void lockLeft(boolean isLock);

    void lockRight(boolean isLock);
}
