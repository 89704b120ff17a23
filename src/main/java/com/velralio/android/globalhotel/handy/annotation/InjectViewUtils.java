package com.velralio.android.globalhotel.handy.annotation;

import android.app.Activity;
import android.view.View;

import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the @BindView fields of an object with the views of those ids under a root view, and makes
 * a click on each id of an @OnClick method call that method. Given a class, only the fields and
 * methods that class declares are bound; otherwise those of the object's class and of its
 * superclasses up to the framework's.
 */
public class InjectViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object target, View root) {
        List<Class<?>> types = new ArrayList<Class<?>>();
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            types.add(0, c);
        }
        // Superclasses first, so a subclass's click method on the same id wins.
        for (Class<?> c : types) {
            inject(target, root, c);
        }
    }

    public static void inject(final Object target, View root, Class<?> type) {
        if (target == null || root == null || type == null) {
            return;
        }
        for (Field field : type.getDeclaredFields()) {
            BindView bind = field.getAnnotation(BindView.class);
            if (bind == null) {
                continue;
            }
            View view = root.findViewById(bind.value());
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        for (final Method method : type.getDeclaredMethods()) {
            OnClick click = method.getAnnotation(OnClick.class);
            if (click == null) {
                continue;
            }
            method.setAccessible(true);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (method.getParameterTypes().length == 1) {
                            method.invoke(target, v);
                        } else {
                            method.invoke(target);
                        }
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            for (int id : click.value()) {
                View view = id == -1 ? null : root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }
}
