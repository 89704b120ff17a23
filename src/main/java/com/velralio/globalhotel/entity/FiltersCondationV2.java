/*
 * Serializable group of filter items with type id, name, URL, style id and an isExpand flag.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.List;

public class FiltersCondationV2 implements Serializable {
    public static final long serialVersionUID = 1L;
    public boolean isExpand;
    public List<FiltersCondationItem> filtersCondationList;
    public int typeId;
    public String name;
    public String url;
    public int styleId;
}
