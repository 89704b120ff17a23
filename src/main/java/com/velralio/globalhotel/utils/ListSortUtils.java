package com.velralio.globalhotel.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list by the value of a getter named at run time.
 */
public class ListSortUtils<T> {

    /**
     * Sorts the list in place by the Comparable that method returns for each item, "desc" for
     * descending, anything else ascending. Nulls go last.
     */
    public void sort(List<T> list, final String method, final String order) {
        if (list == null || list.size() < 2) {
            return;
        }
        final boolean desc = "desc".equalsIgnoreCase(order);
        Collections.sort(list, new Comparator<T>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public int compare(T a, T b) {
                Comparable x = value(a, method), y = value(b, method);
                if (x == null || y == null) {
                    return x == y ? 0 : (x == null ? 1 : -1);
                }
                return desc ? y.compareTo(x) : x.compareTo(y);
            }
        });
    }

    @SuppressWarnings("rawtypes")
    private static Comparable value(Object item, String method) {
        try {
            Method m = item.getClass().getMethod(method);
            return (Comparable) m.invoke(item);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot sort by " + method, e);
        }
    }
}
