/*
 * Supplies a ViewPager with eight tutorial pages, each an inflated tutorial layout showing one
 * guide image, except the last, which is a bare ImageViewFitFrame showing guide_end. Tapping any
 * page before the last, or its image, calls MoveNext, which advances the shared pager by one page.
 * Pages are created in instantiateItem, removed in destroyItem and matched by object identity. The
 * adapter keeps no page state, so saveState returns null and restoreState does nothing. The dialog
 * passed in is used only by close.
 */
package com.zentevia.acerkid.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.anakcerdas.R;

public class PetualanganPagerAdapter extends PagerAdapter {

	protected LayoutInflater inflater;

	/**
	 * Positions 0 to 7 each have a branch in instantiateItem, so this count and those branches
	 * must change together.
	 */
	private static final int NUM_AWESOME_VIEWS = 8;

	private Context cxt;

	ViewPager pager;
	Dialog dialog;

	public PetualanganPagerAdapter(Context context, ViewPager pager,
			Dialog dialog) {
		cxt = context;
		this.pager = pager;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return NUM_AWESOME_VIEWS;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.tutorial, null);

		ImageViewFitFrame v = (ImageViewFitFrame) view.findViewById(R.id.content);
		if (position == 0) {
			v.setImageResource(R.drawable.guide1);
		} else if (position == 1) {
			v.setImageResource(R.drawable.guide2);

		} else if (position == 2) {
			v.setImageResource(R.drawable.guide3);
		} else if (position == 3) {
			v.setImageResource(R.drawable.guide4);
		} else if (position == 4) {
			v.setImageResource(R.drawable.guide5);
		} else if (position == 5) {
			v.setImageResource(R.drawable.guide6);
		} else if (position == 6) {
			v.setImageResource(R.drawable.guide7);
		} else if (position == 7) {
			// last page is a plain image without the click-to-advance handlers
			ImageViewFitFrame iv = new ImageViewFitFrame(this.cxt);
			// The inflated layout is dropped here, so the final page gets no click listeners and
			// tapping it does not advance.
			view = iv;
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			iv.setImageResource(R.drawable.guide_end);
			collection.addView(view, 0);
			return view;
		}

		collection.addView(view, 0);

		// Makes the whole page take taps, so a tap outside the image still reaches the listener
		// below.
		view.setClickable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoveNext();
			}
		});
		// The image gets its own listener because a clickable child consumes the tap before the
		// page's listener would see it.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoveNext();

			}
		});
		// This returned view is the key that isViewFromObject compares against.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	public void MoveNext() {
		// Passing false jumps without animation; on the last page ViewPager clamps the index, so
		// the page does not change.
		this.pager.setCurrentItem(this.pager.getCurrentItem() + 1, false);
	}

	public void MovePrevious() {
		// Animated, unlike MoveNext; at page 0 the index of -1 is clamped to 0 by ViewPager.
		this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
	}

	public void close() {
		// Dismisses the Dialog given to the constructor.
		dialog.dismiss();
	}
}
