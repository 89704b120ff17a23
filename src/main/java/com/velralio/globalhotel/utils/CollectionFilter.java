/*
 * A single-method predicate that CollectionUtils.filter uses to decide which elements to keep.
 */
package com.velralio.globalhotel.utils;

public interface CollectionFilter {
    boolean accept(Object o);
}
