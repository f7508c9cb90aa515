/*
 * Adds mouse-wheel listeners to a RecyclerView: pointer-device scroll events are turned into
 * onMouseScroll callbacks for each registered listener. Events arriving less than 150 ms after the
 * previous wheel event produce no callbacks. Every event is still passed to RecyclerView's own
 * handling, so the callbacks never consume it.
 */
package com.models.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MRecyclerView extends RecyclerView {
	public MRecyclerView(Context context) {
		this(context, null);
	}

	public MRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Registered listeners; addOnMouseScrollListener keeps out nulls and duplicates.
	 */
	public ArrayList<OnMouseScrollListener> mouseScrollListeners = new ArrayList<OnMouseScrollListener>(
			1);

	public interface OnMouseScrollListener {
		/**
		 * Callback method to be invoked when the view is being scrolled with
		 * the mouse.
		 */
		public void onMouseScroll();
	}

	public final void dispatchMouseScroll(MotionEvent event, int vscroll) {
		// Iterates over a copy so a listener may add or remove listeners during onMouseScroll
		// without disturbing this loop.
		ArrayList<OnMouseScrollListener> listeners = mouseScrollListeners == null ? null
				: new ArrayList<OnMouseScrollListener>(mouseScrollListeners);
		int nCount = listeners == null ? 0 : listeners
				.size();
		for (int i = 0; i < nCount; i++) {
			listeners.get(i).onMouseScroll();
		}
	}

	public void addOnMouseScrollListener(OnMouseScrollListener listener) {
		if (mouseScrollListeners == null || listener == null)
			return;
		if (mouseScrollListeners.indexOf(listener) < 0)
			mouseScrollListeners.add(listener);
	}

	public void delOnMouseScrollListener(OnMouseScrollListener listener) {
		if (mouseScrollListeners == null || listener == null)
			return;
		if (mouseScrollListeners.indexOf(listener) >= 0)
			mouseScrollListeners.remove(listener);
	}

	// ------------------------------------------------------------------------------------
	// Code for mouse support on scrolling RecyclerView
	@Override
	public final boolean onGenericMotionEvent(MotionEvent event) {
		LayoutManager lm = getLayoutManager();
		if (lm == null) {
			return super.onGenericMotionEvent(event);
		}
		if (isLayoutSuppressed()) {
			return super.onGenericMotionEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_SCROLL) {
			final long now = event.getEventTime();
			// wheel events closer than 150 ms to the previous one are not dispatched
			boolean bExchedGeneric = now - lastMouseScrollTime < 150;
			lastMouseScrollTime = now;
			if (bExchedGeneric)
				return super.onGenericMotionEvent(event);
			// Only sources of the pointer class, such as a mouse, trigger callbacks.
			if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
				if (lm.canScrollVertically()) {
					dispatchMouseScroll(event,
							(int) -event.getAxisValue(MotionEvent.AXIS_VSCROLL));
				}
				// A layout manager that scrolls both ways makes listeners fire twice for one
				// event.
				if (lm.canScrollHorizontally()) {
					dispatchMouseScroll(event,
							(int) event.getAxisValue(MotionEvent.AXIS_HSCROLL));
				}
			}
		}
		// Always delegates, so the listeners never change RecyclerView's own scrolling.
		return super.onGenericMotionEvent(event);
	}

	/**
	 * Event time of the last wheel event seen, in the same time base as MotionEvent.getEventTime.
	 */
	public long lastMouseScrollTime;
}
