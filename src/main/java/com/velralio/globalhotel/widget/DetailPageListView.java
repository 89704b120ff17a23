package com.velralio.globalhotel.widget;
public class DetailPageListView extends com.velralio.globalhotel.widget.pinnedsection.ui.PinnedSectionExtraListView { public DetailPageListView(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
