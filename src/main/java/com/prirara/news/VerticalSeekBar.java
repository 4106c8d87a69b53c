/*
 * A SeekBar stood upright by swapping width and height at each step: measuring, sizing and drawing
 * all hand the parent swapped values, and the canvas is rotated so the stock horizontal drawing
 * fills the tall view. Touches are read along the height rather than the width, and the listener
 * passed to setOnSeekBarChangeListener is also kept here so onTouchEvent can report the start and
 * end of a drag itself.
 */
package com.prirara.news;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A SeekBar drawn upright: 0 at the bottom, max at the top. */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener listener;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 宽高互换, 横向的SeekBar旋转后竖着画
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measures with the two specs swapped, and its result is swapped back, so a bar
		// laid out tall is measured as if it were wide.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// Turning the canvas by -90 degrees and shifting it by the height puts the horizontal
		// bar's left end at the bottom.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		// SeekBar gives no way to read its listener back, so a copy is held here.
		listener = l;
		super.setOnSeekBarChangeListener(l);
	}

	// 沿高度拖动: 顶部为max, 底部为0
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			listener.onStartTrackingTouch(this);
		// ACTION_DOWN falls through, so a press sets the progress as a move does; with max 100 and
		// height 200, y = 50 gives 100 - 25 = 75.
		case MotionEvent.ACTION_MOVE:
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			// Running the size handling again places the thumb for the new progress.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listener.onStopTrackingTouch(this);
			break;
		}
		return true;
	}
}
