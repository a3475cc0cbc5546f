/*
 * Turns an image into a knob that rotates with a one-finger drag around its centre and reports
 * turning direction to a listener. The touch listener tracks the finger's angle on each move, adds
 * the corrected change to the drawn angle, and onDraw rotates the canvas by that angle.
 * Notifications are throttled against a reference angle, so small jitters send nothing and only
 * larger turns or reversals call onKnobChanged with +1 or -1. During a drag the grandparent view
 * is asked not to intercept touches.
 */
package com.lge.media.lgbluetoothremote2014;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class RotaryKnobView extends ImageView {

	private float angle = 0;
	private float theta_old = 0;
	private RotaryKnobListener listener;
	/**
	 * 999 marks that no reference angle is set; it is restored on finger up and after the first
	 * notification of a drag.
	 */
	float mCheckAngle = 999;
	int mDirection = 1;
	/**
	 * 1 after the angle wrapped from above max to near 0, -1 after it wrapped from below min to
	 * near 360, 0 otherwise.
	 */
	int mIsPassedZero = 0;
	private boolean mIsRotating = false;
	/**
	 * Used as rotation centre and touch box; they should match the drawn size, set through
	 * setSize.
	 */
	int width = 240;
	int height = 240;
	float max = 0;
	float min = 0;
	
	/**
	 * Returns the finger's angle around the centre in 0..360 degrees, growing clockwise because
	 * screen y points down. Example with 240 by 240: (240,120) gives 0, (120,240) gives 90,
	 * (0,120) gives 180.
	 */
	private float getTheta(float x, float y) {
		float sx = x - width / 2.0f;
		float sy = y - height / 2.0f;
		// Once the finger leaves the width by height box, parent views may intercept the gesture
		// again.
		if(sx > width / 2 || sx < -(width / 2) || sy > height / 2 || sy < -(height / 2)){
			getParent().getParent().requestDisallowInterceptTouchEvent(false);
		}
		// A touch exactly at the centre gives length 0 and no defined angle, so the last angle is kept.
		float length = (float) Math.sqrt(sx * sx + sy * sy);
		if (length == 0) {
			return theta_old;
		}
		float nx = sx / length;
		float ny = sy / length;
		float theta = (float) Math.atan2(ny, nx);

		final float rad2deg = (float) (180.0f / Math.PI);
		float theta2 = theta * rad2deg;

		return (theta2 < 0) ? theta2 + 360.0f : theta2;
	}

	/**
	 * Unlike the other constructors this one skips initialize(), so no image or touch handling is
	 * set up.
	 */
	public RotaryKnobView(Context context) {
		super(context);
	}
	
	public RotaryKnobView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public RotaryKnobView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public void setKnobMaxMin(float wmax, float wmin){
		max = wmax;
		min = wmin;
	}

	public interface RotaryKnobListener {
		public void onKnobChanged(int arg, float degree);
	}

	public void setKnobListener(RotaryKnobListener knobListener) {
		listener = knobListener;
	}
	
	public void setSize(int aWidth, int aHeight) {
		width = aWidth;
		height = aHeight;
	}

	public void initialize() {
		setImageResource(R.drawable.bt_dj_scratch);
		
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				float x, y;
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						x = event.getX(0);
						y = event.getY(0);
						theta_old = getTheta(x, y);
						v.getParent().getParent().requestDisallowInterceptTouchEvent(true); 
						break;

					case MotionEvent.ACTION_MOVE:
						invalidate();
						x = event.getX(0);
						y = event.getY(0);

						float theta = getTheta(x, y);
						float dx = theta - theta_old;

			            // 0/360도 경계를 넘어간 경우 이동 각도 보정
			            float wMoveAngle = dx;
			            // A jump of over 300 degrees means the finger crossed 0/360. Example:
			            // 350→5 gives dx −345, corrected to 15; 5→350 gives 345, corrected to −15.
			            if(dx > 300 && theta > theta_old){
			            	wMoveAngle = theta - theta_old - 360;
			            }else if(dx < -300 && theta < theta_old){
			            	wMoveAngle = 360 - theta_old + theta;
			            }
			            theta_old = theta;
			            
			            int direction;
			            if(wMoveAngle > 0){
			            	direction = 1;
			            }else{
			            	direction = -1;
			            }
			            // With max 360 and min 0, an angle of 362 turned by +4 restarts at 4 and
			            // marks a wrap, while turned by -4 it returns to 358. The bound is checked
			            // before adding, so the angle can overshoot by one step.
			            if(angle > max){
			            	if(direction == -1){
			            		angle += wMoveAngle;
			            	}else{
			            		angle = 0 + wMoveAngle;
			            		mIsPassedZero = 1;
			            	}
			            }else if(angle < min){
			            	if(direction == 1){
			            		angle += wMoveAngle;
			            	}else{
			            		angle = 360 + wMoveAngle;
			            		mIsPassedZero = -1;
			            	}
			            }else{
			            	angle += wMoveAngle;
			            }
			            if(mCheckAngle == 999){
			            	mCheckAngle = angle;
			            	mDirection = direction;
			            }else{
			            	// The first change of more than 6 degrees from the reference starts
			            	// rotation and notifies once, then clears the reference so the next
			            	// move sets a fresh one.
			            	if(Math.abs(mCheckAngle - angle) > 6){
			            		if(mIsRotating){
				            		// A pending wrap is reported first with the wrap's direction,
				            		// and the reference moves to the current angle.
				            		if(mIsPassedZero != 0){
				            			if(mIsPassedZero == 1){
					            			mCheckAngle = angle;
					            			mDirection = 1;
					            			notifyListener(mDirection, angle);
						            		mIsPassedZero = 0;
					            		}else{
					            			mCheckAngle = angle;
					            			mDirection = -1;
					            			notifyListener(mDirection, angle);
						            		mIsPassedZero = 0;
					            		}
				            		}
				            		// Turning on in the same direction needs more than 45 degrees
				            		// to notify again, a reversal only more than 10. Example with
				            		// reference 100 and last direction 1: an angle of 89 reports
				            		// -1, one of 146 reports +1.
				            		if(mCheckAngle - angle < -45){
				            			mCheckAngle = angle;
				            			mDirection = 1;
				            			notifyListener(mDirection, angle);
				            		}else if(mCheckAngle - angle > 45){
				            			mCheckAngle = angle;
				            			mDirection = -1;
				            			notifyListener(mDirection, angle);
				            		}else if(mDirection == -1 && mCheckAngle - angle < -10){
				            			mCheckAngle = angle;
				            			mDirection = 1;
				            			notifyListener(mDirection, angle);
				            		}else if(mDirection == 1 && mCheckAngle - angle > 10){
				            			mCheckAngle = angle;
				            			mDirection = -1;
				            			notifyListener(mDirection, angle);
				            		}
			            		}else{
			            			mCheckAngle = 999;
			            			mDirection = direction;
			            			notifyListener(mDirection, angle);
			            			mIsRotating = true;
			            		}
			            	}
			            }
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						mCheckAngle = 999;
						mIsRotating = false;
	            		v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
				return true;
			}
		});
	}

	private void notifyListener(int arg, float value) {
		if (null != listener) {
			listener.onKnobChanged(arg, value);
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		// Rotating before super.onDraw draws the image turned by the accumulated angle around the
		// width/height centre.
		c.rotate(angle, width / 2, height / 2);
		super.onDraw(c);
	}
}
