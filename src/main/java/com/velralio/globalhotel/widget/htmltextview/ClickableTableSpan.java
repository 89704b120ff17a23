/*
 * A clickable text span that carries a table's HTML string, with subclasses supplying newInstance
 * to create another ClickableTableSpan.
 */
package com.velralio.globalhotel.widget.htmltextview;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {
	protected String tableHtml;

	public void setTableHtml(String tableHtml) {
		this.tableHtml = tableHtml;
	}

	public String getTableHtml() {
		return tableHtml;
	}

	public abstract ClickableTableSpan newInstance();
}
