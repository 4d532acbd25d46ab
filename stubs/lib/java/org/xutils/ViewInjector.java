/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Returned by x.view(). Sets the @ContentView layout, then fills @ViewInject fields and binds @Event
 * methods of the handler class and its own superclasses (framework and support classes excluded).
 * Missing views and type mismatches are logged, never thrown.
 */
public final class ViewInjector {

    ViewInjector() {
    }

    public void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); !isFrameworkClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        injectObject(activity, activity);
    }

    public void inject(Object handler, View root) {
        if (root == null) {
            LogUtil.e("inject: no root view for " + handler.getClass().getName());
            return;
        }
        injectObject(handler, root);
    }

    private static boolean isFrameworkClass(Class<?> c) {
        if (c == null || c == Object.class) return true;
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void injectObject(Object handler, Object root) {
        for (Class<?> c = handler.getClass(); !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) injectField(handler, root, field, viewInject.value());
            }
            for (Method method : c.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                if (event != null) bindEvent(handler, root, method, event);
            }
        }
    }

    private static void injectField(Object handler, Object root, Field field, int id) {
        Class<?> type = field.getType();
        int mod = field.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || type.isPrimitive() || type.isArray()) return;
        View view = find(root, id);
        String where = field.getDeclaringClass().getName() + "." + field.getName();
        if (view == null) {
            LogUtil.e("ViewInject: no view with id 0x" + Integer.toHexString(id) + " for " + where);
        } else if (!type.isInstance(view)) {
            LogUtil.e("ViewInject: " + view.getClass().getName() + " is not a " + type.getName() + " for " + where);
        } else {
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (Exception e) {
                LogUtil.e("ViewInject: cannot set " + where, e);
            }
        }
    }

    private static void bindEvent(Object handler, Object root, Method method, Event event) {
        Listener listener = new Listener(handler, method);
        for (int id : event.value()) {
            View view = find(root, id);
            if (view == null) continue; // e.g. a hard-coded id of another build: ignored
            // Only View.OnClickListener and, on an AdapterView, AdapterView.OnItemClickListener
            // can be bound in this stub, and any other Event type is just logged; xUtils3 builds a
            // dynamic proxy for whatever listener interface the annotation names.
            if (event.type() == View.OnClickListener.class) {
                view.setOnClickListener(listener);
            } else if (event.type() == AdapterView.OnItemClickListener.class && view instanceof AdapterView) {
                ((AdapterView<?>) view).setOnItemClickListener(listener);
            } else {
                LogUtil.e("Event: cannot bind " + event.type().getName() + " on " + view.getClass().getName()
                        + " for " + method);
            }
        }
    }

    /** Calls the handler method with the listener's arguments, or without any when it takes none. */
    private static final class Listener implements View.OnClickListener, AdapterView.OnItemClickListener {
        private final Object handler;
        private final Method method;

        Listener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
            method.setAccessible(true);
        }

        @Override
        public void onClick(View v) {
            call(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            call(parent, view, position, id);
        }

        private void call(Object... args) {
            int count = method.getParameterTypes().length;
            try {
                if (count == 0) {
                    method.invoke(handler);
                } else if (count == args.length) {
                    method.invoke(handler, args);
                } else {
                    LogUtil.e("Event: " + method + " does not take " + args.length + " argument(s)");
                }
            } catch (InvocationTargetException e) {
                LogUtil.e("Event: " + method + " failed", e.getCause());
            } catch (Exception e) {
                LogUtil.e("Event: cannot call " + method, e);
            }
        }
    }
}
