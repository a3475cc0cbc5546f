/*
 * Captures a view's layout size, margins, padding and text size when constructed, so those
 * starting values can be read back later through getters. Size and margins come from the
 * LayoutParams class that matches the parent (RelativeLayout, LinearLayout or FrameLayout);
 * padding and text size come from the view itself.
 */
package com.lge.media.lgbluetoothremote2014;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewResizingInfo 
{
	/**
	 * Raw LayoutParams values, so width and height may hold the MATCH_PARENT (-1) or WRAP_CONTENT
	 * (-2) constants rather than pixel sizes.
	 */
	int mWidth;
    int mHeight;
    int mLeftMargin;
    int mRightMargin;
    int mTopMargin; 
    int mBottomMargin;
    int mLeftPadding;
    int mRightPadding;
    int mTopPadding; 
    int mBottomPadding;
    /**
     * Text size in pixels as returned by TextView.getTextSize; it stays 0 for views that are not
     * TextViews, while subclasses such as Button are included.
     */
    float mTextSize;
    
    public ViewResizingInfo(View aView)
    {
    	// The cast follows the parent's class, and subclasses match too, so a ScrollView parent
    	// takes the FrameLayout branch. A parent of any other type leaves size and margins at 0.
    	if(aView.getParent() instanceof RelativeLayout)
    	{
    		RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams)aView.getLayoutParams();
    		
			mWidth  = wParam.width;
		    mHeight = wParam.height;
		    mLeftMargin = wParam.leftMargin;
		    mRightMargin = wParam.rightMargin;
		    mTopMargin = wParam.topMargin;
		    mBottomMargin = wParam.bottomMargin;
    	}
    	else if(aView.getParent() instanceof LinearLayout)
    	{
    		LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams)aView.getLayoutParams();
    		
			mWidth  = wParam.width;
		    mHeight = wParam.height;
		    mLeftMargin = wParam.leftMargin;
		    mRightMargin = wParam.rightMargin;
		    mTopMargin = wParam.topMargin;
		    mBottomMargin = wParam.bottomMargin;
    	}
    	else if(aView.getParent() instanceof FrameLayout)
    	{
    		FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams)aView.getLayoutParams();
    		
			mWidth  = wParam.width;
		    mHeight = wParam.height;
		    mLeftMargin = wParam.leftMargin;
		    mRightMargin = wParam.rightMargin;
		    mTopMargin = wParam.topMargin;
		    mBottomMargin = wParam.bottomMargin;
    	}
    	
    	// Padding is read for every view, whatever its parent type.
    	mLeftPadding =  aView.getPaddingLeft();
    	mRightPadding =  aView.getPaddingRight();
    	mTopPadding = aView.getPaddingTop();
    	mBottomPadding = aView.getPaddingBottom();
    	
    	if(aView instanceof TextView)
    		mTextSize =  ((TextView)aView).getTextSize();
    }
 
  
    public int getWidth()
    {
    	return mWidth;
    }
    
    public int getHeight()
    {
    	return mHeight;
    }
    
    public int getLeftMargin()
    {
    	return mLeftMargin;
    }
    
    public int getRightMargin()
    {
    	return mRightMargin;
    }
    
    public int getTopMargin()
    {
    	return mTopMargin;
    }
    
    public int getBottomMargin()
    {
    	return mBottomMargin;
    }
    
    public int getLeftPadding()
    {
    	return mLeftPadding;
    }
    
    public int getRightPadding()
    {
    	return mRightPadding;
    }
    
    public int getTopPadding()
    {
    	return mTopPadding;
    }
    
    public int getBottomPadding()
    {
    	return mBottomPadding;
    }
    
    public float getTextSize()
    {
    	return mTextSize;
    }
    
}
