/*
 * Draws matching lines between two rows of equal-width columns: mapping[i] names the bottom column
 * that top column i joins, and -1 means no line. itemWidth is the view width divided by the
 * mapping length, recomputed by setMapping and onMeasure. Each line runs from the centre of its
 * top column at y 0 to the centre of its target column at the view height. Line colours cycle
 * through five, chosen by top index.
 */
package com.zentevia.acerkid.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewMenjodohkan extends View {

	float itemWidth;
	Paint p;

	int[] mapping;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Tracer.d("ON MEASURE" + widthMeasureSpec + " "
				+ Integer.toString(getMeasuredWidth()));
		try {
			// Integer division: a width of 500 with 3 items gives 166, not 166.67. Before
			// setMapping, mapping is null and the exception is swallowed, leaving itemWidth
			// unchanged.
			this.itemWidth = getMeasuredWidth() / this.mapping.length;
			this.invalidate();
		} catch (Exception e) {

		}
	}

	public void setMapping(int[] mapping) {
		Tracer.d("SET MAPPING");
		this.mapping = mapping;
		// Not guarded as in onMeasure, so a null or empty array throws here. Before the first
		// measure the width is 0, so itemWidth stays 0 until onMeasure runs.
		this.itemWidth = getMeasuredWidth() / this.mapping.length;
		this.invalidate();
	}

	public ViewMenjodohkan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ViewMenjodohkan(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewMenjodohkan(Context context) {
		super(context);
		init();
	}

	@Override
	public void onDraw(Canvas c) {
		c.drawColor(Color.TRANSPARENT);
		if (mapping != null && mapping.length > 0) {
			// draw a line from each top item to the bottom item it is matched with
			for (int i = 0; i < mapping.length; i++) {
				if (mapping[i] != -1) {
					// Colour repeats every five indices, so index 5 is black again like index 0.
					switch (i % 5) {
					case 0:
						p.setColor(Color.BLACK);
						break;
					case 1:
						p.setColor(Color.YELLOW);
						break;
					case 2:
						p.setColor(Color.RED);
						break;
					case 3:
						p.setColor(Color.BLUE);
						break;
					case 4:
						p.setColor(Color.GREEN);
						break;
					}
					// With itemWidth 100 and mapping[1] equal to 3, the line runs from x 150 at
					// the top to x 350 at the bottom.
					float startX = i * itemWidth + (itemWidth * 0.5f);
					float startY = 0;
					float stopX = (mapping[i]) * itemWidth + (itemWidth * 0.5f);
					float stopY = getHeight();
					c.drawLine(startX, startY, stopX, stopY, p);
					Tracer.d("On draw" + Float.toString(startX) + " "
							+ Float.toString(startY) + " "
							+ Float.toString(stopX) + " "
							+ Float.toString(stopY));
				}
			}
		}
		super.onDraw(c);
	}

	void init() {
		// getWidth is 0 before layout, so this value only lasts until setMapping or onMeasure sets
		// it.
		this.itemWidth = getWidth();
		p = new Paint();
		p.setColor(Color.BLACK);
		p.setStrokeWidth(6);
	}

}
