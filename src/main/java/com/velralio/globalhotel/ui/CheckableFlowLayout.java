package com.velralio.globalhotel.ui;
public class CheckableFlowLayout extends com.velralio.globalhotel.widget.FlowLayout { public CheckableFlowLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
