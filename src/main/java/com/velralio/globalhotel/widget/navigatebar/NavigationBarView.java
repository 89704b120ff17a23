package com.velralio.globalhotel.widget.navigatebar;
public class NavigationBarView extends android.widget.LinearLayout { public NavigationBarView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
