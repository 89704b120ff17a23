package com.velralio.globalhotel.widget;
public class SlippingHeaderListView extends com.velralio.globalhotel.widget.pinnedsection.ui.PinnedSectionListView { public SlippingHeaderListView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
