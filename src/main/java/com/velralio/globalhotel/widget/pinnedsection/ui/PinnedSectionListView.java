package com.velralio.globalhotel.widget.pinnedsection.ui;
public class PinnedSectionListView extends android.widget.ListView { public PinnedSectionListView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
