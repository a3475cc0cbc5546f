/*
 * All motion is kept as one number, mPos, which place() converts into child layouts and mirrors
 * along the axis for the inverted directions. A down on the handle starts tracking; after the
 * touch slop, moves drag mPos, clamped between the open and closed positions. On release the
 * drawer either animates to the nearer end, stepping a Scroller through a posted Runnable, or
 * toggles on a tap. finish() settles mOpened and mPos and calls a listener only when the state
 * really changes.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Drawer with a handle and a content child that slides in from one edge. Direction 0..3 is
 * rightToLeft, bottomToTop, leftToRight, topToBottom. mPos is the handle's distance from the far
 * edge of travel: topOffset when open, length - handle + bottomOffset when closed.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {

	public static interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public static interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	/**
	 * The animation lasts 250 ms; a 16 ms step gives about 60 frames per second.
	 */
	private static final int ANIMATION_DURATION = 250;
	private static final int FRAME_DELAY = 16;

	private final int mHandleId;
	private final int mContentId;
	private View mHandle;
	private View mContent;
	private final boolean mVertical;
	private final boolean mInvert;
	private final int mTopOffsetBase;
	private final int mBottomOffsetBase;
	private int mTopOffset;
	private int mBottomOffset;
	private final boolean mAllowSingleTap;
	private final boolean mAnimateOnClick;
	private final int mTouchSlop;
	private final Scroller mScroller;
	private final Rect mHitRect = new Rect();

	private int mPos;
	private boolean mOpened;
	private boolean mLocked;
	private boolean mTracking;
	private boolean mDragged;
	private boolean mAnimating;
	/**
	 * The end state the running animation settles into when mStep finishes.
	 */
	private boolean mTargetOpen;
	/**
	 * The touch coordinate and mPos at the down event; drags are measured from these, so the
	 * handle keeps its offset under the finger.
	 */
	private int mDownCoord;
	private int mDownPos;

	private OnDrawerOpenListener mOpenListener;
	private OnDrawerCloseListener mCloseListener;

	/**
	 * The Scroller animates only its y value, which is used as mPos. Once it reports done, finish
	 * snaps to the exact target and fires any listener.
	 */
	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			if(mScroller.computeScrollOffset() && !mScroller.isFinished()){
				mPos = mScroller.getCurrY();
				place();
				postDelayed(this, FRAME_DELAY);
			}
			else{
				finish(mTargetOpen);
			}
		}
	};

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer, defStyle, 0);
		// The default of 1 is bottomToTop. 2 (leftToRight) is horizontal and inverted, and 3
		// (topToBottom) is vertical and inverted.
		int wDirection = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, 1);
		mVertical = (wDirection == 1 || wDirection == 3);
		mInvert = (wDirection >= 2);
		mHandleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		mContentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		mBottomOffsetBase = a.getDimensionPixelSize(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0);
		mTopOffsetBase = a.getDimensionPixelSize(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0);
		mAllowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		mAnimateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		a.recycle();
		mTopOffset = mTopOffsetBase;
		mBottomOffset = mBottomOffsetBase;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
		// Fails in the constructor when either id is missing, before any child lookup.
		if(mHandleId == 0 || mContentId == 0){
			throw new IllegalArgumentException("The handle and content attributes are required");
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(mHandleId);
		mContent = findViewById(mContentId);
		if(mHandle == null || mContent == null){
			throw new IllegalArgumentException("The handle or content child is missing");
		}
	}

	/**
	 * The offsets are always rescaled from the XML values, never from the last result: base 20
	 * with ratio 1.5 gives 30 on every call.
	 */
	public void setDisplayRatioDP(float aRatio) {
		mTopOffset = Math.round(mTopOffsetBase * aRatio);
		mBottomOffset = Math.round(mBottomOffsetBase * aRatio);
		requestLayout();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener aListener) {
		mOpenListener = aListener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener aListener) {
		mCloseListener = aListener;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public boolean isMoving() {
		return mTracking || mAnimating;
	}

	public void lock() {
		mLocked = true;
	}

	public void unlock() {
		mLocked = false;
	}

	/**
	 * Snaps shut without animating, abandoning any drag or animation; the close listener fires
	 * only if the drawer was open.
	 */
	public void close() {
		mTracking = false;
		finish(false);
	}

	/**
	 * The content gets, exactly, the length left after the handle and the top offset; its cross
	 * size follows its own layout params. With height 800, a 60 px handle and offset 20, the
	 * content is 720 px, filling the view when open.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wWidth = MeasureSpec.getSize(widthMeasureSpec);
		int wHeight = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
		if(mVertical){
			int wRest = Math.max(wHeight - mHandle.getMeasuredHeight() - mTopOffset, 0);
			mContent.measure(getChildMeasureSpec(widthMeasureSpec, 0, mContent.getLayoutParams().width),
					MeasureSpec.makeMeasureSpec(wRest, MeasureSpec.EXACTLY));
		}
		else{
			int wRest = Math.max(wWidth - mHandle.getMeasuredWidth() - mTopOffset, 0);
			mContent.measure(MeasureSpec.makeMeasureSpec(wRest, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, mContent.getLayoutParams().height));
		}
		setMeasuredDimension(wWidth, wHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// During a drag or animation mPos is kept, so a relayout does not snap the drawer to an
		// end.
		if(!mTracking && !mAnimating){
			mPos = mOpened ? openPos() : closedPos();
		}
		place();
	}

	private int handleLength() {
		return mVertical ? mHandle.getMeasuredHeight() : mHandle.getMeasuredWidth();
	}

	private int openPos() {
		return mTopOffset;
	}

	/**
	 * With length 800, a 60 px handle and bottomOffset 0 this is 740: the handle sits at the far
	 * edge with the content beyond it, off screen.
	 */
	private int closedPos() {
		return (mVertical ? getHeight() : getWidth()) - handleLength() + mBottomOffset;
	}

	private void place() {
		int wLength = mVertical ? getHeight() : getWidth();
		int wCross = mVertical ? getWidth() : getHeight();
		int wHandleLen = handleLength();
		int wHandleCross = mVertical ? mHandle.getMeasuredWidth() : mHandle.getMeasuredHeight();
		int wContentLen = mVertical ? mContent.getMeasuredHeight() : mContent.getMeasuredWidth();
		int wContentCross = mVertical ? mContent.getMeasuredWidth() : mContent.getMeasuredHeight();
		// Inverted directions mirror the axis. For topToBottom with length 800, handle 60 and mPos
		// 740, the handle starts at 0 and the content at -720, above the view.
		int wHandleStart = mInvert ? wLength - wHandleLen - mPos : mPos;
		int wContentStart = mInvert ? wHandleStart - wContentLen : wHandleStart + wHandleLen;
		// Both children are centred across the axis.
		int wHandleSide = (wCross - wHandleCross) / 2;
		int wContentSide = (wCross - wContentCross) / 2;
		if(mVertical){
			mHandle.layout(wHandleSide, wHandleStart, wHandleSide + wHandleCross, wHandleStart + wHandleLen);
			mContent.layout(wContentSide, wContentStart, wContentSide + wContentCross, wContentStart + wContentLen);
		}
		else{
			mHandle.layout(wHandleStart, wHandleSide, wHandleStart + wHandleLen, wHandleSide + wHandleCross);
			mContent.layout(wContentStart, wContentSide, wContentStart + wContentLen, wContentSide + wContentCross);
		}
		invalidate();
	}

	/**
	 * The sign flips for inverted directions, so a growing coordinate always moves toward closed
	 * and mDownPos + delta works in all four directions.
	 */
	private int coord(MotionEvent ev) {
		int wValue = (int) (mVertical ? ev.getY() : ev.getX());
		return mInvert ? -wValue : wValue;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down on the handle while unlocked starts tracking. It stops any animation and
		// intercepts, so the rest of the gesture goes to onTouchEvent.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			mHandle.getHitRect(mHitRect);
			if(mLocked || !mHitRect.contains((int) ev.getX(), (int) ev.getY())){
				return false;
			}
			stopAnimation();
			mTracking = true;
			mDragged = false;
			mDownCoord = coord(ev);
			mDownPos = mPos;
			return true;
		}
		return mTracking;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!mTracking){
			return super.onTouchEvent(ev);
		}
		int wDelta = coord(ev) - mDownCoord;
		switch(ev.getAction()){
		case MotionEvent.ACTION_MOVE:
			// Once past the slop the gesture stays a drag; before that the handle does not move.
			if(Math.abs(wDelta) > mTouchSlop){
				mDragged = true;
			}
			if(mDragged){
				mPos = Math.max(openPos(), Math.min(closedPos(), mDownPos + wDelta));
				place();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			if(mDragged){
				// A drag goes to the nearer end: with open at 20 and closed at 740 the midpoint is
				// 380, so 300 opens and 500 closes. This is always animated, whatever
				// mAnimateOnClick says.
				slide(mPos < (openPos() + closedPos()) / 2, true);
			}
			else if(mAllowSingleTap && ev.getAction() == MotionEvent.ACTION_UP){
				slide(!mOpened, mAnimateOnClick);
			}
			break;
		}
		return true;
	}

	private void slide(boolean aOpen, boolean aAnimate) {
		if(!aAnimate){
			finish(aOpen);
			return;
		}
		mAnimating = true;
		mTargetOpen = aOpen;
		// Animates y from mPos by the distance to the target; x stays 0. Removing pending steps
		// first keeps a single chain of steps running.
		mScroller.startScroll(0, mPos, 0, (aOpen ? openPos() : closedPos()) - mPos, ANIMATION_DURATION);
		removeCallbacks(mStep);
		postDelayed(mStep, FRAME_DELAY);
	}

	private void stopAnimation() {
		mAnimating = false;
		mScroller.abortAnimation();
		removeCallbacks(mStep);
	}

	/**
	 * The animation is stopped first so a pending step cannot overwrite mPos. Listeners fire only
	 * on a change, so closing a closed drawer is silent.
	 */
	private void finish(boolean aOpen) {
		stopAnimation();
		boolean wWasOpened = mOpened;
		mOpened = aOpen;
		mPos = aOpen ? openPos() : closedPos();
		place();
		if(aOpen && !wWasOpened && mOpenListener != null){
			mOpenListener.onDrawerOpened();
		}
		else if(!aOpen && wWasOpened && mCloseListener != null){
			mCloseListener.onDrawerClosed();
		}
	}
}
