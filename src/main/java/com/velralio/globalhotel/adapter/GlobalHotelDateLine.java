/*
 * One calendar row: a LineStatus that tells a month title from a week row, the month label for
 * titles, and ordered cells whose list position is the column.
 */
package com.velralio.globalhotel.adapter;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelDateLine extends GlobalHotelBaseDateLine {
	public GlobalHotelDateLine(LineStatus status) {
		super();
		this.lineStatus = status;
	}

	private String monthStr;

	public String getMonthStr() {
		return this.monthStr == null ? "" : this.monthStr;
	}

	public void setMonthStr(String str) {
		this.monthStr = str;
	}

	private List<GlobalHotelDateItem> line = new ArrayList<GlobalHotelDateItem>();

	public void addItem(GlobalHotelDateItem item) {
		if (line != null)
			line.add(item);
	}

	public int getSize() {
		return line == null ? 0 : line.size();
	}

	public void clearLine() {
		if (line != null)
			line.clear();
	}

	public void testPrint() {
	}

	public List<GlobalHotelDateItem> getLine() {
		// Returns the row's own list, not a copy, so changes through it affect the row.
		return line == null ? new ArrayList<GlobalHotelDateItem>() : line;
	}
}
