package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.infrastructure.ui.LetterSelectedListener;

/**
 * Index bar of letters beside a list: touching a letter scrolls the list to its section and
 * shows the letter in the overlay text view while the finger is down.
 */
public class SideBar extends View {
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private LetterSelectedListener sectionIndexer;
	private TextView overlay;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#4499ff"));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetterList(String[] letters) {
		this.letters = letters;
		invalidate();
	}

	public void setListView(ListView listView, LetterSelectedListener sectionIndexer) {
		this.listView = listView;
		this.sectionIndexer = sectionIndexer;
	}

	public void setTextView(TextView overlay) {
		this.overlay = overlay;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (overlay != null) {
				overlay.setVisibility(View.GONE);
			}
			return true;
		}
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		int index = h <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) * letters.length / h);
		index = Math.max(0, Math.min(letters.length - 1, index));
		String letter = letters[index];
		if (overlay != null) {
			overlay.setText(letter);
			overlay.setVisibility(View.VISIBLE);
		}
		if (listView != null && sectionIndexer != null) {
			int position = sectionIndexer.getPositionForSection(letter);
			if (position != -1) {
				listView.setSelection(position);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length;
		paint.setTextSize(Math.min(h * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		float x = getWidth() / 2f;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(letters[i], x, getPaddingTop() + h * i + h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
