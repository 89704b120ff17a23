/*
 * Small list and array helpers: filter keeps the elements a CollectionFilter accepts, either in a
 * new collection of the same class or by removing from the given list, and the two indexOf
 * overloads do linear searches returning -1 when nothing is found.
 */
package com.velralio.globalhotel.utils;

import com.dp.android.elong.crash.LogWriter;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public static final String TAG = "CollectionUtils";

    /**
     * Returns null for a null list; when newlist is true the original list is left unchanged.
     */
    public static final Collection filter(List list, CollectionFilter filter, boolean newlist) {
        if (list == null)
            return null;
        Collection ret = null;
        if (newlist) {
            try {
                // The copy is made reflectively, so the list's class needs an accessible
                // no-argument constructor; ArrayList works, and when that fails the error is
                // logged and null is returned.
                ret = list.getClass().newInstance();
                for (int i = 0, len = list.size(); i < len; i++) {
                    final Object object = list.get(i);
                    if (filter.accept(object))
                        ret.add(object);
                }
            } catch (IllegalAccessException e) {
                LogWriter.logException(TAG, "", e);
                ret = null;
            } catch (InstantiationException e) {
                LogWriter.logException(TAG, "", e);
                ret = null;
            }
        } else {
            // 删除元素后列表变短，每次重新取长度
            for (int i = 0; i < list.size(); i++) {
                // remove(i--) keeps the index on the element that moves into the removed slot, so
                // consecutive rejected elements are all checked.
                if (!filter.accept(list.get(i)))
                    list.remove(i--);
            }
            // In the in-place mode the same list instance is returned.
            ret = list;
        }
        return ret;
    }

    /**
     * Returns the first matching position, so duplicates report the lowest index; a null array
     * gives -1.
     */
    public static final int indexOf(int[] array, int item) {
        if (array != null) {
            for (int i = 0, len = array.length; i < len; i++) {
                if (item == array[i])
                    return i;
            }
        }
        return -1;

    }

    public static final int indexOf(String[] array, String item) {
        if (array != null) {
            for (int i = 0, len = array.length; i < len; i++) {
                // Each array element must be non-null; a null item matches nothing and gives -1.
                if (array[i].equals(item))
                    return i;
            }
        }
        return -1;
    }
}
