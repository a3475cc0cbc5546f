package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that hosts the function, clock and setting fragments, scales views by the display ratio
 * and forwards fragment requests to the shared MainView.
 */
public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
		SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {
	public static Context mContext;	
	int i;
	int screen_orientation = 0;
	
	FunctionFragment mFunctionFragment;
	ClockFragment mClockFragment;
	SettingFragment mSettingFragment;
	Dialog mLoadingDialog;
	private MainView sv;
	
	// 탭 뷰의 리사이징 정보를 뷰 ID별로 저장한다.
	HashMap<Integer, ViewResizingInfo> mTabViewHashMap = new HashMap<Integer, ViewResizingInfo>();	
	
	boolean mVolumeDisplayFlag = false;
	boolean mEqDisplayFlag = false;
	
	String TAG="MCS_LOGIC";
	/**
	 * Debug switch; while false, none of the Log calls in this class run.
	 */
	boolean D=false;
			
	boolean mIsCompleteUpdateCtrBackImage = true;
	
	// 디스플레이 사이즈가 다를 경우 비율을 뷰 사이즈 리사이징에 이용한다.
	float mDisplayRatio = 0;
	/**
	 * Scale factor for every resize below. At 0 every fixed size, margin, padding and text size
	 * collapses to 0, so it must be set before any resizing call.
	 */
	float mDisplayRatioDP = 0;
		
	private boolean mIsFragmentSaveInstance = false;
	boolean mEnableTuneIn = false;
	boolean mEnableSpotify = false;
	boolean mLoadingDialogBackKeyBlock=false;
	// 뷰 높이 변경
	public void resizingHeightOfListView(View aView) {				
		// Only views inside a LinearLayout are touched; under any other parent this does nothing.
		if (aView.getParent() instanceof LinearLayout) {	
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView
					.getLayoutParams();

			// MATCH_PARENT and WRAP_CONTENT are negative flag values, not pixels, so they are kept
			// as is. Adding 0.5 before the int cast rounds to nearest, e.g. 33 * 1.5 = 49.5 -> 50.
			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		}
	}
	
	// 뷰 사이즈 변경
	public void resizingView(View aView) {				
		if (aView.getParent() instanceof RelativeLayout) {	
			RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams) aView
					.getLayoutParams();

			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wParam.width * mDisplayRatioDP) + 0.5F);

			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wParam.leftMargin * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wParam.rightMargin * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wParam.topMargin * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wParam.bottomMargin * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof LinearLayout) {	
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView
					.getLayoutParams();

			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wParam.width * mDisplayRatioDP) + 0.5F);

			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wParam.leftMargin * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wParam.rightMargin * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wParam.topMargin * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wParam.bottomMargin * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof FrameLayout) {			
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) aView
					.getLayoutParams();

			if (wParam.width != ViewGroup.LayoutParams.MATCH_PARENT && wParam.width != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wParam.width * mDisplayRatioDP) + 0.5F);

			if (wParam.height != ViewGroup.LayoutParams.MATCH_PARENT && wParam.height != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wParam.height * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wParam.leftMargin * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wParam.rightMargin * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wParam.topMargin * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wParam.bottomMargin * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);

		} else {
			// Under any other parent the layout size and margins stay unscaled, but the padding
			// below is still scaled.
			if(D)Log.i(TAG, "resize error");
		}
		
		// Padding is scaled no matter which parent type matched.
		int wLeftPadding = (int) ((aView.getPaddingLeft() * mDisplayRatioDP) + 0.5F);
		int wRightPadding = (int) ((aView.getPaddingRight() * mDisplayRatioDP) + 0.5F);
		int wTopPadding = (int) ((aView.getPaddingTop() * mDisplayRatioDP) + 0.5F);
		int wBottomPadding = (int) ((aView.getPaddingBottom() * mDisplayRatioDP) + 0.5F);
		
		aView.setPadding(wLeftPadding, wTopPadding, wRightPadding, wBottomPadding);
	}		
	
	// 텍스트 사이즈 변경
	public void resizingText(TextView aView) {
		// getTextSize returns pixels, so the new size is set in PX. The default unit, SP, would
		// apply the font scale a second time.
		float wCurTextSize = aView.getTextSize();
		float wResizeSize = wCurTextSize * mDisplayRatioDP;
		
		aView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);		
	}
	
	/* ViewGroup을 통해 이의 자식들을 모두 리사이징한다.
	 * aGroup : layout 등 container 형식의 뷰
	*/ 
	public void allResizingView(ViewGroup aGroup) {
		int wChildCnt = aGroup.getChildCount();		
		for (int i = 0; i < wChildCnt; ++i) {
			View wChild = aGroup.getChildAt(i);		
			if (wChild instanceof ViewGroup) {
				resizingView(wChild);
				allResizingView((ViewGroup) wChild);
			} else if (wChild instanceof TextView) {
				resizingView(wChild);
				resizingText((TextView) wChild);
			} else {
				resizingView(wChild);	
			}
		}		
	}
	
	// 반복해서 리사이징될 경우 최초의 크기와 여백, 패딩 등을 재사용하기 위해 HashMap에 해당 정보들을 저장해 둔다.
	public void resizingBottomTabView(View aView) {		
		ViewResizingInfo wViewInfo;
		
		// HashMap에 해당 뷰의 리사이징 정보가 없으면 새롭게 추가하고 있으면 해당 리사이징 정보를 가져온다.
		if (mTabViewHashMap.containsKey(aView.getId()) == false) {
			// The first call records the view's unscaled state. This must happen before the view
			// is changed here.
			wViewInfo = new ViewResizingInfo(aView);
			mTabViewHashMap.put(aView.getId(), wViewInfo);
		} else {
			wViewInfo = mTabViewHashMap.get(aView.getId());
		}
				
		if (aView.getParent() instanceof RelativeLayout) {	
			RelativeLayout.LayoutParams wParam = (RelativeLayout.LayoutParams) aView
					.getLayoutParams();

			// The check uses the stored original value, so a view that started as MATCH_PARENT or
			// WRAP_CONTENT keeps whatever is currently in its params.
			if (wViewInfo.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wViewInfo.getWidth() * mDisplayRatioDP) + 0.5F);

			if (wViewInfo.getHeight() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wViewInfo.getHeight() * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wViewInfo.getLeftMargin() * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wViewInfo.getRightMargin() * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wViewInfo.getTopMargin() * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wViewInfo.getBottomMargin() * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof LinearLayout) {	
			LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) aView
					.getLayoutParams();

			
			if (wViewInfo.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wViewInfo.getWidth() * mDisplayRatioDP) + 0.5F);

			if (wViewInfo.getHeight() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wViewInfo.getHeight() * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wViewInfo.getLeftMargin() * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wViewInfo.getRightMargin() * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wViewInfo.getTopMargin() * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wViewInfo.getBottomMargin() * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);
		} else if (aView.getParent() instanceof FrameLayout) {			
			FrameLayout.LayoutParams wParam = (FrameLayout.LayoutParams) aView
					.getLayoutParams();

			
			if (wViewInfo.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getWidth() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.width = (int) ((wViewInfo.getWidth() * mDisplayRatioDP) + 0.5F);

			if (wViewInfo.getHeight() != ViewGroup.LayoutParams.MATCH_PARENT && wViewInfo.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT)
				wParam.height = (int) ((wViewInfo.getHeight() * mDisplayRatioDP) + 0.5F);

			wParam.leftMargin = (int) ((wViewInfo.getLeftMargin() * mDisplayRatioDP) + 0.5F);
			wParam.rightMargin = (int) ((wViewInfo.getRightMargin() * mDisplayRatioDP) + 0.5F);
			wParam.topMargin = (int) ((wViewInfo.getTopMargin() * mDisplayRatioDP) + 0.5F);
			wParam.bottomMargin = (int) ((wViewInfo.getBottomMargin() * mDisplayRatioDP) + 0.5F);

			aView.setLayoutParams(wParam);

		} else {
			if(D)Log.i(TAG, "resize error");
		}
		
		int wLeftPadding = (int) ((wViewInfo.getLeftPadding() * mDisplayRatioDP) + 0.5F);
		int wRightPadding = (int) ((wViewInfo.getRightPadding() * mDisplayRatioDP) + 0.5F);
		int wTopPadding = (int) ((wViewInfo.getTopPadding() * mDisplayRatioDP) + 0.5F);
		int wBottomPadding = (int) ((wViewInfo.getBottomPadding() * mDisplayRatioDP) + 0.5F);
		
		aView.setPadding(wLeftPadding, wTopPadding, wRightPadding, wBottomPadding);
		
		// Text size also comes from the stored original, e.g. original 20 px at ratio 1.5 always
		// gives 30 px, however many times this runs.
		if (aView instanceof TextView) {
			float wCurTextSize = wViewInfo.getTextSize();
			float wResizeSize = wCurTextSize * mDisplayRatioDP;
			
			((TextView)aView).setTextSize(TypedValue.COMPLEX_UNIT_PX, wResizeSize);
		}
	}
	
	
	// ViewGroup의 자식들을 저장된 최초 정보 기준으로 모두 리사이징한다.
	public void allResizingBottomTabView(ViewGroup aGroup) {
		// Same traversal as allResizingView, but every view, TextViews included, goes through the
		// cached path.
		int wChildCnt = aGroup.getChildCount();		
		for (int i = 0; i < wChildCnt; ++i) {
			View wChild = aGroup.getChildAt(i);				
			if (wChild instanceof ViewGroup) {
				resizingBottomTabView(wChild);
				allResizingBottomTabView((ViewGroup) wChild);
			} else {
				resizingBottomTabView(wChild);				
			}
		}		
	}
	
	
	
	/**
	 * Looks for any of three store package names. GET_UNINSTALLED_PACKAGES also lists packages
	 * removed while their data was kept. The loop stops at the first match.
	 */
	public static boolean isGooglePlayInstalled(Context context) {
	       PackageManager pm = context.getPackageManager();

	       boolean app_installed = false;
	       List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
	       for (PackageInfo packageInfo : packages) {

	           if(packageInfo.packageName.equals("com.google.market") || 
	           		packageInfo.packageName.equals("com.google.vending") || 
	           		packageInfo.packageName.equals("com.android.vending"))
	           {
	               app_installed = true;
	               break;
	           }
	       } 
	       return app_installed;
	   }
	
	/**
	 * Only apps with a launcher activity are found, and the package name must match exactly.
	 * mContext must be an Activity when this runs.
	 */
	public boolean CheckInstalledApp(String a_str) {
		PackageManager w_manager = ((Activity)mContext).getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// 기기에 설치된 어플리케이션 리스트를 읽어온다.
		List<ResolveInfo> apps = w_manager.queryIntentActivities(mainIntent, 0);

		// 설치된 어플리케이션 중 해당 패키지가 있는지 확인한다.
		final int w_count = apps.size();
		for (int i = 0; i < w_count; i++) {
			ResolveInfo info = apps.get(i);			
			if(info.activityInfo.packageName.toString().equals(a_str)){
				return true;
			}
		}		
		
		return false;
	}
	
	// ###########################################################################
	// 각 프래그먼트 컨트롤 함수 RequestFromFragment를 통한 통신
	// ###########################################################################
	
	public void FunctionFragment_setControlBackImage(Bitmap wBmp, boolean aIsNeedAnimation) {
		// Every FunctionFragment_ method is a no-op until setTabFragment("Function") has stored a
		// non-null fragment.
		if (mFunctionFragment != null)
			mFunctionFragment.setControlBackImage(wBmp, aIsNeedAnimation);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_setFeatureBtDimming(int aBtIdx, boolean aValue) {
		if (mFunctionFragment != null) {
			if (aValue)
				mFunctionFragment.setFeatureBtDimmingFlag(aBtIdx, true);
			else
				mFunctionFragment.setFeatureBtDimmingFlag(aBtIdx, false);
		} else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_setFeatureBtDimming() {
		if (mFunctionFragment != null)
			mFunctionFragment.setFeatureBtDimming();			
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_lockFunctionListDrawer(boolean aLock) {
		if (mFunctionFragment != null)
			mFunctionFragment.lockFunctionListDrawer(aLock);			
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_updateMuteBt() {
		if (mFunctionFragment != null)
			mFunctionFragment.displayMute(MainView.Volume_mute);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	/**
	 * With no fragment this reports the back key as not handled.
	 */
	public boolean FunctionFragment_handleBackKey() {
		boolean isHandle=false;
		if (mFunctionFragment != null)
			isHandle=mFunctionFragment.handleBackKey();
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
		return isHandle;
	}
	
	public void FunctionFragment_updateFunctionView() {
		if (mFunctionFragment != null)
			mFunctionFragment.updateFunctionView();
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_setRepeatButton(int aValue) {
		if (mFunctionFragment != null)
			mFunctionFragment.setRepeatButton(aValue);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
		
	public void FunctionFragment_setSmartDjButton(int aValue)
	{
		if (mFunctionFragment != null)
			mFunctionFragment.setSmartDjButton(aValue);
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	/**
	 * Play info is not redrawn while the volume or EQ display is showing, so it does not overwrite
	 * that text.
	 */
	public void FunctionFragment_updatePlayInfo() {
		if (mFunctionFragment != null) {
			if (mVolumeDisplayFlag == false && mEqDisplayFlag == false)
				mFunctionFragment.updatePlayInfo();			
		} else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	/**
	 * Volume 0 shows "VOL MIN", the maximum level shows "VOL MAX", and anything else shows the
	 * number, e.g. "VOL 12".
	 */
	public void FunctionFragment_displayVolume() {
		if (mFunctionFragment != null) {
			if (MainView.volume == 0) {
				mFunctionFragment.displayVolume("VOL MIN");
			} else if(MainView.volume == MainView.volume_level_max) {
				mFunctionFragment.displayVolume("VOL MAX");
			} else {
				mFunctionFragment.displayVolume("VOL " + MainView.volume);
			}
		} else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void FunctionFragment_displayEq() {
		if (mFunctionFragment != null) 
			mFunctionFragment.displayEq(sv.mEqText);		
		else
			if(D)Log.i("UI_test", "mFunctionFragment is null");
	}
	
	public void ClockFragment_setCurrentTime() {
		if (mClockFragment != null) {
			mClockFragment.setCurrentTime();				
		} else
			if(D)Log.i("UI_test", "mClockFragment is null");
	}
	
	public void SettingFragment_setAutoRunState(int aState) {
		if (mSettingFragment != null) {
			mSettingFragment.setAutoRunState(aState);
		} else
			if(D)Log.i("UI_test", "mSettingFragment is null");
	}
	
	public void SettingFragment_setResolutionSet(boolean aValue){
		if (mSettingFragment != null)
			mSettingFragment.setResolutionSetting(aValue);
		else
			if(D)Log.i("UI_test", "mSettingFragment is null");
	}
	
	public void SettingFragment_updateSettingTab() {
		if (mSettingFragment != null) 
			mSettingFragment.updateSettingTab();		
		else
			if(D)Log.i("UI_test", "mSettingFragment is null");
	}
	

	// ###########################################################################
	// 프래그먼트 통신시 공용으로 사용되는 함수(RequestFromFragment 상속)
	// ###########################################################################
	
	@Override
	public void setTabFragment(String tag) {
		// mContext is static. Until it is set, no fragment reference is stored.
		if (mContext == null) {							
			if(D)Log.i("UI_test", "mContext is null");
			return;
		}
		
		// 태그에 해당하는 fragment를 찾아 저장한다.
		if (tag.equals("Function")) {
			// findFragmentByTag returns null if no fragment with that tag has been added yet,
			// which leaves the forwarding methods as no-ops.
			mFunctionFragment = (FunctionFragment) ((FragmentActivity) mContext)
					.getSupportFragmentManager().findFragmentByTag("Function");
		} else if (tag.equals("Clock")) {				
			mClockFragment = (ClockFragment) ((FragmentActivity) mContext)
					.getSupportFragmentManager().findFragmentByTag("Clock");
		} else if (tag.equals("Setting")) {				
			mSettingFragment = (SettingFragment) ((FragmentActivity) mContext)
					.getSupportFragmentManager().findFragmentByTag("Setting");
		} else
			if(D)Log.i("UI_test", "fragment set error!");
	}
	

	@Override
	public MainView getMainViewObj() {
		return sv;
	}

	@Override
	public boolean getSppConnectionInfo() {
		return MainView.spp_connected;
	}

	@Override
	public boolean getResolutionSetting() {
		return MainView.option_maximize;
	}

	@Override
	public int getScreenOrienation() {
		// Falls back to this activity's own orientation field while sv is null.
		return sv!=null?sv.screen_orientation:screen_orientation;
	}

	@Override
	public float getDisplayRatio() {
		return mDisplayRatio;
	}

	@Override
	public float getDisplayRatioDP() {
		return mDisplayRatioDP;
	}

	@Override
	public void runVibration() {
		Vibration();
	}

	@Override
	public void setFramgentSaveInstanceState(boolean aValue) {
		mIsFragmentSaveInstance = aValue; 
	}

	@Override
	public boolean getFramgentSaveInstanceState() {
		return mIsFragmentSaveInstance;
	}
	
	@Override
	public void callMainResume() {
		// Runs this activity's onResume directly, outside the normal lifecycle.
		onResume();
	}

	@Override
	public void setFunctionListDrawerOpenFlag(boolean aVal) {
		// Unlike the fragment wrappers, this and the other sv accessors have no null check, so sv
		// must be set before fragments call them.
		sv.mIsOpenedFunctionListDrawer = aVal;
	}

	@Override
	public int getMobilePlayState() {
		return MainView.mobile_play_state;
	}

	@Override
	public boolean getCompleteRecieveFeatureInfo() {
		return sv.mIsCompleteReceiveFeatureInfo;
	}

	@Override
	public void closeLoadingDialog() {
		// The back-key block is cleared even when no dialog is showing.
		mLoadingDialogBackKeyBlock=false;
		if(mLoadingDialog!=null){	
			if(mLoadingDialog.isShowing())
				mLoadingDialog.dismiss();			
		}
	}

	@Override
	public void setIsNeedScroll(boolean aValue) {
		if(aValue){
			sv.mIsNeedScrolling = true;
		}else{
			// Turning scrolling off also stops timer 11 when the elapsed timer is flagged to end.
			sv.mIsNeedScrolling = false;
			// 경과 시간 타이머 종료
			if(sv.mIsNeedElaspedTimerEnd)
				sv.Timer_Destory(11);
		}
	}

	@Override
	public void setCompleteUpdateBackImageFlag(boolean aValue) {
		mIsCompleteUpdateCtrBackImage = aValue;
	}

	@Override
	public int getMediaPlayState() {
		return MainView.media_play_state;
	}

	@Override
	public int getCurFunction() {
		return sv.mCurFunction;
	}
	
	// 스피커의 해당 피쳐 여부 리턴
		@Override
		public boolean getFeatureInfo(int id) {
			return sv.Feature_Check(id);
			
		}
		
		// 스피커의 확장 피쳐 여부 리턴
		@Override
		public boolean getExtendedFeatureInfo(int id) {
			return sv.Extended_Feature_Check(id);
		}
		
		// 리핏 모드 값 리턴 프래그먼트용 (state 93일 때는 모바일 리핏 값)
		@Override
		public int getCurRepeatMode() {
			// In state 93 the mobile's repeat index is reported instead of the speaker's.
			return (MainView.state == 93?sv.Mobile_Repeat_index:MainView.Repeat_index);
		}
		
		// 스마트Dj 모드 값 리턴 프래그먼트용
		@Override
		public int getSmartDjMode() {
			return MainView.SmartDJIndex;
		}
		@Override
		public boolean [] getXMediaInfo() {
			return MainView.xMedia;
		}

		@Override
		public boolean [] getXRadioInfo() {
			return MainView.xRadio;
		}
		
		// 스피커의 mute 상태 값 리턴
		@Override
		public boolean getMuteState() {
			return MainView.Volume_mute;
		}
		
		// 일시정지 상태를 리턴
		@Override
		public boolean getPauseState() {
			return sv.pause_display_flag;
		}
		
		@Override
		public boolean getRecState() {
			return MainView.rec_state;
		}
		
		// 튜너 프리셋값 리턴
		@Override
		public String getTunerPreset() {
			return sv.mTunerPreset;
		}

		@Override
		public boolean getIsSupportedStreaming() {
			// Returns false when the speaker has no internet stream service. In that case the
			// TuneIn and Spotify flags keep their previous values.
			boolean isSupportedStreaming=false;
			if(MainView.bInternetStreamService==true)
			{
				// Both app checks run before the OR, so both flags are always refreshed when the
				// service is present.
				mEnableTuneIn = CheckInstalledApp("tunein.player");
				mEnableSpotify = CheckInstalledApp("com.spotify.mobile.android.ui");
				isSupportedStreaming = isGooglePlayInstalled(mContext)||mEnableTuneIn||mEnableSpotify;
			}
			
			return isSupportedStreaming;
		}
}
