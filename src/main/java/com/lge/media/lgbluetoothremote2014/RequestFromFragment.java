package com.lge.media.lgbluetoothremote2014;

/**
 * Callbacks a fragment uses to query and drive its host activity; whoever implements it supplies
 * every state getter and dialog opener.
 */
public interface RequestFromFragment {
	int getCurRepeatMode();
	int getSmartDjMode();
	MainView getMainViewObj();
	boolean getIsSupportedStreaming();
	boolean getMuteState();
	String getTunerPreset();
	int getAutoRunState();
	int getTimeDisplayMode();
	int getCurFunction();
	String getConnectDeviceName();
	boolean getSppConnectionInfo();
	PlayInfo updatePlayInfo();
	
	float getDisplayRatio();
	float getDisplayRatioDP();
	boolean getUpdateFeature();
	boolean getVibration();
	boolean getPauseState();
	boolean getRecState();
	
	void runVibration();
	void closeLoadingDialog();
	boolean getResolutionSetting();
	boolean getAlarmFeature();
	boolean getPowerFeature();
	boolean getSleepFeature();
	int getFirmwareChipType();
	void updateFeatureBtDimmingInfo();
	
	// Display Setting ResolutionSetting Method
	void setResolutionSetting(boolean aResolutionSetting);
	
	/**
	 * To check mobile play state  
	 * @return PlayState
	 */
	int getMobilePlayState();
	
	// openConnectDialog Function, Connect Dialog open 
	void openConnectDialog();
	
	void clearLongTouch();
	
	int getScreenOrienation();
	void setTabFragment(String aString);
	void setFramgentSaveInstanceState(boolean aState);
	boolean getFramgentSaveInstanceState();
	void callMainResume();
	void setCompleteUpdateBackImageFlag(boolean aFlag);
	void startClockTimer();
	void endClockTimer();
	
	int getMediaPlayState();
	
	void setIsNeedScroll(boolean aFlag);
	// Auto Run Dialog
	void openAutoRunDialog();
	// Update Dialog
	void openUpdateDialog();
	// Sleep Dialog
	void openSleepDialog();
	// Alram Dialog
	void openAlarmDialog();
	// Power Dialog
	void openPowerDialog();
	// Display Dialog
	void openDisplayDialog();
	// LG Help Dialog
	void openHelpDialog();
	
	/**
	 * The index is passed through to the host; its valid range is set by the implementer.
	 */
	boolean getExtendedFeatureInfo(int aIndex);
	boolean getFeatureInfo(int aIndex);
	boolean getCompleteRecieveFeatureInfo();
	
	// Support X-Media
	boolean[] getXMediaInfo();
	// Support X-Radio
	boolean[] getXRadioInfo();
	// setVibration Method
	void setVibration(boolean aBool);
	void setHiddenMode(boolean aIsHiddenMode);
	void setFunctionListDrawerOpenFlag(boolean aMode);
	void Function_Update_CtrBackImg();
	// Preset Save 기능을 처리할 function 
	void Function_Save_Preset_Event();
	// DAB Scan 기능을 처리할 Function
	void Function_DAB_Scan_Event();
	// Mute 기능을 처리할 function
	void Function_Mute_Event();
	// Repeat 기능을 처리할 function
	void Function_Repeat_Event();
	// PlayList 기능을 처리할 function
	void Function_Play_List_Event();
	// Sound Effect 기능을 처리할 function
	void Function_Sound_Effect_Event();
	// Smart Dj 기능을 처리할 function
	void Function_Smart_Dj_Event();
	// Dj Mode 기능을 처리할 function
	void Function_DJ_Mode_Event();
	// Clear All Preset 기능을 처리할 function
	void Function_Clear_All_Preset_Event();
	// Record Copy 기능을 처리할 function
	void Function_Record_Copy_Event();
	// Control Previous Scan 기능을 처리할 function
	void Function_Control_Prev_Scan_Event(int aValue);
	// Control Play 기능을 처리할 function
	void Function_Control_Play_Event();
	//Control Next Scan 기능을 처리할 function
	void Function_Control_Next_Scan_Event(int aValue);
	// Control Volume Down 기능을 처리할 function
	void Function_Control_Volume_Down_Event(int aValue);
	// Control Volumn Up 기능을 처리할 function
	void Function_Control_Volume_Up_Event(int aValue);
	
	/**
	 * Selects a function by its name string; accepted names are defined by the implementer.
	 */
	void setFunctionByFunctionList(String Function);
}
