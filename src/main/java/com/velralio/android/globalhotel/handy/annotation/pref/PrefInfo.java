package com.velralio.android.globalhotel.handy.annotation.pref;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What a PrefModel class declares: the file name of its @Pref and its @PrefKey fields, its
 * superclasses' fields included.
 */
public class PrefInfo {

    private final String prefName;

    private final List<Field> keys = new ArrayList<Field>();

    public PrefInfo(Class<?> type) {
        Pref pref = type.getAnnotation(Pref.class);
        prefName = pref == null ? "" : pref.name();
        for (Class<?> c = type; c != null && c != PrefModel.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrefKey.class)) {
                    keys.add(field);
                }
            }
        }
    }

    public String getPrefName() {
        return prefName;
    }

    public List<Field> getKeys() {
        return keys;
    }

    /**
     * The key of a field: its @PrefKey name, or the field's own name when that is empty.
     */
    public String getKeyName(Field field) {
        PrefKey key = field.getAnnotation(PrefKey.class);
        return key == null || key.name().length() == 0 ? field.getName() : key.name();
    }
}
