/*
 * Serializable group of suggestions under one title, with a picture URL, a title colour and a list
 * of SugSearchItem entries.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.List;

public class SugSearchTypeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public String picUrl;
	public String titleColor; //标题颜色
	public List<SugSearchItem> sugSearchList;

}
