/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds the annotated method as listener of the views with these ids. type is View.OnClickListener
 * (method takes (View) or nothing) or AdapterView.OnItemClickListener (method takes
 * (AdapterView, View, int, long) or nothing).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    int[] value();

    Class<?> type() default View.OnClickListener.class;
}
