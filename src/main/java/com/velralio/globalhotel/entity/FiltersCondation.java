/*
 * Serializable filter node that can nest: subFiltersCondations holds child nodes of the same type,
 * forming a tree, while hasSubNode is a separate flag. Coordinates are strings, not numbers.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.List;

public class FiltersCondation implements Serializable {
  private static final long serialVersionUID = 1L;
  public String name;
  public String typeId;
  public String typeName;
  public int type;
  public String lng;
  public String lat;
  public int locationID;
  public int appWeight;
  public int hotFilterWeightInSide;
  public int hotFilterWeightOutSide;
  public String typeCode;
  public boolean hasSubNode;
  public String flag;
  public String nameCode;
  public String composedName;
  public int hotelTypeBrand;

  public List<FiltersCondation> subFiltersCondations;

}
