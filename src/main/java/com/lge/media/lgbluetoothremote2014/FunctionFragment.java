/*
 * Drives a remote-control screen for a connected audio device: a play-info panel, transport and
 * volume buttons, up to five feature-button slots and a sliding drawer listing the input functions
 * that can be selected. The hosting Activity is cast to RequestFromFragment in onAttach and is
 * reached through mRequest. It supplies all state (current function code, feature flags, play and
 * record state, display ratio) and receives all button events, so this class mostly mirrors that
 * state into views. onCreateView inflates and scales the layout. onResume and
 * onConfigurationChanged call updateFunctionView, which hides every control and then re-adds only
 * those the flags allow. Titles wider than the panel scroll through a Timer whose ticks reach the
 * views through mHandler on the main thread.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FunctionFragment extends Fragment implements Define {
	
	
	/**
	 * The what value of mHandler messages that carry the next visible slice of a scrolling title;
	 * onDestroyView removes any still queued.
	 */
	public static final int MESSAGE_PLAYINFO_SCROLL_SET = 0;
	
	/**
	 * Every Log call in this class is guarded by this flag, so with false nothing is logged.
	 */
	boolean D = false;
    String TAG = "UI_test";
	
	/**
	 * Root view inflated in onCreateView; every findViewById lookup goes through it, and initView
	 * only logs when it is still null.
	 */
	View mLayout; // function_fragment.xml
    
	// 0: portrait, 1: landscape
	int mScreenOrientation;
		
    FileInOut mFileInOut = new FileInOut();
    
    Context mContext;
    RequestFromFragment mRequest;
    
    /**
     * Screen density read from DisplayMetrics in onCreateView; it converts dp constants to pixels
     * and picks the size set in initSizeValue.
     */
    double mDensity;
    double mRatio;
	
	/**
	 * Function (input source) code copied from mRequest in updateFunctionView;
	 * processFunctionListItemView maps each code to a list name, for example 0 to Bluetooth and 12
	 * to FM Radio. onCreate starts it at 5.
	 */
	int mCurFunction;

    /**
     * Connection state reported by the host; when false, updateFunctionView shows the
     * not-connected header and only a minimal control set.
     */
    boolean mSppConnected;
    

	
	/**
	 * Timer driving title scrolling; scrollPlayInfoTitle starts a new one only when this is null,
	 * so callers cancel and null it first, as changePlayInfoLayoutByType does.
	 */
	Timer mPlayInfoTitleScrollTimer;
	/**
	 * Scroll window: characters from mScrollTextStartIdx up to, but not including,
	 * mScrollTextEndIdx of mPlayInfoTitleScrollText are shown, and mScrollTextSize is that text's
	 * length. The timer thread moves the window on each tick.
	 */
	int mScrollTextStartIdx;
	int mScrollTextEndIdx;
	int mScrollTextSize;
	/**
	 * Title currently shown or scrolling; comparing the next incoming title with it decides
	 * whether a running scroll must restart.
	 */
	String mPlayInfoTitleScrollText;
	/**
	 * Either the mobile or the media title view, whichever the current scroll writes into through
	 * mHandler.
	 */
	TextView mPlayInfoTitleView;
	/**
	 * True from the moment a scroll is seeded until the timer runs past the end of the text or the
	 * title changes; while it is true, repeated updates carrying the same title leave the running
	 * scroll alone.
	 */
	boolean mIsScrolling;


	int mVolumeLevelMax;
		
	/**
	 * Each flag is set on ACTION_DOWN of its control and cleared when that control's release event
	 * (argument 1) is sent, so a press never sends more than one release.
	 */
	boolean mIsVolUpPressed;
	boolean mIsVolDownPressed;
	boolean mIsPrevPressed;
	boolean mIsNextPressed;
	/**
	 * Counts ACTION_MOVE events after the finger has left a held button; all four touch buttons
	 * share it, and any release resets it to 0.
	 */
	int mLongkeyExceptionCnt;

	
	int mMobilePlayState;
	int mMediaPlayState;	
	
	
	

		/**
		 * Drawer holding the function list; while it is open or moving, control handlers either
		 * ignore input or close the drawer instead.
		 */
		MultiDirectionSlidingDrawer mDrawerFunctionList;
		ImageView mCurFunctionIcon;
		TextView mCurFunctionName,mNonConnectText;

		RelativeLayout mFunctionList;
		
		/**
		 * Number of visible feature slots, 0 to 5, which is also the index of the next free slot:
		 * callers configure mFeatureBtArray[mFeatureBtCount] and then call addFeatureButton.
		 */
		int mFeatureBtCount;
		Button		mRepeatBt, mPresetBt, mMuteBt;
		Button[] mFeatureBtArray;
		TextView[] mFeatureText;

		/**
		 * Sizes in dp; each is multiplied by mDensity, and by the display ratio where it is used
		 * for layout, before use. The Ls variants apply in landscape.
		 */
		float mFeatureButtonBetweenMarginDp;
		float mFeatureButtonBetweenMarginDpLs;
		int mFunctionListPortTopMarginDp;
		float mFunctionListLandTopMarginDp;
		float mFunctionListLandRightMarginDp;
		int mPlayInfoWidthDp;
		float mPlayInfoWidthDpLs;
		
		
		/**
		 * Click actions for feature slots, indexed by feature type as in mFeatureIconText: 0 play
		 * list, 1 record/copy, 2 sound effect, 3 smart DJ, 4 DAB scan, 5 DJ mode. onCreate fills
		 * entries 0 to 5.
		 */
		View.OnClickListener[] mFeatureClickListener;
		
		int mMuteBtIndex;
        /**
         * Slot index of the smart DJ button and of the record button, or -1 when absent.
         * removeFeatureButton resets an index when its slot is removed, and setSmartDjButton and
         * the record-state code skip work on -1.
         */
        int mSmartDjButtonNumber;

        int mRecordButtonNumber;
        
		/**
		 * Feature labels from R.array.Feature_List; entry k labels the slot that uses
		 * mFeatureClickListener[k], and setFeatureBtDimmingFlag finds slots by matching these
		 * labels.
		 */
		String[] mFeatureIconText;
		
		
		/**
		 * Names shown in the drawer, in display order; item view i gets id i + 1 so a click can
		 * recover its name.
		 */
		List<String>		mFunctionListItem;
		/**
		 * Position last picked in the drawer (-1 before any pick), plus the name and icon of the
		 * highlighted item; the name and icon feed the drawer header.
		 */
		int					mSelectFunctionItemNum;
		String				mSelectedFunctionName;
		int					mSelectedFunctionIconId;
		List<RelativeLayout> mFunctionListItemLayout;
		

		/**
		 * For each feature type 0 to 5, the slot showing it (-1 for none) and whether it should be
		 * dimmed; setFeatureBtDimmingFlag fills these and setFeatureBtDimming applies them.
		 */
		int[] mFeatureBtDimConIdx;
		boolean[] mFeatureBtDimConFlag;
		
		ImageView	mCtrBackImage,mCtrBackImage2;
		/**
		 * Last bitmap passed to setControlBackImage; initView reapplies it to a newly inflated
		 * layout when the function is 0.
		 */
		Bitmap		mCtrBackImageBmp;
		
		/**
		 * Label colors for dimmed and normal feature slots, both taken from the first slot label
		 * in initFeatureButtons.
		 */
		ColorStateList	mFeatureBtTextDimColor;
		ColorStateList	mFeatureBtTextOrgColor;
		
		RelativeLayout	mDrawerHandleClose;
		
		
		RelativeLayout	mMobilePlayInfoLayout;
		ImageView		mMobilePlayInfoIcon;
		TextView		mMobilePlayInfoTitle;
		TextView		mMobilePlayInfoArtist;
		TextView		mMobilePlayInfoTime;
		
		RelativeLayout	mMediaPlayInfoLayout;
		ImageView		mMediaPlayInfoIcon;
		TextView		mMediaPlayInfoTitle;
		TextView		mMediaPlayInfoTime;
		ImageView		mMediaRecIcon;
		TextView		mMediaRecTime;
		
		RelativeLayout	mRadioNonDigitalPlayInfoLayout;
		TextView		mRadioNonDigitalPresetText;
		TextView		mRadioNonDigitalFrequencyText;
		TextView		mRadioNonDigitalFrequencyUnitText;
		ImageView		mRadioNonDigitalRecIcon;
		TextView		mRadioNonDigitalRecTime;
		TextView		mRadioNonDigitalDabComponentNameText;
		
		
		RelativeLayout	mRadioDigitalPlayInfoLayout;
		TextView		mRadioDigitalPresetText;
		TextView		mRadioDigitalFrequencyText;
		TextView		mRadioDigitalFrequencyUnitText;
		ImageView		mRadioDigitalRecIcon;
		TextView		mRadioDigitalRecTime;
		TextView		mRadioDigitalComponentNameText;
		
		RelativeLayout	mExtInputPlayInfoLayout;
		ImageView		mExtInputRecIcon;
		TextView		mExtInputRecTime;
		

        TextView mSubInfoText;

		
		Button		mCtrPanelPlayBt;
		Button		mCtrPanelPrevBt;
		Button		mCtrPanelNextBt;
		Button		mCtrPanelVolumeUpBt;
		Button		mCtrPanelVolumeDownBt;
		
		/**
		 * Fonts loaded from assets in onCreate; on API 10 and lower only the regular one is
		 * loaded, and the light and thin fields stay null.
		 */
		private Typeface	mTypeface		= null;
		private Typeface	mTypefaceLight	= null;
		private Typeface	mTypefaceThin	= null;
		
		Typeface	mChecksumFont;
		Typeface	mDefaultFont;
	

	/**
	 * Caches every view reference from mLayout, prepares the feature slots, applies the regular
	 * font and scales the whole tree by the display ratio. It must run once per inflation:
	 * allResizingView multiplies the current sizes, so a second pass over the same views would
	 * scale them twice.
	 */
	public void initView(){
		if(mLayout != null){

			mRepeatBt			=	(Button)mLayout.findViewById(R.id.bt_repeat);
			mPresetBt			=	(Button)mLayout.findViewById(R.id.bt_preset);
			
			mMuteBt				= (Button) mLayout.findViewById(R.id.bt_mute);
			
	        mSubInfoText        = (TextView)mLayout.findViewById(R.id.subinfo_text);
			

			
			mMobilePlayInfoLayout	=	(RelativeLayout)mLayout.findViewById(R.id.mobile_playinfo_layout);
			mMobilePlayInfoIcon		=	(ImageView)mLayout.findViewById(R.id.mobile_playinfo_icon);

			mMobilePlayInfoTime		=	(TextView)mLayout.findViewById(R.id.mobile_playinfo_time);
			mMobilePlayInfoTitle	=	(TextView)mLayout.findViewById(R.id.mobile_playinfo_title);
			
			
			mMediaPlayInfoLayout	=	(RelativeLayout)mLayout.findViewById(R.id.media_playinfo_layout);
			mMediaPlayInfoIcon		=	(ImageView)mLayout.findViewById(R.id.media_playinfo_icon);			
			mMediaPlayInfoTime		=	(TextView)mLayout.findViewById(R.id.media_playinfo_time);
			mMediaRecIcon			=	(ImageView)mLayout.findViewById(R.id.media_rec_icon);
			mMediaRecTime			=	(TextView)mLayout.findViewById(R.id.media_rec_time);
			mMediaPlayInfoTitle		=	(TextView)mLayout.findViewById(R.id.media_playinfo_title);
			
			mRadioNonDigitalPlayInfoLayout		=	(RelativeLayout)mLayout.findViewById(R.id.radio_non_digital_playinfo_layout);
			mRadioNonDigitalPresetText			=	(TextView)mLayout.findViewById(R.id.radio_non_digital_preset_text);
			mRadioNonDigitalRecIcon				=	(ImageView)mLayout.findViewById(R.id.radio_non_digital_rec_icon);
			mRadioNonDigitalRecTime				=	(TextView)mLayout.findViewById(R.id.radio_non_digital_rec_time);
			mRadioNonDigitalFrequencyText		=	(TextView)mLayout.findViewById(R.id.radio_non_digital_frequency_text);
			mRadioNonDigitalFrequencyUnitText	=	(TextView)mLayout.findViewById(R.id.radio_non_digital_frequency_unit_text);
			mRadioNonDigitalDabComponentNameText	=	(TextView)mLayout.findViewById(R.id.dab_component_name);
			
			
			mRadioDigitalPlayInfoLayout				=	(RelativeLayout)mLayout.findViewById(R.id.radio_digital_playinfo_layout);
			mRadioDigitalPresetText					=	(TextView)mLayout.findViewById(R.id.radio_digital_preset_text);
			mRadioDigitalRecIcon					=	(ImageView)mLayout.findViewById(R.id.radio_digital_rec_icon);
			mRadioDigitalRecTime					=	(TextView)mLayout.findViewById(R.id.radio_digital_rec_time);
			mRadioDigitalFrequencyText				=	(TextView)mLayout.findViewById(R.id.radio_digital_frequency_text);
			mRadioDigitalFrequencyUnitText			=	(TextView)mLayout.findViewById(R.id.radio_digital_frequency_unit_text);
			mRadioDigitalComponentNameText			=	(TextView)mLayout.findViewById(R.id.radio_digital_component_name_text);
			

			mExtInputPlayInfoLayout					=	(RelativeLayout)mLayout.findViewById(R.id.ext_input_playinfo_layout);
			mExtInputRecIcon						=	(ImageView)mLayout.findViewById(R.id.ext_input_rec_icon);
			mExtInputRecTime						=	(TextView)mLayout.findViewById(R.id.ext_input_rec_time);
			
			
			
			mCtrPanelPlayBt				= (Button)mLayout.findViewById(R.id.bt_play);
			mCtrPanelPrevBt				= (Button)mLayout.findViewById(R.id.bt_prev);
			mCtrPanelNextBt				= (Button)mLayout.findViewById(R.id.bt_next);
			mCtrPanelVolumeUpBt			= (Button)mLayout.findViewById(R.id.bt_volume_up);
			mCtrPanelVolumeDownBt		= (Button)mLayout.findViewById(R.id.bt_volume_down);
			
			mCtrBackImage				= (ImageView)mLayout.findViewById(R.id.control_back_image);
			mCtrBackImage2				= (ImageView)mLayout.findViewById(R.id.control_back_image_sub);
			


			mFunctionList				= (RelativeLayout)mLayout.findViewById(R.id.function_list);
			mDrawerFunctionList			= (MultiDirectionSlidingDrawer)mLayout.findViewById(R.id.function_list_drawer);
			mDrawerHandleClose			= (RelativeLayout)mLayout.findViewById(R.id.handle_close_function_list_bt_layout);
			// 0 is View.VISIBLE; this area shows while the drawer is closed, and the drawer's open
			// listener hides it.
			mDrawerHandleClose.setVisibility(0);
			
			mCurFunctionName			= (TextView)mLayout.findViewById(R.id.bt_function_text);
			mCurFunctionIcon			= (ImageView)mLayout.findViewById(R.id.bt_function_icon);
			mNonConnectText   			= (TextView)mLayout.findViewById(R.id.bt_function_text_not_conn);

			// Counts all five slots as present so that the five removals in updateFunctionView
			// hide each one.
			initFeatureButtons();
			
			// The drawer gets the same ratio that allResizingView applies just below.
			mDrawerFunctionList.setDisplayRatioDP(mRequest.getDisplayRatioDP());
			
			// The font is set before scaling; resizingText scales the pixel size that exists at
			// that moment.
			setDefaultTypeface((ViewGroup)mLayout);
			allResizingView((ViewGroup)mLayout);

			// function 0: Bluetooth
			if(mCtrBackImageBmp != null && mRequest.getCurFunction() == 0){
				// A bitmap stored before the view was recreated survives in mCtrBackImageBmp, but
				// it is reapplied only for function 0.
				mCtrBackImage.setImageBitmap(mCtrBackImageBmp);
			}
		
			
		}
		else{
			
			if(D)Log.i(TAG,"mLayout is null!");
			
		}
	}
	
	/**
	 * Chooses dp sizes by density. Only the portrait gap between feature buttons differs: 17.33 dp
	 * at density 3 or more, 23.375 dp below that. mDensity must be set first, as onCreateView
	 * does.
	 */
	private void initSizeValue(){
		
		if(mDensity >= 3.0f){
			mFeatureButtonBetweenMarginDp		= 17.33f;
			mFeatureButtonBetweenMarginDpLs		= 16.66f;
			mFunctionListPortTopMarginDp		= 6;
			mFunctionListLandTopMarginDp		= 6.66f;
			mFunctionListLandRightMarginDp		= 5.66f;
			mPlayInfoWidthDp					= 310;
			mPlayInfoWidthDpLs					= 297.34f;
		}
		else{
			mFeatureButtonBetweenMarginDp		= 23.375f;
			mFeatureButtonBetweenMarginDpLs		= 16.66f;
			mFunctionListPortTopMarginDp		= 6;
			mFunctionListLandTopMarginDp		= 6.66f;
			mFunctionListLandRightMarginDp		= 5.66f;
			mPlayInfoWidthDp					= 310;
			mPlayInfoWidthDpLs					= 297.34f;
		}
	}
	
	/**
	 * Multiplies a view's explicit width, height, margins and padding by the host's display ratio,
	 * rounding by adding 0.5 before truncating; for example, 100 px at ratio 0.9 gives 90.5,
	 * stored as 90. The LayoutParams cast follows the parent's class, because the parent decides
	 * the params type. A MultiDirectionSlidingDrawer parent is read as FrameLayout params. For any
	 * other parent only the padding is scaled.
	 */
	public void resizingView(View aView){

		
		if( aView.getParent() instanceof RelativeLayout){
			LayoutParams wParam;
						
			wParam = (LayoutParams)aView.getLayoutParams();
			// MATCH_PARENT and WRAP_CONTENT are the negative sentinels -1 and -2 inherited from
			// ViewGroup.LayoutParams, so the RelativeLayout constants also work in the other
			// branches; those sizes are left unscaled.
			if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT){
				wParam.width = (int) (wParam.width * mRequest.getDisplayRatioDP() + 0.5f);
			}
			if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT){
				wParam.height = (int) (wParam.height * mRequest.getDisplayRatioDP() + 0.5f);
			}
			wParam.leftMargin = (int) (wParam.leftMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = (int) (wParam.rightMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = (int) (wParam.topMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = (int) (wParam.bottomMargin * mRequest.getDisplayRatioDP() + 0.5f);
			
			// Setting the params back makes the view request a new layout with the scaled sizes.
			aView.setLayoutParams(wParam);
	
		}
		else if( aView.getParent() instanceof LinearLayout){
			LinearLayout.LayoutParams wParam;
			
			wParam = (LinearLayout.LayoutParams)aView.getLayoutParams();
			if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT){
				wParam.width = (int) (wParam.width * mRequest.getDisplayRatioDP() + 0.5f);
			}
			if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT){
				wParam.height = (int) (wParam.height * mRequest.getDisplayRatioDP() + 0.5f);
			}
			wParam.leftMargin = (int) (wParam.leftMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = (int) (wParam.rightMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = (int) (wParam.topMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = (int) (wParam.bottomMargin * mRequest.getDisplayRatioDP() + 0.5f);
			
			aView.setLayoutParams(wParam);
	
		}
		else if( aView.getParent() instanceof FrameLayout ||
				aView.getParent() instanceof MultiDirectionSlidingDrawer){
			FrameLayout.LayoutParams wParam;
			
			wParam = (FrameLayout.LayoutParams)aView.getLayoutParams();
			if(wParam.width != LayoutParams.MATCH_PARENT && wParam.width != LayoutParams.WRAP_CONTENT){
				wParam.width = (int) (wParam.width * mRequest.getDisplayRatioDP() + 0.5f);
			}
			if(wParam.height != LayoutParams.MATCH_PARENT && wParam.height != LayoutParams.WRAP_CONTENT){
				wParam.height = (int) (wParam.height * mRequest.getDisplayRatioDP() + 0.5f);
			}
			wParam.leftMargin = (int) (wParam.leftMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.rightMargin = (int) (wParam.rightMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.topMargin = (int) (wParam.topMargin * mRequest.getDisplayRatioDP() + 0.5f);
			wParam.bottomMargin = (int) (wParam.bottomMargin * mRequest.getDisplayRatioDP() + 0.5f);
			
			aView.setLayoutParams(wParam);
	
		}
		
		else{
			
			if(D)Log.i(TAG,"resize error");
			
		}
		// Padding is scaled for every view, including those whose parent matched no branch above.
		int wLeftPadding = (int)(aView.getPaddingLeft() * mRequest.getDisplayRatioDP() + 0.5f);
		int wRightPadding = (int)(aView.getPaddingRight() * mRequest.getDisplayRatioDP() + 0.5f);
		int wTopPadding = (int)(aView.getPaddingTop() * mRequest.getDisplayRatioDP() + 0.5f);
		int wBottomPadding = (int)(aView.getPaddingBottom() * mRequest.getDisplayRatioDP() + 0.5f);
		aView.setPadding(wLeftPadding, wTopPadding, wRightPadding, wBottomPadding);
	}
	
	/**
	 * Scales the current text size by the display ratio; dividing by mDensity and then multiplying
	 * by it cancels out, so 30 px at ratio 1.2 becomes 36 px. The unit is pixels because
	 * getTextSize already returns pixels; any other unit would apply the density a second time.
	 */
	public void resizingText(TextView aView){

		float wCurTextSize = aView.getTextSize();			
		float wResizeSize = (float)(wCurTextSize / mDensity * mRequest.getDisplayRatioDP() * mDensity);
		aView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
	
	}

	/**
	 * Walks the tree depth first and scales each descendant of aGroup but not aGroup itself, so
	 * updateFunctionListItem can scale freshly inflated items without scaling mFunctionList again.
	 * A TextView, Buttons included, gets both its text and its layout scaled; a container is
	 * scaled and then descended into.
	 */
	public void allResizingView( ViewGroup aGroup ){
		int wChildCnt = aGroup.getChildCount();
		for( int i=0; i<wChildCnt; i++ ){
			View wChild = aGroup.getChildAt(i);
			if(wChild instanceof ViewGroup){
				resizingView(wChild);
				allResizingView((ViewGroup)wChild);
			}
			else if(wChild instanceof TextView){
				resizingText((TextView)wChild);
				resizingView(wChild);
			}
			else{
				resizingView(wChild);
			}

		}
	}
	
	/**
	 * Resets all per-instance state and builds the feature click listeners and fonts. mRequest
	 * must already be set, which onAttach does before onCreate in the fragment lifecycle. The
	 * views do not exist yet, so the listeners touch the drawer only when clicked.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(D)Log.i(TAG,"=====Function Fragment onCreate() ======");
		
		mScreenOrientation = 0;
		mSppConnected = false;
        mCurFunction = 5;

        mFeatureBtCount = 5;
		mFeatureClickListener=new View.OnClickListener[20];
        mMuteBtIndex = -1;
        mSmartDjButtonNumber = -1;
        mRecordButtonNumber = -1;
        
		// Replaced by the resource array in initFeatureButtons.
		mFeatureIconText=new String[6];

        mFunctionListItem = new ArrayList<String>();
        mSelectFunctionItemNum = -1;
        mSelectedFunctionName = "";
        mSelectedFunctionIconId = -1;

        mPlayInfoTitleScrollText = "";
        mScrollTextStartIdx = 0;
        mScrollTextEndIdx = 0;
        mScrollTextSize = 0;
        mIsScrolling = false;


        // Five slot buttons and labels; the dimming arrays have six entries because they are
        // indexed by feature type, 0 to 5, not by slot.
        mFeatureBtArray =new Button[5];
        mFeatureText=new TextView[5];
        mFeatureBtDimConIdx=new int[6];
        mFeatureBtDimConFlag=new boolean[6];

        mFunctionListItemLayout=new ArrayList<RelativeLayout>();

        mIsVolUpPressed = false;
        mIsVolDownPressed = false;
        mIsPrevPressed = false;
        mIsNextPressed = false;
        mLongkeyExceptionCnt = 0;
        
        mMobilePlayState = mRequest.getMobilePlayState();
        mMediaPlayState = mRequest.getMediaPlayState();
		
		// Each feature listener checks the drawer first: a tap while it is open or sliding only
		// closes it, so no feature fires through the drawer. Otherwise the listener vibrates and
		// sends one host event, here the play-list event.
		mFeatureClickListener[0] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
            		mDrawerFunctionList.close();
            	}
            	else{
                	mRequest.runVibration();
                	mRequest.Function_Play_List_Event();
            	}
            }
        };
        
        mFeatureClickListener[1] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
            		mDrawerFunctionList.close();
            	}
            	else{
                	mRequest.runVibration();
                	mRequest.Function_Record_Copy_Event();
            	}
            }
        };
        
        mFeatureClickListener[2] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
            		mDrawerFunctionList.close();
            	}
            	else{
                	mRequest.runVibration();
                	mRequest.Function_Sound_Effect_Event();
            	}
            }
        };
        
        mFeatureClickListener[3] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
            		mDrawerFunctionList.close();
            	}
            	else{
                	mRequest.runVibration();
                	mRequest.Function_Smart_Dj_Event();
            	}
            }
        };
        
        mFeatureClickListener[4] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
            		mDrawerFunctionList.close();
            	}
            	else{
                	mRequest.runVibration();
                	mRequest.Function_DAB_Scan_Event();
            	}
            }
        };
        
        mFeatureClickListener[5] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
            		mDrawerFunctionList.close();
            	}
            	else{
                	mRequest.runVibration();
                	mRequest.Function_DJ_Mode_Event();
            	}
            }
        };

		
        if(mTypeface == null){
        	int wApiVersion = Build.VERSION.SDK_INT;
			if(wApiVersion <= 10){
				mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/droidsans.ttf");
			}
			else{
				mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
				mTypefaceLight = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
				mTypefaceThin = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Thin.ttf");
			}
        }
	}
	
    /**
     * Inflates without attaching, since the framework adds the returned view, then measures
     * density and sets up sizes and views. The order matters: initSizeValue branches on mDensity,
     * and the listeners below need mDrawerFunctionList, which initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    	if(D)Log.i(TAG,"=====Function Fragment onCreateView() ======");
    	
        mLayout = inflater.inflate(R.layout.function_fragment, container, false);
		
		DisplayMetrics wDisplayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
		mDensity = wDisplayMetrics.density;
		mRatio = mRequest.getDisplayRatio();
		
		if(D)Log.i(TAG,"device width : "+wDisplayMetrics.widthPixels);
	        
		if(D)Log.i(TAG,"device height : "+wDisplayMetrics.heightPixels);
		
		if(D)Log.i(TAG,"device density : "+mDensity);
		
		initSizeValue();
		
		initView();
        
		// On open, 8 (View.GONE) hides the handle-close area. The host clears pending long touches
		// and records that the drawer is open, and the drawer is unlocked.
		mDrawerFunctionList.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
            	if(D)Log.i(TAG,"Open dev drawer");
				mDrawerHandleClose.setVisibility(8);
				
				mRequest.clearLongTouch();
				mRequest.setFunctionListDrawerOpenFlag(true);
				
				lockFunctionListDrawer(false);
			}
		});
		
		// On close, the handle-close area reappears and the host flag is cleared; the lock state
		// is left unchanged.
		mDrawerFunctionList.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				if(D)Log.i(TAG,"Close dev drawer");
				mDrawerHandleClose.setVisibility(0);
				
				mRequest.setFunctionListDrawerOpenFlag(false);
			}
		});
		
        return mLayout;
	}
    
    /**
     * Applies the regular font to every TextView under aGroup, Buttons included. A TextView is
     * never a ViewGroup, so the second branch only descends into containers.
     */
    public void setDefaultTypeface(ViewGroup aGroup){
    	int wChildCnt = aGroup.getChildCount();
    	for( int i=0;i<wChildCnt;i++){
    		View wChild = aGroup.getChildAt(i);
    		if(wChild instanceof TextView){
    			((TextView) wChild).setTypeface(mTypeface);
    		}
    		else if(wChild instanceof ViewGroup){
    			setDefaultTypeface((ViewGroup)wChild);
    		}
    	}
    }
    
    /**
     * onResume reads the flag set here: a resume that follows a state save asks the host once to
     * run its own resume work.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
		mRequest.setFramgentSaveInstanceState(true);
    	if(D)Log.i(TAG,"=====Function Fragment onSaveInstanceState() ======");
    	
    }
    
    /**
     * The hosting Activity must implement RequestFromFragment; otherwise this cast throws
     * ClassCastException during attach.
     */
    public void onAttach(Activity activity) {
		super.onAttach(activity);
    	if(D)Log.i(TAG,"=====Function Fragment onAttach() ======");
    	mContext = activity;
    	mRequest=(RequestFromFragment)activity;
    
	}
    

    public void onPause(){
        super.onPause();
    	if(D)Log.i(TAG,"=====Function Fragment onPause() ======");
    	
    	
    }
    
    /**
     * Stops title scrolling before the views go away. The timer is cancelled, and queued scroll
     * messages are dropped so mHandler does not write into a title view being torn down. Clearing
     * mIsScrolling lets the next title update seed a fresh scroll.
     */
    public void onDestroyView(){
        if(mPlayInfoTitleScrollTimer != null){
            mPlayInfoTitleScrollTimer.cancel();
            mPlayInfoTitleScrollTimer = null;
        }
        mIsScrolling = false;
        mHandler.removeMessages(MESSAGE_PLAYINFO_SCROLL_SET);
        super.onDestroyView();
    }
    
    /**
     * Re-reads the orientation, registers this fragment's tag with the host as the current tab,
     * and rebuilds the controls each time the fragment returns. The rebuild runs only when the
     * host's main view object exists.
     */
    public void onResume(){
        super.onResume();
    	if(D)Log.i(TAG,"=====Function Fragment onResume() ======");
		if( mRequest.getFramgentSaveInstanceState() == true ){
			mRequest.setFramgentSaveInstanceState(false);
			mRequest.callMainResume();
		}
		mScreenOrientation = mRequest.getScreenOrienation();
		mRequest.setTabFragment(this.getTag());
		
		if( mRequest.getMainViewObj() != null ){
			
			updateFunctionView();
			
		}

	}
    
    /**
     * Toggles mScreenOrientation between 0 and 1 on each call instead of asking the host; the
     * resolution setting is read and written back unchanged. The list and buttons are then rebuilt
     * for the new orientation.
     */
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	if(D)Log.i(TAG,"=====Function Fragment onConfigurationChanged() ======");
    	
		boolean wDisplayMaximize = mRequest.getResolutionSetting();
		if( mScreenOrientation == 0 ){
			mScreenOrientation = 1;
		}
		else{
			mScreenOrientation = 0;
		}			
		mRequest.setResolutionSetting(wDisplayMaximize);
		
		if( mRequest.getMainViewObj() != null ){
			
			updateFunctionView();
			
		}

    }
    
    /**
     * Rebuilds the whole control area from host state. It installs handlers, hides and disables
     * every control, and removes every feature slot. It then re-adds, in a fixed order, only what
     * the connection state, function code and feature flags (getFeatureInfo(n)) allow, so the
     * left-to-right slot order follows the order of the checks below. It needs the views from
     * initView.
     */
    public void updateFunctionView(){
    	if(D)Log.i(TAG,"updatefunctionView()");
    	mCurFunction = mRequest.getCurFunction();
    	mSppConnected = mRequest.getSppConnectionInfo();
    	// Listeners are replaced on every call, so repeated calls do not stack handlers. Before
    	// repeat is sent, a prev/next scan that is still held gets its release event (1), so no
    	// scan stays open while another command goes out.
    	mRepeatBt.setOnClickListener(new View.OnClickListener() {
    		
    		public void onClick(View v) {
    			if(!mDrawerFunctionList.isOpened() && !mDrawerFunctionList.isMoving()){
    				if(mIsPrevPressed == true){

    					mLongkeyExceptionCnt = 0;
    					mIsPrevPressed = false;
    					mRequest.Function_Control_Prev_Scan_Event(1);
    				}

    				if(mIsNextPressed == true){

    					mLongkeyExceptionCnt = 0;
    					mIsNextPressed = false;
    					mRequest.Function_Control_Next_Scan_Event(1);
    				}
    				mRequest.runVibration();
    				mRequest.Function_Repeat_Event();
    			}
    		}
    	});

		mPresetBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mDrawerFunctionList.isOpened() && !mDrawerFunctionList.isMoving()){
					mRequest.runVibration();
					mRequest.Function_Save_Preset_Event();
				}
			}
		});
		
    	mMuteBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mDrawerFunctionList.isOpened() && !mDrawerFunctionList.isMoving()){
					if(mIsPrevPressed == true){

						mLongkeyExceptionCnt = 0;
						mIsPrevPressed = false;
						mRequest.Function_Control_Prev_Scan_Event(1);
					}

					if(mIsNextPressed == true){

						mLongkeyExceptionCnt = 0;
						mIsNextPressed = false;
						mRequest.Function_Control_Next_Scan_Event(1);
					}
					mRequest.runVibration();
					mRequest.Function_Mute_Event();
				}
			}
		});
		
    	mCtrPanelPlayBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mDrawerFunctionList.isOpened() && !mDrawerFunctionList.isMoving()){
					if(mIsPrevPressed == true){

						mLongkeyExceptionCnt = 0;
						mIsPrevPressed = false;
						mRequest.Function_Control_Prev_Scan_Event(1);
					}
					
					if(mIsNextPressed == true){

						mLongkeyExceptionCnt = 0;
						mIsNextPressed = false;
						mRequest.Function_Control_Next_Scan_Event(1);
					}
					mRequest.Function_Control_Play_Event();
				}
			}
		});
		
		// Prev acts as a hold button: ACTION_DOWN sends scan event 0 and ACTION_UP sends 1.
		// Returning false lets the Button keep its own touch handling, which is what clears
		// isPressed once the finger slides off. After more than 10 such moves, on the 11th, the
		// release is sent early.
		mCtrPanelPrevBt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
					
					return false;
				}
				else{

					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:

							mIsPrevPressed = true;
							mRequest.Function_Control_Prev_Scan_Event(0);
							break;
						case MotionEvent.ACTION_UP:

							if(mIsPrevPressed == true){
								
								mLongkeyExceptionCnt = 0;
								mIsPrevPressed = false;
								mRequest.Function_Control_Prev_Scan_Event(1);
							}
							break;
						case MotionEvent.ACTION_MOVE:

							// finger left the button: stop the long press after a few moves
							if(v.isPressed() == false){
								if(mIsPrevPressed == true){

									mLongkeyExceptionCnt++;
									if(mLongkeyExceptionCnt > 10){
										
										mLongkeyExceptionCnt = 0;
										mIsPrevPressed = false;
										mRequest.Function_Control_Prev_Scan_Event(1);
									}
								}
							}
							break;
					}
					return false;
				}
			    
			}
		});
		
		// Same hold logic as prev, with its own pressed flag but the shared move counter.
		mCtrPanelNextBt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
					
					return false;
				}
				else{

					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:

							mIsNextPressed = true;
							mRequest.Function_Control_Next_Scan_Event(0);
							break;
						case MotionEvent.ACTION_UP:

							if(mIsNextPressed == true){
								
								mLongkeyExceptionCnt = 0;
								mIsNextPressed = false;
								mRequest.Function_Control_Next_Scan_Event(1);
							}
							break;
						case MotionEvent.ACTION_MOVE:
							if(v.isPressed() == false){
								if(mIsNextPressed == true){

									mLongkeyExceptionCnt++;
									if(mLongkeyExceptionCnt > 10){
										
										mLongkeyExceptionCnt = 0;
										mIsNextPressed = false;
										mRequest.Function_Control_Next_Scan_Event(1);
									}
								}
							}
							break;
					}
					return false;
				}
			    
			}
		});
    	// Volume up first ends any held prev/next scan, then starts a held step with event 0 and
    	// releases it with 1, following the same slide-off rule as prev.
    	mCtrPanelVolumeUpBt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
					
					return false;
				}
				else{

					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:

							if(mIsPrevPressed == true){

								mLongkeyExceptionCnt = 0;
								mIsPrevPressed = false;
								mRequest.Function_Control_Prev_Scan_Event(1);
							}

							if(mIsNextPressed == true){

								mLongkeyExceptionCnt = 0;
								mIsNextPressed = false;
								mRequest.Function_Control_Next_Scan_Event(1);
							}
							
		            		mIsVolUpPressed = true;
		            		
							

			                mRequest.runVibration();
							mRequest.Function_Control_Volume_Up_Event(0);
							break;
						case MotionEvent.ACTION_UP:

							if(mIsVolUpPressed == true){
								
								mLongkeyExceptionCnt = 0;
								mIsVolUpPressed = false;
								mRequest.Function_Control_Volume_Up_Event(1);
							}
							break;
						case MotionEvent.ACTION_MOVE:

							if(v.isPressed() == false){
								if(mIsVolUpPressed == true){

									mLongkeyExceptionCnt++;
									if(mLongkeyExceptionCnt > 10){
										
										mLongkeyExceptionCnt = 0;
										mIsVolUpPressed = false;
										mRequest.Function_Control_Volume_Up_Event(1);
									}
								}
							}
							break;
					}
					
					return false;
				}
			    
			}
		});
		
    	// Mirror of volume up for volume down, including ending a held prev/next scan first.
    	mCtrPanelVolumeDownBt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
					
					return false;
				}
				else{

					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:

							if(mIsPrevPressed == true){

								mLongkeyExceptionCnt = 0;
								mIsPrevPressed = false;
								mRequest.Function_Control_Prev_Scan_Event(1);
							}

							if(mIsNextPressed == true){

								mLongkeyExceptionCnt = 0;
								mIsNextPressed = false;
								mRequest.Function_Control_Next_Scan_Event(1);
							}
							mIsVolDownPressed = true;
							mRequest.runVibration();
							mRequest.Function_Control_Volume_Down_Event(0);
							break;
						case MotionEvent.ACTION_UP:

							if(mIsVolDownPressed == true){
								
								mLongkeyExceptionCnt = 0;
								mIsVolDownPressed = false;
								mRequest.Function_Control_Volume_Down_Event(1);
							}
							break;
						case MotionEvent.ACTION_MOVE:
							if(v.isPressed() == false){
								if(mIsVolDownPressed == true){

									mLongkeyExceptionCnt++;
									if(mLongkeyExceptionCnt > 10){
										
										mLongkeyExceptionCnt = 0;
										mIsVolDownPressed = false;
										mRequest.Function_Control_Volume_Down_Event(1);
									}
								}
							}
							break;
					}

					return false;
				}
			    
			}
		});

		// Repeat and mute icons are synced here; the reset below changes only enabled state and
		// visibility, not these backgrounds.
		setRepeatButton(mRequest.getCurRepeatMode());
		displayMute(mRequest.getMuteState());
		mPresetBt.clearAnimation();
		// Everything starts disabled and INVISIBLE, which keeps each button's space, and each
		// branch below turns on only what applies.
		mRepeatBt.setEnabled(false);
		mPresetBt.setEnabled(false);
		mMuteBt.setEnabled(false);
		mCtrPanelVolumeUpBt.setEnabled(false);
		mCtrPanelVolumeDownBt.setEnabled(false);
		mCtrPanelPlayBt.setEnabled(false);
		mCtrPanelPrevBt.setEnabled(false);
		mCtrPanelNextBt.setEnabled(false);
		// Tuner functions swap these icons further down; resetting them here undoes the swap after
		// switching to another function.
		mCtrPanelPrevBt.setBackgroundResource(R.drawable.control_bt_prev_selector);
		mCtrPanelNextBt.setBackgroundResource(R.drawable.control_bt_next_selector);
		
		mRepeatBt.setVisibility(View.INVISIBLE);
		mPresetBt.setVisibility(View.INVISIBLE);
		mMuteBt.setVisibility(View.INVISIBLE);
		mCtrPanelVolumeUpBt.setVisibility(View.INVISIBLE);
		mCtrPanelVolumeDownBt.setVisibility(View.INVISIBLE);
		mCtrPanelPlayBt.setVisibility(View.INVISIBLE);
		mCtrPanelPrevBt.setVisibility(View.INVISIBLE);
		mCtrPanelNextBt.setVisibility(View.INVISIBLE);




		// Five removals bring mFeatureBtCount to 0 from any value between 0 and 5, and extra
		// removals only log. Along the way they clear dimming bindings and the smart DJ and record
		// slot indexes.
		for(int i=0;i<mFeatureBtArray.length;i++){
			removeFeatureButton();
		}
		
		// Not connected: only repeat, play, prev, next and a play-list slot are offered, and the
		// drawer is hidden.
		if(!mSppConnected){
			
			mDrawerFunctionList.setVisibility(View.GONE);
			mNonConnectText.setVisibility(View.VISIBLE);
			mCurFunctionName.setVisibility(View.GONE);
			mCurFunctionIcon.setVisibility(View.GONE);
			updatePlayInfo();
			mRepeatBt.setEnabled(true);
			mCtrPanelPlayBt.setEnabled(true);
			mCtrPanelPrevBt.setEnabled(true);
			mCtrPanelNextBt.setEnabled(true);

			mRepeatBt.setVisibility(View.VISIBLE);
			mCtrPanelPlayBt.setVisibility(View.VISIBLE);
			mCtrPanelPrevBt.setVisibility(View.VISIBLE);
			mCtrPanelNextBt.setVisibility(View.VISIBLE);
			
			// With the count at 0, this configures slot 0.
			mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_playlist_selector);
			mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[0]);
			mFeatureText[mFeatureBtCount].setText(mFeatureIconText[0]);
    		addFeatureButton();
			

		}
		else{
			mDrawerFunctionList.setVisibility(View.VISIBLE);
			mNonConnectText.setVisibility(View.GONE);
			mCurFunctionName.setVisibility(View.VISIBLE);
			mCurFunctionIcon.setVisibility(View.VISIBLE);
			updatePlayInfo();

			// Builds the drawer; through processFunctionListItemView it also sets
			// mSelectedFunctionName and mSelectedFunctionIconId, which are used just below.
			updateFunctionListItem();
			
			// The header uses a shorter label for streaming. It is updated only once some list
			// item has matched a function; until then the icon id is still -1 from onCreate.
			if(mSelectedFunctionName.equals("Streaming Service"))mSelectedFunctionName = "Streaming";
			if(mSelectedFunctionIconId != -1){
				mCurFunctionName.setText( mSelectedFunctionName );
				mCurFunctionIcon.setImageResource( mSelectedFunctionIconId );
			}
			
			// Bluetooth
			if(mCurFunction == 0){
				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_playlist_selector);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[0]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[0]);
				addFeatureButton();
			}
			// Streaming service
			if(mCurFunction == 1){
				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_streaminglist_selector);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[0]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[0]);
				addFeatureButton();

				if (mRequest.getFeatureInfo(0)) {
					mCtrPanelVolumeUpBt.setEnabled(true);
					mCtrPanelVolumeDownBt.setEnabled(true);
					mCtrPanelVolumeUpBt.setVisibility(View.VISIBLE);
					mCtrPanelVolumeDownBt.setVisibility(View.VISIBLE);
					if (D) Log.i(TAG, "volume up/down added");

					mMuteBt.setEnabled(true);
					mMuteBt.setVisibility(View.VISIBLE);
					if (D) Log.i(TAG, "mute added");
				}

				if (mRequest.getFeatureInfo(2)) {
					mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_eq_selector);
					mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[2]);
					mFeatureText[mFeatureBtCount].setText(mFeatureIconText[2]);
					addFeatureButton();
					if (D) Log.i(TAG, "equalizer added");
				}

				mRequest.updateFeatureBtDimmingInfo();
				mRequest.Function_Update_CtrBackImg();

				if(mRequest.getCompleteRecieveFeatureInfo() == true){
					mRequest.closeLoadingDialog();
				}
				// Because it returns before the shared tail, this block handles the back image and
				// the loading dialog itself.
				return;
			}

			// 12: FM radio, 13: AM radio, 14: DAB
			if(mCurFunction == 12 || mCurFunction == 13){
				mCtrPanelPrevBt.setBackgroundResource(R.drawable.control_bt_tuner_prev_selector);
				mCtrPanelNextBt.setBackgroundResource(R.drawable.control_bt_tuner_next_selector);
			}
			else if(mCurFunction == 14){
				mCtrPanelPrevBt.setBackgroundResource(R.drawable.control_bt_tuner_prev_selector);
				mCtrPanelNextBt.setBackgroundResource(R.drawable.control_bt_tuner_next_selector);

				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_scan_selector);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[4]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[4]);
				addFeatureButton();
				if(D)Log.i(TAG,"DAB scan added");
			}

			// Flag 12 enables transport keys. FM and AM (12, 13) keep play hidden but still get
			// prev/next, which carry the tuner icons set above.
			if (mRequest.getFeatureInfo(12)) {
				if (mCurFunction != 12 && mCurFunction != 13) {
					mCtrPanelPlayBt.setEnabled(true);
					mCtrPanelPlayBt.setVisibility(View.VISIBLE);
				}

				// 3: iPod
				if (mCurFunction == 3) {
					mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_playpause_selector);
				} else if (mCurFunction == 0) {
					// A play state of 2 selects the pause icon; any other value selects the play
					// icon.
					if (mRequest.getMobilePlayState() == 2) {
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_pause_selector);
					} else {
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_play_selector);
					}
				} else {
					if (mRequest.getMediaPlayState() == 2) {
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_pause_selector);
					} else {
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_play_selector);
					}
				}

				mCtrPanelPrevBt.setEnabled(true);
				mCtrPanelNextBt.setEnabled(true);
				mCtrPanelPrevBt.setVisibility(View.VISIBLE);
				mCtrPanelNextBt.setVisibility(View.VISIBLE);
				if (D) Log.i(TAG, "play/pause, prev/next added");
			}

			if (mRequest.getFeatureInfo(0)) {
				mCtrPanelVolumeUpBt.setEnabled(true);
				mCtrPanelVolumeDownBt.setEnabled(true);
				mCtrPanelVolumeUpBt.setVisibility(View.VISIBLE);
				mCtrPanelVolumeDownBt.setVisibility(View.VISIBLE);
				if (D) Log.i(TAG, "volume up/down added");

				mMuteBt.setEnabled(true);
				mMuteBt.setVisibility(View.VISIBLE);
				if (D) Log.i(TAG, "mute added");
			}

			// Flag 15 adds a list slot for any function except Bluetooth. For the three tuner
			// functions it is drawn with the preset icon and the separate preset button is shown
			// too, but the slot still uses listener 0.
			if (mCurFunction != 0 && mRequest.getFeatureInfo(15)) {
				if (mCurFunction == 12 ||
						mCurFunction == 13 ||
						mCurFunction == 14) {
					mPresetBt.setVisibility(View.VISIBLE);
					mPresetBt.setEnabled(true);
					mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_preset_selector);
					mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[0]);
					mFeatureText[mFeatureBtCount].setText(mFeatureIconText[0]);
				} else {
					mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_playlist_selector);
					mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[0]);
					mFeatureText[mFeatureBtCount].setText(mFeatureIconText[0]);
				}
				addFeatureButton();
				if (D) Log.i(TAG, "file list added");
			}

			// Flag 6 or 5 adds the record slot; its index is kept only when addFeatureButton
			// succeeded, because after the increment the slot just filled is mFeatureBtCount - 1.
			if (mRequest.getFeatureInfo(6) ||
					mRequest.getFeatureInfo(5)) {
				if (mRequest.getRecState() == true) {
					mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.bt_record_btn_act);
				} else {
					mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_rec_selector);
				}

				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[1]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[1]);
				if (addFeatureButton()) mRecordButtonNumber = mFeatureBtCount - 1;
				if (D) Log.i(TAG, "recording added");

			}

			if (mRequest.getFeatureInfo(2)) {
				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_eq_selector);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[2]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[2]);
				addFeatureButton();
				if (D) Log.i(TAG, "equalizer added");
			}

			if (mRequest.getFeatureInfo(18)) {
				mRepeatBt.setVisibility(View.VISIBLE);
				mRepeatBt.setEnabled(true);
				if (D) Log.i(TAG, "repeat added");
			}

			// The smart DJ index must be stored before setSmartDjButton runs, because that method
			// finds the button through mSmartDjButtonNumber.
			if (mRequest.getFeatureInfo(19)) {
				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.bt_dj_btn_nor);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[3]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[3]);
				if (addFeatureButton()) {
					mSmartDjButtonNumber = mFeatureBtCount - 1;
					setSmartDjButton(mRequest.getSmartDjMode());
				}
				if (D) Log.i(TAG, "smart dj added");
			}

			// DJ mode appears when any of flags 21 to 23, or extended flag 0, is set.
			if (mRequest.getFeatureInfo(21) ||
					mRequest.getFeatureInfo(22) ||
					mRequest.getFeatureInfo(23) ||
					mRequest.getExtendedFeatureInfo(0)) {
				mFeatureBtArray[mFeatureBtCount].setBackgroundResource(R.drawable.feature_bt_djmode_selector);
				mFeatureBtArray[mFeatureBtCount].setOnClickListener(mFeatureClickListener[5]);
				mFeatureText[mFeatureBtCount].setText(mFeatureIconText[5]);
				addFeatureButton();
				if (D) Log.i(TAG, "djmode added");
			}

			// Asks the host to recompute slot dimming now that every slot label is final;
			// setFeatureBtDimmingFlag locates slots by those labels.
			mRequest.updateFeatureBtDimmingInfo();
		}

		mRequest.Function_Update_CtrBackImg();

		//load preparing
		if(mRequest.getCompleteRecieveFeatureInfo() == true){
			mRequest.closeLoadingDialog();
		}
		
    }

	/**
	 * Rebuilds the drawer list from the host's media and radio availability flags, merging
	 * numbered inputs when only one of a pair exists. It then inflates one item view per name and
	 * lays them out as a single column in portrait or two per row in landscape. It ends by
	 * scaling, setting fonts, labelling and wiring the new items.
	 */
	public void updateFunctionListItem(){
        if(D)Log.i("UI_test","==============FunctionFragment updateFunctionListItem()==========");
    	
        if(D)Log.i("UI_test","screen orientation : "+mScreenOrientation);
        
		String[]	wTotalItemList = getResources().getStringArray(R.array.Media_Mode_List);
		String[]	wRadioModeList = getResources().getStringArray(R.array.Radio_Mode_List);
		
		boolean[]	wXmedia = mRequest.getXMediaInfo();
		boolean[]	wXradio = mRequest.getXRadioInfo();
		
		
		int	wLandScapeLineFrontItemNum = 0;

		// Bluetooth is always the first entry. Each media name comes from R.array.Media_Mode_List
		// at the index of its set flag, so the flag array and the string array must stay aligned.
		mFunctionListItem.clear();
		
		mFunctionListItem.add("Bluetooth");

		for(int i=0;i<wXmedia.length;i++){
			if(wXmedia[i]){
				mFunctionListItem.add( wTotalItemList[i] );
			}
		}

		// Records the last position holding one of the three names tested; radio entries are then
		// inserted there, ahead of it, keeping their order. For example, [Bluetooth, CD, X], with
		// X matching and two radio entries R1 and R2, becomes [Bluetooth, CD, R1, R2, X].
		int wTunerIndex = -1;
		for(int i=0;i<mFunctionListItem.size();i++){
			if(mFunctionListItem.get(i).equals("Airplay") || mFunctionListItem.get(i).equals("Android") ||
			   mFunctionListItem.get(i).equals("DMR")){
					wTunerIndex = i;  				
			}
		}

		if(wTunerIndex != -1){
			for(int i=0;i<wXradio.length;i++){
				if(wXradio[i]){
					mFunctionListItem.add( wTunerIndex , wRadioModeList[i] );
					wTunerIndex++;
				}
			}
		}
		else{
			for(int i=0;i<wXradio.length;i++){
				if(wXradio[i]){
					mFunctionListItem.add( wRadioModeList[i] );
				}
			}
		}
		
		if ( mRequest.getIsSupportedStreaming() ) {
			mFunctionListItem.add("Streaming Service");
		}
		
		// AUX1 and AUX2 become a single AUX entry unless flags 5 and 7 are both set; removing and
		// then adding at the same index keeps the entry's position.
		if(wXmedia[5] == false || wXmedia[7] == false){
			for(int i=0;i<mFunctionListItem.size();i++){
				if(  mFunctionListItem.get(i).equals("AUX1") || mFunctionListItem.get(i).equals("AUX2")  ){
					mFunctionListItem.remove(i);
					mFunctionListItem.add(i, "AUX");
				}
			}
		}

		// Same merging for USB1/USB2, using flags 3 and 4.
		if(wXmedia[3] == false || wXmedia[4] == false){
			for(int i=0;i<mFunctionListItem.size();i++){
				if(  mFunctionListItem.get(i).equals("USB1") || mFunctionListItem.get(i).equals("USB2")  ){
					mFunctionListItem.remove(i);
					mFunctionListItem.add(i, "USB");
				}
			}
		}

		// HDMI entries merge when at most one of flags 13, 14 and 15 is set: each clause fails
		// only when both flags of its pair are set.
		if( (wXmedia[13] == false || wXmedia[14] == false) &&
			(wXmedia[14] == false || wXmedia[15] == false) && 
			(wXmedia[13] == false || wXmedia[15] == false) ){
			for(int i=0;i<mFunctionListItem.size();i++){
				if(  mFunctionListItem.get(i).equals("HDMI IN1") || mFunctionListItem.get(i).equals("HDMI IN2") || mFunctionListItem.get(i).equals("HDMI IN3") ){
					mFunctionListItem.remove(i);
					mFunctionListItem.add(i, "HDMI IN");
				}
			}
		}

		// Same merging for Optical1/Optical2, using flags 17 and 18.
		if(wXmedia[17] == false || wXmedia[18] == false){
			for(int i=0;i<mFunctionListItem.size();i++){
				if(  mFunctionListItem.get(i).equals("Optical1") || mFunctionListItem.get(i).equals("Optical2") ){
					mFunctionListItem.remove(i);
					mFunctionListItem.add(i, "Optical");
				}
			}
		}
		
		LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		// Old item views and their cached list are cleared together so indexes stay aligned with
		// mFunctionListItem.
		mFunctionList.removeAllViews();
		mFunctionListItemLayout.clear();
		
		// In landscape, more than six items (over three rows of two) are centered only
		// horizontally; six or fewer are centered both ways.
		if(mScreenOrientation == 1){
			
			FrameLayout.LayoutParams wParentLayoutParam = (FrameLayout.LayoutParams)mFunctionList.getLayoutParams();
			
			if(mFunctionListItem.size() > 6){
				wParentLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
			}
			else{
				wParentLayoutParam.gravity = Gravity.CENTER;
			}
			
			mFunctionList.setLayoutParams(wParentLayoutParam);
		}
		
		for(int i=0;i<mFunctionListItem.size();i++){
			RelativeLayout wItemLayout = (RelativeLayout) inflator.inflate(R.layout.function_list_item, null);
        	setDefaultTypeface(wItemLayout);
        	
			// Ids start at 1; the RelativeLayout rules below refer to earlier items by these ids,
			// and the click handler subtracts 1 to get the position.
			wItemLayout.setId(i + 1);
	        
	        LayoutParams wParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        if(mScreenOrientation == 0){
				if(i == 0){
		        	wParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				}
				else{
		        	wParam.addRule(RelativeLayout.BELOW, mFunctionListItemLayout.get(i-1).getId());
		        	// The margin here is dp times density only; allResizingView at the end also
		        	// multiplies it by the display ratio.
		        	wParam.topMargin = (int)(mFunctionListPortTopMarginDp * mDensity);
				}
	        }
	        else{
	        	
				// landscape: two items per row
				if(i == 0){
			        wParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			        wParam.rightMargin = (int)(mFunctionListLandRightMarginDp * mDensity);
				}
				else{
					// Even positions open a new row below the previous row's first item; odd
					// positions sit to the right of the item before, aligned to its top. With five
					// items: 0 at the top, 1 right of 0, 2 below 0, 3 right of 2, 4 below 2.
					if( i % 2 == 0 ){
			        	wParam.addRule(RelativeLayout.BELOW, mFunctionListItemLayout.get(wLandScapeLineFrontItemNum).getId() );
			        	wParam.topMargin = (int)(mFunctionListLandTopMarginDp * mDensity);
			        	wParam.rightMargin = (int)(5.66f * mDensity);
			        	wLandScapeLineFrontItemNum = i;
					}
					else if( i % 2 == 1){
			        	wParam.addRule(RelativeLayout.RIGHT_OF, mFunctionListItemLayout.get(i-1).getId());
			        	wParam.addRule(RelativeLayout.ALIGN_TOP, mFunctionListItemLayout.get(i-1).getId());
					}
					else{
			        	wParam.addRule(RelativeLayout.RIGHT_OF, mFunctionListItemLayout.get(i-1).getId());
			        	wParam.addRule(RelativeLayout.ALIGN_TOP, mFunctionListItemLayout.get(i-1).getId());
					}
				}
	        }
            
			
            wItemLayout.setLayoutParams(wParam);
        	
        	mFunctionListItemLayout.add(wItemLayout);

			mFunctionList.addView(wItemLayout);
			
			if(D)Log.i(TAG,"item number : "+i);

		}
		
		// Scales only the new items, then applies the regular font; processFunctionListItemView
		// afterwards switches the names to the light font.
		allResizingView(mFunctionList);
		setDefaultTypeface(mFunctionList);
		processFunctionListItemView();
		processFunctionListItemClickListener();
		
	}
	
    /**
     * Wires a click on each item's inner layout. The parent's id minus 1 gives the position, and
     * the name at that position is passed to setFunctionByFunctionList; the drawer closes on every
     * click.
     */
    private void processFunctionListItemClickListener(){
        for(int i=0;i<mFunctionListItemLayout.size();i++){
            LinearLayout wItemClickLayout;
            
            wItemClickLayout = (LinearLayout)mFunctionListItemLayout.get(i).findViewById(R.id.function_list_item_layout);

            wItemClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout wItemLayout;
                    
                    mRequest.runVibration();
                    
                    wItemLayout = (RelativeLayout)v.getParent();
                	mSelectFunctionItemNum = wItemLayout.getId() - 1;
            		
                    mRequest.runVibration();
                    
                    if( mSelectFunctionItemNum > -1){
                    	mRequest.setFunctionByFunctionList( mFunctionListItem.get(mSelectFunctionItemNum) );
                		mRequest.setIsNeedScroll(false);
                    }
        		    mDrawerFunctionList.close();
                }
            });
        }
    }

    /**
     * Sets each item's label and icon and highlights the entry for mCurFunction, recording its
     * name and icon for the drawer header. The header icon can differ from the list icon: USB
     * entries show the USB icon in the list but record another icon when the current function is 3
     * or 17.
     */
    private void processFunctionListItemView(){

    	for(int i=0;i<mFunctionListItemLayout.size();i++){
	    	RelativeLayout wItemLayout;
	    	TextView itemName;
	    	ImageView mItemIcon;
	    	int wItemId = 0;
	    	
	    	wItemLayout = mFunctionListItemLayout.get(i);
	    	itemName = (TextView)wItemLayout.findViewById(R.id.function_list_item_text);
	    	itemName.setText( mFunctionListItem.get(i) );
	    	itemName.setTypeface(mTypefaceLight);
	    	
			// Streaming Service alone is reset to 16 dip and rescaled by the display ratio,
			// replacing the size scaled earlier.
			if(mFunctionListItem.get(i).equals("Streaming Service")){
				itemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				resizingText(itemName);
				itemName.setTypeface(mTypefaceLight);
			}
			
	    	mItemIcon = (ImageView)wItemLayout.findViewById(R.id.function_list_item_icon);

			// A name with no branch below keeps the icon from the item layout and records icon id
			// 0.
			if(mFunctionListItem.get(i).equals("CD")){
				mItemIcon.setImageResource(R.drawable.bt_cd_ic);			    	
				wItemId = R.drawable.bt_cd_ic;
			}
			else if(mFunctionListItem.get(i).equals("AUX1")){
				mItemIcon.setImageResource(R.drawable.bt_aux_ic);			    	
				wItemId = R.drawable.bt_aux_ic;
			}
			else if(mFunctionListItem.get(i).equals("AUX-MIC")){
				mItemIcon.setImageResource(R.drawable.bt_aux_ic);			    	
				wItemId = R.drawable.bt_aux_ic;
			}
			else if(mFunctionListItem.get(i).equals("AUX2")){
				mItemIcon.setImageResource(R.drawable.bt_aux_ic);			    	
				wItemId = R.drawable.bt_aux_ic;
			}
			else if(mFunctionListItem.get(i).equals("Portable")){
				mItemIcon.setImageResource(R.drawable.bt_portable2_ic);			    	
				wItemId = R.drawable.bt_portable2_ic;
			}
			else if(mFunctionListItem.get(i).equals("iPod")){
				mItemIcon.setImageResource(R.drawable.bt_ipod_ic);			    	
				wItemId = R.drawable.bt_ipod_ic;
			}
			else if(mFunctionListItem.get(i).equals("Tape")){
				mItemIcon.setImageResource(R.drawable.bt_radio_ic);			    	
				wItemId = R.drawable.bt_radio_ic;
			}
			else if(mFunctionListItem.get(i).equals("USB1")){
				mItemIcon.setImageResource(R.drawable.bt_usb_ic);
				// 3: iPod, 17: Android dock
				if( mCurFunction == 3 ){
					wItemId = R.drawable.bt_ipod_ic;	
				}
				else if( mCurFunction == 17){
					wItemId = R.drawable.bt_android_dock_ic;
				}
				else{
					wItemId = R.drawable.bt_usb_ic;					
				}
			}
			else if(mFunctionListItem.get(i).equals("USB2")){
				mItemIcon.setImageResource(R.drawable.bt_usb_ic);
				if( mCurFunction == 3 ){
					wItemId = R.drawable.bt_ipod_ic;	
				}
				else if( mCurFunction == 17){
					wItemId = R.drawable.bt_android_dock_ic;
				}
				else{
					wItemId = R.drawable.bt_usb_ic;					
				}
			}
			else if(mFunctionListItem.get(i).equals("SD")){
				mItemIcon.setImageResource(R.drawable.bt_usb_ic);			    	
				wItemId = R.drawable.bt_usb_ic;
			}
			else if(mFunctionListItem.get(i).equals("USB")){
				mItemIcon.setImageResource(R.drawable.bt_usb_ic);
				if( mCurFunction == 3 ){
					wItemId = R.drawable.bt_ipod_ic;	
				}
				else if( mCurFunction == 17){
					wItemId = R.drawable.bt_android_dock_ic;
				}
				else{
					wItemId = R.drawable.bt_usb_ic;					
				}
			}
			else if(mFunctionListItem.get(i).equals("AUX")){
				mItemIcon.setImageResource(R.drawable.bt_aux_ic);			    	
				wItemId = R.drawable.bt_aux_ic;
			}
			else if(mFunctionListItem.get(i).equals("Airplay")){
				mItemIcon.setImageResource(R.drawable.bt_airplay_ic);
				wItemId = R.drawable.bt_airplay_ic;
			}
			else if(mFunctionListItem.get(i).equals("DMR")){
				mItemIcon.setImageResource(R.drawable.bt_radio_ic);
				wItemId = R.drawable.bt_radio_ic;
			}
			else if(mFunctionListItem.get(i).equals("Android")){
				mItemIcon.setImageResource(R.drawable.bt_android_dock_ic);
				wItemId = R.drawable.bt_android_dock_ic;
			}
			else if(mFunctionListItem.get(i).equals("Bluetooth")){
				mItemIcon.setImageResource(R.drawable.bt_bluetooth_ic);
				wItemId = R.drawable.bt_bluetooth_ic;
			}
			else if(mFunctionListItem.get(i).equals("Streaming Service")){
				mItemIcon.setImageResource(R.drawable.bt_streaming_ic);
				wItemId = R.drawable.bt_streaming_ic;
			}
			else if(mFunctionListItem.get(i).equals("FM Radio")){
				mItemIcon.setImageResource(R.drawable.bt_radio_ic);
				wItemId = R.drawable.bt_radio_ic;
			}
			else if(mFunctionListItem.get(i).equals("AM Radio")){
				mItemIcon.setImageResource(R.drawable.bt_radio_ic);
				wItemId = R.drawable.bt_radio_ic;
			}
			else if(mFunctionListItem.get(i).equals("DAB")){
				mItemIcon.setImageResource(R.drawable.bt_radio_ic);
				wItemId = R.drawable.bt_radio_ic;
			}
			else if(mFunctionListItem.get(i).equals("HDMI IN1")){
				mItemIcon.setImageResource(R.drawable.bt_hdmi_ic);
				wItemId = R.drawable.bt_hdmi_ic;
			}
			else if(mFunctionListItem.get(i).equals("HDMI IN2")){
				mItemIcon.setImageResource(R.drawable.bt_hdmi_ic);
				wItemId = R.drawable.bt_hdmi_ic;
			}
			else if(mFunctionListItem.get(i).equals("HDMI IN3")){
				mItemIcon.setImageResource(R.drawable.bt_hdmi_ic);
				wItemId = R.drawable.bt_hdmi_ic;
			}
			else if(mFunctionListItem.get(i).equals("HDMI IN")){
				mItemIcon.setImageResource(R.drawable.bt_hdmi_ic);
				wItemId = R.drawable.bt_hdmi_ic;
			}
            else if(mFunctionListItem.get(i).equals("ARC")){
				mItemIcon.setImageResource(R.drawable.bt_hdmi_ic);
				wItemId = R.drawable.bt_hdmi_ic;
            }    			
    		else if(mFunctionListItem.get(i).equals("Optical1")){
	    		mItemIcon.setImageResource(R.drawable.bt_optical_ic);
	    		wItemId = R.drawable.bt_optical_ic;
    		}    			
    		else if(mFunctionListItem.get(i).equals("Optical2")){
	    		mItemIcon.setImageResource(R.drawable.bt_optical_ic);
	    		wItemId = R.drawable.bt_optical_ic;
    		}    			
    		else if(mFunctionListItem.get(i).equals("Optical")){
	    		mItemIcon.setImageResource(R.drawable.bt_optical_ic);
	    		wItemId = R.drawable.bt_optical_ic;
    		}    			
    		else if(mFunctionListItem.get(i).equals("Coaxial")){
	    		mItemIcon.setImageResource(R.drawable.bt_coaxial_ic);
	    		wItemId = R.drawable.bt_coaxial_ic;
    		}

	    	// A code with no case, such as 16, keeps this initial name.
	    	String wActiveFunctionName = "";
	    	
	    	// function code -> list item name
	    	switch(mCurFunction){
	    		case 0:
	    			wActiveFunctionName = "Bluetooth";
	    			break;
	    		case 1:
	    			wActiveFunctionName = "Streaming Service";
	    			break;
	    		case 2:
	    			wActiveFunctionName = "CD";
	    			break;
	    		case 3:
	    			wActiveFunctionName = "iPod";
	    			break;
	    		case 4:
	    			wActiveFunctionName = "SD";
	    			break;
	    		// For paired inputs, the numbered name is used only when the partner input's flag
	    		// is set, matching the merging in updateFunctionListItem; otherwise the merged
	    		// name is used. For example, code 5 gives USB1 when flag 4 is set and USB when it
	    		// is not.
	    		case 5:
					if( mRequest.getXMediaInfo()[4] == true ){
						wActiveFunctionName = "USB1";
					}
					else{
		    			wActiveFunctionName = "USB";						
					}
	    			break;
	    		case 6:
					if( mRequest.getXMediaInfo()[3] == true ){
						wActiveFunctionName = "USB2";
					}
					else{
		    			wActiveFunctionName = "USB";						
					}
	    			break;
	    		case 7:
					if( mRequest.getXMediaInfo()[7] == true ){
						wActiveFunctionName = "AUX1";
					}
					else{
		    			wActiveFunctionName = "AUX";						
					}
	    			break;
	    		case 8:
					if( mRequest.getXMediaInfo()[5] == true ){
						wActiveFunctionName = "AUX2";
					}
					else{
		    			wActiveFunctionName = "AUX";						
					}
	    			break;
	    		case 9:
	    			wActiveFunctionName = "AUX-MIC";
	    			break;
	    		case 10:
	    			wActiveFunctionName = "Portable";
	    			break;
	    		case 11:
	    			wActiveFunctionName = "Tape";
	    			break;
	    		case 12:
	    			wActiveFunctionName = "FM Radio";
	    			break;
	    		case 13:
	    			wActiveFunctionName = "AM Radio";
	    			break;
	    		case 14:
	    			wActiveFunctionName = "DAB";
	    			break;
	    		case 15:
	    			wActiveFunctionName = "Airplay";
	    			break;
	    		case 17:
	    			wActiveFunctionName = "Android";    			
	    			break;
	    		case 18:
	    			wActiveFunctionName = "DMR";
	    			break;
                case 19:
                    if( mRequest.getXMediaInfo()[14] == true ||
                        mRequest.getXMediaInfo()[15] == true){
                        wActiveFunctionName = "HDMI IN1";
                    }
                    else{
                        wActiveFunctionName = "HDMI IN";
                    }
                    break;
                case 20:
                    if( mRequest.getXMediaInfo()[13] == true ||
                        mRequest.getXMediaInfo()[15] == true){
                        wActiveFunctionName = "HDMI IN2";
                    }
                    else{
                        wActiveFunctionName = "HDMI IN";
                    }
                    break;
                case 21:
                    if( mRequest.getXMediaInfo()[13] == true ||
                        mRequest.getXMediaInfo()[14] == true){
                        wActiveFunctionName = "HDMI IN3";
                    }
                    else{
                        wActiveFunctionName = "HDMI IN";
                    }
                    break;
                case 22:
                    wActiveFunctionName = "ARC";
                    break;
		        case 23:
					if( mRequest.getXMediaInfo()[18] == true ){
			    		wActiveFunctionName = "Optical1";
					}
					else{
						wActiveFunctionName = "Optical";
					}
		        	break;
		        case 24:
					if( mRequest.getXMediaInfo()[17] == true ){
			    		wActiveFunctionName = "Optical2";
					}
					else{
						wActiveFunctionName = "Optical";
					}
		        	break;
		        case 25:
		    		wActiveFunctionName = "Coaxial";
		        	break;
            }
	    	
	    	// An exact name match is drawn in pink (242, 47, 102) and recorded for the header;
	    	// unmatched items get the dark default (51, 50, 70).
	    	if( mFunctionListItem.get(i).equals(wActiveFunctionName) ){

	    		itemName.setTextColor(Color.rgb(242, 47, 102));
				mSelectedFunctionName = wActiveFunctionName;
				mSelectedFunctionIconId = wItemId;
	    	}

	    	else if( (wActiveFunctionName.equals("iPod")||wActiveFunctionName.equals("Android") || wActiveFunctionName.equals("ARC") ) &&
	    		   (mFunctionListItem.get(i).equals("USB1") ||
	    			mFunctionListItem.get(i).equals("USB2") || 
	    			mFunctionListItem.get(i).equals("USB")	) ){

	    		itemName.setTextColor(Color.rgb(242, 47, 102));
				mSelectedFunctionName = wActiveFunctionName;
				mSelectedFunctionIconId = wItemId;

	    		// 22: ARC
	    		if(mCurFunction == 22){
	    			// ARC turns the USB entry's color back to normal but keeps ARC as the header
	    			// name, with the HDMI icon.
	    			itemName.setTextColor(Color.rgb(51, 50, 70));
					mSelectedFunctionIconId = R.drawable.bt_hdmi_ic;
	    		}
	    	}

	    	else{
	    		itemName.setTextColor(Color.rgb(51, 50, 70));
	    	}
    	}
	}
    
    /**
     * Looks up the five slot buttons and labels and counts all five as present. The dim color is
     * the first label's colors at alpha 100 of 255 (about 39 %). All dimming bindings are cleared.
     * Needs mLayout and the arrays created in onCreate.
     */
    public void initFeatureButtons(){
    	mFeatureBtCount = 5;
		mFeatureIconText = mContext.getResources().getStringArray(R.array.Feature_List);
    	
    	mFeatureBtArray[0] = (Button) mLayout.findViewById(R.id.bt_feature1);
    	mFeatureBtArray[1] = (Button) mLayout.findViewById(R.id.bt_feature2);
    	mFeatureBtArray[2] = (Button) mLayout.findViewById(R.id.bt_feature3);
		mFeatureBtArray[3] = (Button) mLayout.findViewById(R.id.bt_feature4);
    	mFeatureBtArray[4] = (Button) mLayout.findViewById(R.id.bt_feature5);
    	

    	mFeatureText[0] = (TextView) mLayout.findViewById(R.id.bt_feature1_text);
    	mFeatureText[1] = (TextView) mLayout.findViewById(R.id.bt_feature2_text);
    	mFeatureText[2] = (TextView) mLayout.findViewById(R.id.bt_feature3_text);
		mFeatureText[3] = (TextView) mLayout.findViewById(R.id.bt_feature4_text);
    	mFeatureText[4] = (TextView) mLayout.findViewById(R.id.bt_feature5_text);
    	

    	mFeatureBtTextDimColor = mFeatureText[0].getTextColors().withAlpha(100);
    	mFeatureBtTextOrgColor = mFeatureText[0].getTextColors();
    	
    	for(int i=0;i<mFeatureBtDimConIdx.length;i++){
    		mFeatureBtDimConIdx[i] = -1;
    		mFeatureBtDimConFlag[i] = false;
    	}
	}
	/**
	 * Starts a marquee for a title wider than the play-info panel, but only when no timer is set.
	 * The task runs on the Timer's own thread, first after 1 s and then every 300 ms. Each tick
	 * moves the window start right by one, lets the end grow while the slice still fits, trims
	 * from the left while it does not, and posts the slice to mHandler, since views may be changed
	 * only on the main thread. A 40-character title stops on the 41st tick, about 13 s in.
	 */
	public void scrollPlayInfoTitle(){
		if(mPlayInfoTitleScrollTimer == null){
			
			// The task cancels this captured timer rather than the field, so it stops itself even
			// after the field has been replaced.
			final Timer wTimer = new Timer();
			TimerTask wScrollTimerTask = new TimerTask() {
				@Override
				public void run() {
						try{
						mScrollTextStartIdx++;
					
						// Once the start index passes the text length, the timer is cancelled and
						// stops sending messages. Clearing mIsScrolling here lets the next
						// play-info update seed a fresh scroll from index 0.
						if(mScrollTextStartIdx <= mScrollTextSize){

							// The end follows the start, capped at the text length, so near the
							// end of the text the slice shrinks until it is empty.
							mScrollTextEndIdx++;
							if(mScrollTextEndIdx > mScrollTextSize){
								mScrollTextEndIdx = mScrollTextSize;
							}
							String wTempScrollText = mPlayInfoTitleScrollText.substring(mScrollTextStartIdx, mScrollTextEndIdx);
							
							float wPlayTitleWidth = mPlayInfoTitleView.getPaint().measureText(wTempScrollText);
							// Panel width in pixels is dp times display ratio times density; for
							// example, 310 dp at ratio 1.0 and density 2.0 gives 620 px. Landscape
							// uses 297.34 dp.
							float wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDp * mRequest.getDisplayRatioDP() * mDensity);
							
							if(mScreenOrientation == 1){
								wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDpLs * mRequest.getDisplayRatioDP() * mDensity);
							}
							// extend the window to the right while it still fits
							while(wPlayTitleWidth < wPlayInfoLayoutWidth){
								
								mScrollTextEndIdx++;
								
								if(mScrollTextEndIdx > mScrollTextSize){
									mScrollTextEndIdx = mScrollTextSize;
									wTempScrollText = mPlayInfoTitleScrollText.substring(mScrollTextStartIdx, mScrollTextEndIdx);
									break;
								}
								wTempScrollText = mPlayInfoTitleScrollText.substring(mScrollTextStartIdx, mScrollTextEndIdx);
								wPlayTitleWidth = mPlayInfoTitleView.getPaint().measureText(wTempScrollText);
								wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDp * mRequest.getDisplayRatioDP() * mDensity);
							
								if(mScreenOrientation == 1){
									wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDpLs * mRequest.getDisplayRatioDP() * mDensity);
								}
							}
							// shrink from the left until it fits
							while(wPlayTitleWidth > wPlayInfoLayoutWidth){
								
								mScrollTextStartIdx++;
								wTempScrollText = mPlayInfoTitleScrollText.substring(mScrollTextStartIdx, mScrollTextEndIdx);
								wPlayTitleWidth = mPlayInfoTitleView.getPaint().measureText(wTempScrollText);
								wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDp * mRequest.getDisplayRatioDP() * mDensity);
								
								if(mScreenOrientation == 1){
									wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDpLs * mRequest.getDisplayRatioDP() * mDensity);
								}
							}

							Bundle wBundle = new Bundle();
							Message wMsg = mHandler.obtainMessage(MESSAGE_PLAYINFO_SCROLL_SET);
	
							wBundle.putString("scrolltext", wTempScrollText);
	
							wMsg.setData(wBundle);
							
							mHandler.sendMessage(wMsg);
						}
						else{
							mIsScrolling = false;
							wTimer.cancel();
						}

						}catch(Exception e){
							e.printStackTrace();
						}
					}
				};
				mPlayInfoTitleScrollTimer = wTimer;
				mPlayInfoTitleScrollTimer.schedule(wScrollTimerTask,1000,300);
		}
	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; it applies each posted slice
	 * to whichever view mPlayInfoTitleView holds when the message arrives.
	 */
	private final Handler mHandler = new Handler()
	{
	    @Override
	    public void handleMessage(Message msg)
	    {
	        switch(msg.what)
	        {
	            case MESSAGE_PLAYINFO_SCROLL_SET:
	            	String wTempScrollText;
	            	Bundle wBundle;
	            	
	            	wBundle = msg.getData();
	            	wTempScrollText = wBundle.getString("scrolltext");
	            	
	            	if(mPlayInfoTitleView != null){
	            		mPlayInfoTitleView.setText(wTempScrollText);
	            	}
	            	break;
	        }
	    }
	};
	
	/**
	 * Shows the play-info layout for the PlayInfo type: 0 phone playback, 1 device media, 2
	 * digital radio, 3 non-digital radio, 4 external input, 5 a one-line volume or EQ message;
	 * other types change nothing. Each branch shows its own layout, hides the rest, and updates
	 * the play icon or record indicators that belong to it. Phone and media titles too wide for
	 * the panel are cut to the leading part that fits and handed to scrollPlayInfoTitle.
	 */
	public void changePlayInfoLayoutByType(PlayInfo aPlayInfo){
		DisplayMetrics wDisplayMetrics = new DisplayMetrics();
		
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(wDisplayMetrics);
		
		switch (aPlayInfo.getInfoType()){
			case 0: // phone playback
				// Phone updates are dropped entirely while the drawer is open or moving; the other
				// types still update.
				if(mDrawerFunctionList.isOpened() || mDrawerFunctionList.isMoving()){
					
					break;
				}
				else{
					mSubInfoText.setVisibility(View.GONE);
					mMobilePlayInfoLayout.setVisibility(View.VISIBLE);
					mMediaPlayInfoLayout.setVisibility(View.GONE);
					mRadioNonDigitalPlayInfoLayout.setVisibility(View.GONE);
					mRadioDigitalPlayInfoLayout.setVisibility(View.GONE);
					mExtInputPlayInfoLayout.setVisibility(View.GONE);

					// Mobile state 1 shows the pause icon with the play button, and any other
					// state the reverse; the media branch tests state 2 instead.
					if(mRequest.getMobilePlayState() == 1){
						mMobilePlayInfoIcon.setImageResource(R.drawable.bt_pause_ic);						
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_play_selector);	
					}
					else{
						mMobilePlayInfoIcon.setImageResource(R.drawable.bt_play_ic);
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_pause_selector);
					}
					
					
					float wPlayTitleWidth = mMobilePlayInfoTitle.getPaint().measureText(aPlayInfo.getLeftText());
					float wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDp * mRequest.getDisplayRatioDP() * mDensity);
					
					if(mScreenOrientation == 1){
						wPlayInfoLayoutWidth = (float)(mPlayInfoWidthDpLs * mRequest.getDisplayRatioDP() * mDensity);
					}		
					
                    LayoutParams wTitleParam;
                    wTitleParam = (LayoutParams)mMobilePlayInfoTitle.getLayoutParams();
					
					// A new title stops any running scroll and clears the host's need-scroll flag;
					// an unchanged title lets the scroll continue.
					if(!aPlayInfo.getLeftText().equals(mPlayInfoTitleScrollText)){
						mIsScrolling = false;
						mPlayInfoTitleScrollText = aPlayInfo.getLeftText();
						if(mPlayInfoTitleScrollTimer != null){
							mPlayInfoTitleScrollTimer.cancel();
							mPlayInfoTitleScrollTimer = null;
						}
						mRequest.setIsNeedScroll(false);
					}					
					if(wPlayTitleWidth > wPlayInfoLayoutWidth){
						mRequest.setIsNeedScroll(true);
						
						// Value 0 removes the CENTER_HORIZONTAL rule so the clipped title starts
						// at the left edge.
						wTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
						
						mPlayInfoTitleView = mMobilePlayInfoTitle;
						
						if(!mIsScrolling){

				    		mScrollTextStartIdx = 0;
				    		mScrollTextEndIdx = 0;
				    		mScrollTextSize = aPlayInfo.getLeftText().length();
				    		mPlayInfoTitleScrollText = aPlayInfo.getLeftText();

							if(mPlayInfoTitleScrollTimer != null){
								mPlayInfoTitleScrollTimer.cancel();
								mPlayInfoTitleScrollTimer = null;
							}

							// Counts prefixes that fit: the loop stops at the first length whose
							// width exceeds the panel, and the decrement drops one more character.
							// If lengths 0 to 17 fit and 18 does not, the end index reaches 18 and
							// becomes 17, so the first 17 characters are shown before scrolling
							// starts.
							for(int i=0;i<mScrollTextSize;i++){
								String wTempString = aPlayInfo.getLeftText().toString().substring(0, i);
								if(mMobilePlayInfoTitle.getPaint().measureText(wTempString) > wPlayInfoLayoutWidth){
									break;
								}
								mScrollTextEndIdx++;
							}
							mScrollTextEndIdx--;
							mMobilePlayInfoTitle.setText(aPlayInfo.getLeftText().substring(0, mScrollTextEndIdx));
							
							mIsScrolling = true;
							scrollPlayInfoTitle();
						}
						
						
					}
					else{
						wTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						
						mMobilePlayInfoTitle.setText(aPlayInfo.getLeftText());
					}			
					mMobilePlayInfoTitle.setLayoutParams(wTitleParam);
					
					// The time text is hidden while paused, keeping its space.
					mMobilePlayInfoTime.setText(aPlayInfo.getTopText());
					
					if(mRequest.getPauseState() == true){
			    		mMobilePlayInfoTime.setVisibility(View.INVISIBLE);
					}
					else{
						mMobilePlayInfoTime.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 1: // media
				mSubInfoText.setVisibility(View.GONE);

				mMobilePlayInfoLayout.setVisibility(View.GONE);
				mMediaPlayInfoLayout.setVisibility(View.VISIBLE);
				mRadioNonDigitalPlayInfoLayout.setVisibility(View.GONE);
				mRadioDigitalPlayInfoLayout.setVisibility(View.GONE);
				mExtInputPlayInfoLayout.setVisibility(View.GONE);

				if(mRequest.getMediaPlayState() == 2){
					mMediaPlayInfoIcon.setImageResource(R.drawable.bt_play_ic);						
					mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_pause_selector);	
				}
				else{
					mMediaPlayInfoIcon.setImageResource(R.drawable.bt_pause_ic);
					mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_play_selector);
				}

			    // strip NUL characters
			    StringBuffer wTmpStr = new StringBuffer("");
			    for ( int i= 0; i<aPlayInfo.getTopText().length(); i++ ) {
			      if ( aPlayInfo.getTopText().charAt(i) != 0 )
			        wTmpStr.append( aPlayInfo.getTopText().charAt(i) );
			    }
				mMediaPlayInfoTime.setText(wTmpStr);
				// The fit test measures the raw title; NUL characters are removed only in the
				// branch that shows the whole title.
				float wMediaPlayTitleWidth = mMediaPlayInfoTitle.getPaint().measureText(aPlayInfo.getLeftText());
				float wMediaPlayInfoLayoutWidth = (float)(mPlayInfoWidthDp * mRequest.getDisplayRatioDP() * mDensity);
				
				if(mScreenOrientation == 1){
					wMediaPlayInfoLayoutWidth = (float)(mPlayInfoWidthDpLs * mRequest.getDisplayRatioDP() * mDensity);
				}	
				
                LayoutParams wMediaTitleParam;
                wMediaTitleParam = (LayoutParams)mMediaPlayInfoTitle.getLayoutParams();
				
				// Unlike the phone branch, this branch leaves the host's need-scroll flag
				// untouched.
				if(!aPlayInfo.getLeftText().equals(mPlayInfoTitleScrollText)){
					mIsScrolling = false;
					mPlayInfoTitleScrollText = aPlayInfo.getLeftText();
					if(mPlayInfoTitleScrollTimer != null){
						mPlayInfoTitleScrollTimer.cancel();
						mPlayInfoTitleScrollTimer = null;
					}
				}
				
				
				if(wMediaPlayTitleWidth > wMediaPlayInfoLayoutWidth){
					wMediaTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
					mPlayInfoTitleView = mMediaPlayInfoTitle;
					
					if(!mIsScrolling){

						mScrollTextStartIdx = 0;
						mScrollTextEndIdx = 0;
						mScrollTextSize = aPlayInfo.getLeftText().length();
						mPlayInfoTitleScrollText = aPlayInfo.getLeftText();
						
						if(mPlayInfoTitleScrollTimer != null){
							mPlayInfoTitleScrollTimer.cancel();
							mPlayInfoTitleScrollTimer = null;
						}
						
						for(int i=0;i<mScrollTextSize;i++){
							String wTempString = aPlayInfo.getLeftText().toString().substring(0, i);
							if(mMediaPlayInfoTitle.getPaint().measureText(wTempString) > wMediaPlayInfoLayoutWidth){
								break;
							}
							mScrollTextEndIdx++;
						}
						mScrollTextEndIdx--;
						mMediaPlayInfoTitle.setText(aPlayInfo.getLeftText().substring(0, mScrollTextEndIdx));
						
						mIsScrolling = true;
						scrollPlayInfoTitle();
					}
				}
				else{
					wMediaTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

					StringBuffer wTmpStr1 = new StringBuffer("");
					for ( int i= 0; i<aPlayInfo.getLeftText().length(); i++ ) {
						if ( aPlayInfo.getLeftText().charAt(i) != 0 )
							wTmpStr1.append( aPlayInfo.getLeftText().charAt(i) );
					}
					mMediaPlayInfoTitle.setText(wTmpStr1);
				}			
				mMediaPlayInfoTitle.setLayoutParams(wMediaTitleParam);
				
				
				// recording shown for CD (function 2)
				if( mRequest.getFeatureInfo(6) &&
					mCurFunction == 2){
						
					mMediaRecIcon.setVisibility(View.VISIBLE);
					mMediaRecTime.setVisibility(View.VISIBLE);
					
					// With recording on, the time is drawn at full alpha and the record slot, if
					// any, gets the active icon; with recording off, the time uses alpha 76 (255 ×
					// 0.3) and the record slot gets the normal icon.
					if(aPlayInfo.getIsRecMode() == true){
						mMediaRecIcon.setImageResource(R.drawable.bt_record_ic_on);
						mMediaRecTime.setText(aPlayInfo.getRecText());
						mMediaRecTime.setTextColor(Color.argb(255, 172, 171, 183));
						
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_act);
						}
					}
					else{
						mMediaRecIcon.setImageResource(R.drawable.bt_record_ic_off);
						mMediaRecTime.setText(aPlayInfo.getRecText());
						mMediaRecTime.setTextColor(Color.argb((int) (255*0.3), 172, 171, 183));
						
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_nor);
						}
					}
				}
				else{
					mMediaRecIcon.setVisibility(View.GONE);
					mMediaRecTime.setVisibility(View.GONE);
				}
				
				if(mRequest.getPauseState() == true){
		    		mMediaPlayInfoTime.setVisibility(View.INVISIBLE);
				}
				else{
					mMediaPlayInfoTime.setVisibility(View.VISIBLE);
				}
				
				break;
			case 3: // non-digital radio
				mSubInfoText.setVisibility(View.GONE);

				mMobilePlayInfoLayout.setVisibility(View.GONE);
				mMediaPlayInfoLayout.setVisibility(View.GONE);
				mRadioNonDigitalPlayInfoLayout.setVisibility(View.VISIBLE);
				mRadioDigitalPlayInfoLayout.setVisibility(View.GONE);
				mExtInputPlayInfoLayout.setVisibility(View.GONE);
				
				// Non-digital radio shows the recording row whenever flag 6 is set, whatever the
				// function code.
				if( mRequest.getFeatureInfo(6)){
					mRadioNonDigitalRecIcon.setVisibility(View.VISIBLE);
					mRadioNonDigitalRecTime.setVisibility(View.VISIBLE);
					
					if(aPlayInfo.getIsRecMode() == true){
						mRadioNonDigitalRecIcon.setImageResource(R.drawable.bt_record_ic_on);
						mRadioNonDigitalRecTime.setText(aPlayInfo.getRecText());
						mRadioNonDigitalRecTime.setTextColor(Color.argb(255, 172, 171, 183));
						
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_act);
						}
					}
					else{
						mRadioNonDigitalRecIcon.setImageResource(R.drawable.bt_record_ic_off);
						mRadioNonDigitalRecTime.setText(aPlayInfo.getRecText());
						mRadioNonDigitalRecTime.setTextColor(Color.argb((int) (255*0.3), 172, 171, 183));
						
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_nor);
						}
					}
				}
				else{
					mRadioNonDigitalRecIcon.setVisibility(View.GONE);
					mRadioNonDigitalRecTime.setVisibility(View.GONE);
				}

				// When the host's tuner preset string is empty, the preset label is hidden but
				// keeps its space; its text is still set from the top text.
				if(mRequest.getTunerPreset().equals("")){
					mRadioNonDigitalPresetText.setVisibility(View.INVISIBLE);
				}
				else{
					mRadioNonDigitalPresetText.setVisibility(View.VISIBLE);
				}
				mRadioNonDigitalPresetText.setText(aPlayInfo.getTopText());
				
				// 14: DAB
				if(mCurFunction == 14){
					// DAB shows a component name in place of the frequency and unit.
					mRadioNonDigitalDabComponentNameText.setText(aPlayInfo.getLeftText());
					mRadioNonDigitalFrequencyText.setVisibility(View.GONE);
					mRadioNonDigitalFrequencyUnitText.setVisibility(View.GONE);
					mRadioNonDigitalDabComponentNameText.setVisibility(View.VISIBLE);
				}
				else{
					mRadioNonDigitalFrequencyText.setText(aPlayInfo.getLeftText());
					mRadioNonDigitalFrequencyUnitText.setText(aPlayInfo.getMidText());
					mRadioNonDigitalFrequencyText.setVisibility(View.VISIBLE);
					mRadioNonDigitalFrequencyUnitText.setVisibility(View.VISIBLE);
					mRadioNonDigitalDabComponentNameText.setVisibility(View.GONE);					
				}
				break;
			case 2: // digital radio
				// Digital radio fills preset, frequency, unit and component name from the top,
				// left, mid and right texts.
				mSubInfoText.setVisibility(View.GONE);

				mMobilePlayInfoLayout.setVisibility(View.GONE);
				mMediaPlayInfoLayout.setVisibility(View.GONE);
				mRadioNonDigitalPlayInfoLayout.setVisibility(View.GONE);
				mRadioDigitalPlayInfoLayout.setVisibility(View.VISIBLE);
				mExtInputPlayInfoLayout.setVisibility(View.GONE);
				
				if( mRequest.getFeatureInfo(6)){
					mRadioDigitalRecIcon.setVisibility(View.VISIBLE);
					mRadioDigitalRecTime.setVisibility(View.VISIBLE);
					
					if(aPlayInfo.getIsRecMode() == true){
						mRadioDigitalRecIcon.setImageResource(R.drawable.bt_record_ic_on);
						mRadioDigitalRecTime.setText(aPlayInfo.getRecText());
						mRadioDigitalRecTime.setTextColor(Color.argb(255, 172, 171, 183));
						
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_act);
						}
					}
					else{
						mRadioDigitalRecIcon.setImageResource(R.drawable.bt_record_ic_off);
						mRadioDigitalRecTime.setText(aPlayInfo.getRecText());
						mRadioDigitalRecTime.setTextColor(Color.argb((int) (255*0.3), 172, 171, 183));
						
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_nor);
						}
					}
				}
				else{
					mRadioDigitalRecIcon.setVisibility(View.GONE);
					mRadioDigitalRecTime.setVisibility(View.GONE);
				}
				

				if(mRequest.getTunerPreset().equals("")){
					mRadioDigitalPresetText.setVisibility(View.INVISIBLE);
				}
				else{
					mRadioDigitalPresetText.setVisibility(View.VISIBLE);
				}
				mRadioDigitalPresetText.setText(aPlayInfo.getTopText());
				mRadioDigitalFrequencyText.setText(aPlayInfo.getLeftText());
				mRadioDigitalFrequencyUnitText.setText(aPlayInfo.getMidText());
				mRadioDigitalComponentNameText.setText(aPlayInfo.getRightText());
				break;
			case 4: // external input
				mSubInfoText.setVisibility(View.GONE);

				mMobilePlayInfoLayout.setVisibility(View.GONE);
				mMediaPlayInfoLayout.setVisibility(View.GONE);
				mRadioNonDigitalPlayInfoLayout.setVisibility(View.GONE);
				mRadioDigitalPlayInfoLayout.setVisibility(View.GONE);
				mExtInputPlayInfoLayout.setVisibility(View.VISIBLE);
				
				if( mRequest.getFeatureInfo(6) ){
					mExtInputRecIcon.setVisibility(View.VISIBLE);
					mExtInputRecTime.setVisibility(View.VISIBLE);
					
					if(aPlayInfo.getIsRecMode() == true){
						mExtInputRecIcon.setImageResource(R.drawable.bt_record_ic_on);
						mExtInputRecTime.setText(aPlayInfo.getRecText());
						mExtInputRecTime.setTextColor(Color.argb(255, 172, 171, 183));	
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_act);
						}
					}
					else{
						mExtInputRecIcon.setImageResource(R.drawable.bt_record_ic_off);
						mExtInputRecTime.setText(aPlayInfo.getRecText());
						mExtInputRecTime.setTextColor(Color.argb((int) (255*0.3), 172, 171, 183));
						
						if( mRecordButtonNumber != -1){
							mFeatureBtArray[mRecordButtonNumber].setBackgroundResource(R.drawable.bt_record_btn_nor);
						}
					}
				}
				else{
					mExtInputRecIcon.setVisibility(View.GONE);
					mExtInputRecTime.setVisibility(View.GONE);
				}
				
				break;
			case 5: // volume / EQ text

				// The play icon follows the mobile state for Bluetooth and the media state
				// otherwise; function 3 always uses the combined icon. The message replaces every
				// play-info layout until another type arrives.
				if(mCurFunction == 0){
					if(mRequest.getMobilePlayState() == 2){
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_pause_selector);
					}
					else{
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_play_selector);
					}
				}
				else{
					if(mRequest.getMediaPlayState() == 2){
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_pause_selector);
					}
					else{
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_play_selector);
					}
					if( mCurFunction == 3 ){
						mCtrPanelPlayBt.setBackgroundResource(R.drawable.control_bt_playpause_selector);
					}
				}
				
				mSubInfoText.setVisibility(View.VISIBLE);

				mMobilePlayInfoLayout.setVisibility(View.GONE);
				mMediaPlayInfoLayout.setVisibility(View.GONE);
				mRadioNonDigitalPlayInfoLayout.setVisibility(View.GONE);
				mRadioDigitalPlayInfoLayout.setVisibility(View.GONE);
				mExtInputPlayInfoLayout.setVisibility(View.GONE);
				
			    StringBuffer wTmpStr2 = new StringBuffer("");
			    for ( int i= 0; i<aPlayInfo.getTopText().length(); i++ ) {
			      if ( aPlayInfo.getTopText().charAt(i) != 0 )
			        wTmpStr2.append( aPlayInfo.getTopText().charAt(i) );
			    }
			    mSubInfoText.setText(wTmpStr2);
				break;
			default:
				break;
		}
	}
	
	public void displayMute(boolean aValue){

		if(aValue){
			mMuteBt.setBackgroundResource(R.drawable.bt_mute_btn_on);
		}
		else{
			mMuteBt.setBackgroundResource(R.drawable.bt_mute_btn_off);
		}
		
	}
	
	/**
	 * Shows an EQ name through the type-5 path; names longer than one character are framed by
	 * U+266C note signs, shorter ones appear as they are.
	 */
	public void displayEq(String aEq){
		PlayInfo wPlayInfo = new PlayInfo();
		
		wPlayInfo.setInfoType(5);
		if(aEq.length() > 1){
			wPlayInfo.setTopText("\u266c "+aEq+" \u266c");
		}
		else{
			wPlayInfo.setTopText(aEq);
		}
		
		changePlayInfoLayoutByType(wPlayInfo);
	}
	
	/**
	 * Shows volume text through the same type-5 path, without framing.
	 */
	public void displayVolume(String aVolume){
		PlayInfo wPlayInfo = new PlayInfo();
		
		wPlayInfo.setInfoType(5);
		wPlayInfo.setTopText(aVolume);
		
		changePlayInfoLayoutByType(wPlayInfo);
	}
	
	/**
	 * Shows slot mFeatureBtCount, advances the count and gives the previously last slot a right
	 * margin so the buttons stay spaced; once five are shown it does nothing and returns false.
	 * Adding the first slot sets no margin. Going from one slot to two in portrait below density 3
	 * sets slot 0's right margin to 23.375 dp × density × ratio, rounded.
	 */
	public boolean addFeatureButton(){
		boolean	 wExecuted = false;

		if(mFeatureBtCount >= 5){
			if(D)Log.i(TAG,"Feature Button can not add. Count is 5.");
		}
		else{
			int wFeatureBtCurMidIndex = mFeatureBtCount-1;
			if(wFeatureBtCurMidIndex < 0){
				wFeatureBtCurMidIndex = 0;
			}
			mFeatureBtArray[mFeatureBtCount].setVisibility(View.VISIBLE);
			mFeatureText[mFeatureBtCount].setVisibility(View.VISIBLE);
			mFeatureBtCount++;
			if(mFeatureBtCount == 1){
				wExecuted = true;
			}
			else{
				LayoutParams wMidBtParam;
				
				wMidBtParam = (LayoutParams)mFeatureBtArray[wFeatureBtCurMidIndex].getLayoutParams();
				if(mScreenOrientation == 0){
					wMidBtParam.rightMargin = (int) (mFeatureButtonBetweenMarginDp * mDensity * mRequest.getDisplayRatioDP() + 0.5);
				}
				else{
					wMidBtParam.rightMargin = (int) (mFeatureButtonBetweenMarginDpLs * mDensity * mRequest.getDisplayRatioDP() + 0.5);
				}
				
				mFeatureBtArray[wFeatureBtCurMidIndex].setLayoutParams(wMidBtParam);
				
				wExecuted = true;
			}
		}
		return wExecuted;
	}
	
	/**
	 * Hides the last shown slot and clears its label, plus any dimming binding, smart DJ index or
	 * record index pointing at it. It then sets the new last slot's right margin to 0 so no gap
	 * trails the row. Returns false when no slot is shown.
	 */
	public boolean removeFeatureButton(){
		boolean wExecuted =false;
		
		if(mFeatureBtCount <= 0){
			if(D)Log.i(TAG,"Feature Button can not remove. Count is 0.");
		}
		else{
			mFeatureBtCount--;
			mFeatureBtArray[mFeatureBtCount].setVisibility(View.GONE);
			mFeatureText[mFeatureBtCount].setVisibility(View.GONE);
			
			for(int i=0;i<mFeatureBtDimConIdx.length;i++){
				if(mFeatureBtDimConIdx[i] == mFeatureBtCount){
					mFeatureBtDimConIdx[i] = -1;
					mFeatureBtDimConFlag[i] = false;
				}
                if(mSmartDjButtonNumber == mFeatureBtCount){
                    mSmartDjButtonNumber = -1;
                }
                else if(mRecordButtonNumber == mFeatureBtCount){
                    mRecordButtonNumber = -1;
                }
			}
			// Clearing the label keeps setFeatureBtDimmingFlag, which matches slots by label, from
			// finding a hidden slot.
			mFeatureText[mFeatureBtCount].setText("");

			int wFeatureBtCurLastIndex = mFeatureBtCount-1;
			if(wFeatureBtCurLastIndex < 0){
				wFeatureBtCurLastIndex = 0;
			}
			LayoutParams wLastBtParam;

			wLastBtParam = (LayoutParams)mFeatureBtArray[wFeatureBtCurLastIndex].getLayoutParams();
			
			wLastBtParam.rightMargin = 0;
			mFeatureBtArray[wFeatureBtCurLastIndex].setLayoutParams(wLastBtParam);
			
			wExecuted = true;
		}
		
		return wExecuted;
	}
	
	/**
	 * Fetches the current PlayInfo from the host and shows it through the type dispatch.
	 */
	public void updatePlayInfo(){
		
		PlayInfo	wPlayInfo = mRequest.updatePlayInfo();
		changePlayInfoLayoutByType(wPlayInfo);
	}
	

	
	/**
	 * Sets the smart DJ slot icon for modes 0 to 4; other values leave the icon as it is, and
	 * nothing happens without flag 19 or a known slot.
	 */
	public void setSmartDjButton(int aValue){
        if( mRequest.getFeatureInfo( 19 ) && mSmartDjButtonNumber != -1){
	        Button wSmartDjButton = mFeatureBtArray[mSmartDjButtonNumber];			
			if(D)Log.i(TAG,"smart dj button set");
			
			switch(aValue){
				case 0:
					wSmartDjButton.setBackgroundResource(R.drawable.bt_dj_btn_nor);
					break;
				case 1:
					wSmartDjButton.setBackgroundResource(R.drawable.bt_djh_btn_nor);
					break;
				case 2:
					wSmartDjButton.setBackgroundResource(R.drawable.bt_dje_btn_nor);
					break;
				case 3:
					wSmartDjButton.setBackgroundResource(R.drawable.bt_djr_btn_nor);
					break;
				case 4:
					wSmartDjButton.setBackgroundResource(R.drawable.bt_djs_btn_nor);
					break;
			}
        }
	}
	
	/**
	 * Sets the repeat icon for modes 0 to 4; other values keep the current icon.
	 */
	public void setRepeatButton(int aValue){

		switch(aValue){
			case 0:
				mRepeatBt.	setBackgroundResource(R.drawable.bt_repeat_btn_nor);
				break;
			case 1:
				mRepeatBt.	setBackgroundResource(R.drawable.bt_repeat1_btn);
				break;
			case 2:
				mRepeatBt.	setBackgroundResource(R.drawable.bt_shuffle_btn_nor);
				break;
			case 3:
				mRepeatBt.	setBackgroundResource(R.drawable.bt_repeat_btn_dim);
				break;
			case 4:
				mRepeatBt.	setBackgroundResource(R.drawable.bt_folder_btn);
				break;
   		}
	}
	
	/**
	 * Returns true only when the drawer was fully open and has been told to close, so the caller
	 * can consume the back press; a drawer that is still moving is left alone.
	 */
	public boolean handleBackKey(){
		boolean wIsHandled = false;
		
		if(mDrawerFunctionList.isOpened() == true){
			mDrawerFunctionList.close();
			wIsHandled = true;
		}

		return wIsHandled;
	} 
	
    public void lockFunctionListDrawer( boolean aLock ){
		if(aLock){
			mDrawerFunctionList.lock();
		}
		else{
			mDrawerFunctionList.unlock();
		}
    }
    
    /**
     * Binds feature type aBtIdx (0 to 5) to the slot whose label equals mFeatureIconText[aBtIdx],
     * taking the last match if several exist, and stores whether it should be dimmed. Nothing
     * changes when no slot carries that label. Nothing is drawn until setFeatureBtDimming runs.
     */
    public void setFeatureBtDimmingFlag(int aBtIdx,boolean aValue){
		int wCurBtIdx = -1;
		for(int i=0;i<mFeatureText.length;i++){
			if(mFeatureText[i].getText().toString().equals(mFeatureIconText[aBtIdx])){
				wCurBtIdx = i;
			}
		}
		if(wCurBtIdx != -1){
			switch(aBtIdx){
				case 0:
					mFeatureBtDimConIdx[0] = wCurBtIdx;
					mFeatureBtDimConFlag[0] = aValue;
					break;
				case 1:
					mFeatureBtDimConIdx[1] = wCurBtIdx;
					mFeatureBtDimConFlag[1] = aValue;
					break;
				case 2:
					mFeatureBtDimConIdx[2] = wCurBtIdx;
					mFeatureBtDimConFlag[2] = aValue;
					break;
				case 3:
					mFeatureBtDimConIdx[3] = wCurBtIdx;
					mFeatureBtDimConFlag[3] = aValue;
					break;
				case 4:
					mFeatureBtDimConIdx[4] = wCurBtIdx;
					mFeatureBtDimConFlag[4] = aValue;
					break;
				case 5:
					mFeatureBtDimConIdx[5] = wCurBtIdx;
					mFeatureBtDimConFlag[5] = aValue;
					break;
			}
		}
    }
	
	/**
	 * Applies each binding. Outside Bluetooth (0) and streaming (1), a flagged slot is held at 40
	 * % alpha by a fixed 0.4-to-0.4 AlphaAnimation kept with setFillAfter, its label is dimmed and
	 * the button disabled. Unflagged slots, and every slot in those two functions, return to full
	 * alpha and are enabled. Then, with flag 15 and a tuner function, the preset button is dimmed
	 * the same way while recording.
	 */
	public void setFeatureBtDimming(){
		for(int i=0;i<mFeatureBtDimConIdx.length;i++){
			if(mFeatureBtDimConIdx[i] != -1){

				if(mFeatureBtArray[mFeatureBtDimConIdx[i]] != null){

			        // no dimming for Bluetooth (0) and streaming (1)
			        if( mCurFunction != 0 && mCurFunction != 1 ){
						if(mFeatureBtDimConFlag[i] == true){
							AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
							alphaUp.setFillAfter(true);
							mFeatureText[mFeatureBtDimConIdx[i]].setTextColor(mFeatureBtTextDimColor);
							mFeatureBtArray[mFeatureBtDimConIdx[i]].startAnimation(alphaUp);
							mFeatureBtArray[mFeatureBtDimConIdx[i]].setEnabled(false);
						}
						else{
							AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
							alphaUp.setFillAfter(true);
							mFeatureText[mFeatureBtDimConIdx[i]].setTextColor(mFeatureBtTextOrgColor);
							mFeatureBtArray[mFeatureBtDimConIdx[i]].startAnimation(alphaUp);
							mFeatureBtArray[mFeatureBtDimConIdx[i]].setEnabled(true);
						}
			        }
			        else{
						AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
						alphaUp.setFillAfter(true);
						mFeatureText[mFeatureBtDimConIdx[i]].setTextColor(mFeatureBtTextOrgColor);
						mFeatureBtArray[mFeatureBtDimConIdx[i]].startAnimation(alphaUp);
						mFeatureBtArray[mFeatureBtDimConIdx[i]].setEnabled(true);
			        }
				}
			}
		}
		
		if( mRequest.getFeatureInfo( 15 )){
			// FM radio, AM radio, DAB
			if( mCurFunction == 12 || mCurFunction == 13 || mCurFunction == 14 ){
				if( mRequest.getRecState() ){
					AlphaAnimation alphaUp = new AlphaAnimation(0.4f, 0.4f);
					alphaUp.setFillAfter(true);
					mPresetBt.startAnimation(alphaUp);
					mPresetBt.setEnabled(false);
				}
				else{
					AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
					alphaUp.setFillAfter(true);
					mPresetBt.startAnimation(alphaUp);
					mPresetBt.setEnabled(true);
				}
			}
		}
	}

	/**
	 * The host's completion flag is set whether or not the image view exists.
	 */
	public void setControlBackImage(int resId){
		if (mCtrBackImage != null){ 
			mCtrBackImage.setImageResource(resId);
		}
		mRequest.setCompleteUpdateBackImageFlag(true);
	}
	
	/**
	 * Copies the current drawable to the second view and then puts the new bitmap on the main one.
	 * With animation, the new image fades in and the host's completion flag is set when the fade
	 * ends; otherwise the flag is set at once. The bitmap is kept for initView.
	 */
	public void setControlBackImage(Bitmap aBmp,boolean aIsNeedAnimation){
		Animation anim;
		
		if (mCtrBackImage != null){ 
	        mCtrBackImageBmp = aBmp;
			mCtrBackImage2.setImageDrawable(mCtrBackImage.getDrawable());
			mCtrBackImage.setImageBitmap(mCtrBackImageBmp);
			
			if(aIsNeedAnimation){
		        anim = AnimationUtils.loadAnimation(mContext, R.anim.albumart_fadein);
				anim.setAnimationListener(new AnimationListener() {
		            public void onAnimationStart(Animation animation) { }
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation arg0) {
						mRequest.setCompleteUpdateBackImageFlag(true);
		            }
		        });
				mCtrBackImage.startAnimation(anim);
			}
			else{
				mRequest.setCompleteUpdateBackImageFlag(true);
			}
		}
		else{
			mRequest.setCompleteUpdateBackImageFlag(true);
		}
	}
	
    /**
     * Width of the background image view in pixels; it reads 0 until the view has been laid out.
     */
    public int getControlBackSize(){
    	return mCtrBackImage.getWidth();
    }
}
