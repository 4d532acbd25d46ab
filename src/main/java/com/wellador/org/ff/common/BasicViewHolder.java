/*
 * Base for view holders that refresh their views from one data item.
 */
package com.wellador.org.ff.common;

/**
 * holder basic
 */

public abstract class BasicViewHolder<T> {

    public abstract void updateUI(T data);

}
