package com.velralio.globalhotel.widget.dragtoplayout;
public class DragTopLayout extends android.widget.FrameLayout { public DragTopLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
