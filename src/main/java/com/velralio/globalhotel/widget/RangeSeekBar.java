package com.velralio.globalhotel.widget;
public class RangeSeekBar<T extends Number> extends android.widget.ImageView { public RangeSeekBar(T a, T b, android.content.Context c){super(c);} public enum Thumb {MIN,MAX} public interface OnRangeSeekBarChangeListener<T> {} }
