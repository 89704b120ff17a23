package com.velralio.globalhotel.ui.calendar;
public class DatePickerView extends android.widget.ListView { public DatePickerView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
