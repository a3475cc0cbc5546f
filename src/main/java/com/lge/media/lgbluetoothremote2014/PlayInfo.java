package com.lge.media.lgbluetoothremote2014;

// Play State Information class
public class PlayInfo implements Define {

	// Display Mode
	private int mInfoType = 0;
	// 좌측 하단 Text정보
	private String mPlayTopText = "";
	// 중간 Text정보
	private String mPlayLeftText = "";
	// Display역할을 하는 OSD 화면에 표시하기 위한 Text 정보
	private String mPlayMidText = "";
	// Play에서의 File Time 정보 
	private String mPlayRightText = "";
	// Record에서의 File Time 정보
	private String mPlayRecText = "";
	// Record Mode 정보 (Operation Mode 변경 시 이 값 참조해야함)
	private boolean mIsRecMode = false;
	
	/**
	 * Plain holder; getters return whatever the setters last stored, with no checks.
	 */
	public int getInfoType() { return mInfoType; }
	public String getTopText() { return mPlayTopText; }
	public String getLeftText() { return mPlayLeftText; }
	public String getMidText() { return mPlayMidText; }
	public String getRightText() { return mPlayRightText; }
	public String getRecText() { return mPlayRecText; }
	public boolean getIsRecMode() { return mIsRecMode; }
		
	public void setInfoType (int aValue) { this.mInfoType = aValue; }
	public void setTopText (String aValue) { this.mPlayTopText = aValue; }
	public void setLeftText (String aValue) { this.mPlayLeftText = aValue; }
	public void setMidText (String aValue) { this.mPlayMidText = aValue; }
	public void setRightText (String aValue) { this.mPlayRightText = aValue; }
	public void setRecText (String aValue) { this.mPlayRecText = aValue; }
	/**
	 * Per the field comment, operation-mode changes should read this flag.
	 */
	public void setIsRecMode (boolean aValue) { this.mIsRecMode = aValue; }
}
