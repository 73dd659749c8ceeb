// Stand-in for the yunzhanghu red-packet UI library (com.yunzhanghu.redpacketui), which no registry serves.
package com.yunzhanghu.redpacketui.utils;

import android.app.Activity;

import com.yunzhanghu.redpacketui.utils.interfaces.IsRunStateInterface;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small event bus between activities. Registered objects of a class marked @EventUtilInvok get each
 * posted event in their one-argument methods marked @EventXi whose parameter accepts it. It also
 * tells whether one of the registered activities is resumed (the process is in the foreground).
 */
public final class EventUtils {

    private static final EventUtils INSTANCE = new EventUtils();
    private final List<Object> registered = new CopyOnWriteArrayList<>();
    private volatile Activity iopActivity;

    private EventUtils() {
    }

    public static EventUtils getInstance() {
        return INSTANCE;
    }

    public void register(Object target) {
        if (target != null && !registered.contains(target)) {
            registered.add(target);
        }
    }

    public void unRegister(Object target) {
        registered.remove(target);
        if (iopActivity == target) {
            iopActivity = null;
        }
    }

    private static boolean marked(Annotation[] annotations, String simpleName) {
        for (Annotation a : annotations) {
            if (a.annotationType().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        for (Object target : new ArrayList<>(registered)) {
            if (!marked(target.getClass().getAnnotations(), "EventUtilInvok")) {
                continue;
            }
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getParameterTypes().length == 1 && marked(m.getAnnotations(), "EventXi")
                            && box(m.getParameterTypes()[0]).isInstance(event)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(target, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        return c;
    }

    /** Finishes the registered activities of the given class. */
    public void activityClose(Class<?> activityClass) {
        for (Object target : registered) {
            if (target instanceof Activity && target.getClass() == activityClass) {
                ((Activity) target).finish();
            }
        }
    }

    /** Remembers the resumed registered activity, the one in front while this process is. */
    public void setIopActivity() {
        for (Object target : registered) {
            if (target instanceof IsRunStateInterface && "onResume".equals(((IsRunStateInterface) target).getIsRunState())) {
                iopActivity = (Activity) target;
                return;
            }
        }
    }

    /** True while one of the registered activities is resumed. */
    public boolean isForeGroundProcess() {
        for (Object target : registered) {
            if (target instanceof IsRunStateInterface && "onResume".equals(((IsRunStateInterface) target).getIsRunState())) {
                return true;
            }
        }
        return false;
    }
}
