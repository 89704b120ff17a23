/*
 * Copies values from an Activity's intent extras or a Fragment's arguments into the target's
 * fields annotated with InjectExtra, using reflection. Each declared field of the target class, or
 * of its superclass when the class name contains the plugin base-activity package string, is
 * looked up in the Bundle. The lookup uses the annotation key, or the field name when the key is
 * empty. The value is then assigned unless it is null and the field is marked non-nullable.
 */
package com.velralio.android.globalhotel.handy.annotation.injectextra;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.lang.reflect.Field;

public class InjectExtraUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getIntent().getExtras());
    }

    public static void inject(Fragment fragment) {
        inject(fragment, fragment.getArguments());
    }

    public static void inject(Object o, Bundle bundle) {
        // Without a Bundle no field is touched, including fields marked non-nullable.
        if (bundle == null) {
            return;
        }
        Class<?> clazz = o.getClass();
        if (clazz.toString().contains("com.velralio.mobile.plugin.baseactivity")) {
            clazz = clazz.getSuperclass();
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            handleExtraAnnotations(o, bundle, field);
        }
    }

    private static void handleExtraAnnotations(Object realTarget, Bundle bundle, Field declaredField) {
        if (declaredField.isAnnotationPresent(InjectExtra.class)) {
            InjectExtra iActivityAnno = declaredField.getAnnotation(InjectExtra.class);
            if (iActivityAnno != null) {
                // 从Bundle中取值
                String value = iActivityAnno.key();
                // 除非指定使用字段名
                if (value.equals("")) {
                    value = declaredField.getName();
                }
                Object valueInstance = bundle.get(value);
                // 使用nullable配置，设置该字段是否可以为null
                boolean nullable = iActivityAnno.nullable();

                // Example: with the key absent, nullable=true sets the field to null, while
                // nullable=false keeps its prior value.
                if (valueInstance != null || nullable) {
                    // 反射赋值
                    declaredField.setAccessible(true);
                    try {
                        // A value whose type does not fit the field, or null for a primitive
                        // field, raises IllegalArgumentException; it is caught and printed so the
                        // remaining fields are still processed.
                        declaredField.set(realTarget, valueInstance);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
