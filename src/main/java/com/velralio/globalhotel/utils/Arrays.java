package com.velralio.globalhotel.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Array helpers.
 */
public class Arrays {

    /**
     * A new modifiable list of the items.
     */
    public static <T> List<T> asList(T[] items) {
        List<T> list = new ArrayList<T>(items.length);
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
