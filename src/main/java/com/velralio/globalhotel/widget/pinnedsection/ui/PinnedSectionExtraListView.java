package com.velralio.globalhotel.widget.pinnedsection.ui;
public class PinnedSectionExtraListView extends com.velralio.globalhotel.widget.pinnedsection.ui.PinnedSectionListView { public PinnedSectionExtraListView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
