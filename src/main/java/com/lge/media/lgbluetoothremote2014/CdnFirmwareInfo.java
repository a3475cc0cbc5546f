/*
 * Holds one firmware entry: its type name and type index, download URL, image name, offered image
 * version and size, and the version currently installed. The constructor sets all seven fields,
 * and each field has a plain getter and setter with no checks, so nulls pass through. Versions and
 * size stay strings; nothing here parses or compares them.
 */
package com.lge.media.lgbluetoothremote2014;

public class CdnFirmwareInfo {

	String mFirmType = null; // 펌웨어 타입
	int mFirmTypeIdx = -1; // Cdn 펌웨어 타입 구분 Index
	String mCdnURL = null; // 펌웨어 URL
	String mImageName = null; // 펌웨어 이미지 이름
	String mImageVer = null; // Cdn 펌웨어 버전
	String mImageSize = null; // Cdn 펌웨어 사이즈
	String mCurImageVer = null; // 현재 펌웨어 버전
	
	/**
	 * Stores each argument as given. No other constructor is shown, so every instance starts with
	 * all seven fields set by the caller.
	 */
	public CdnFirmwareInfo(
			String aType, 
			int aTypeIdx, 
			String aURL, 
			String aName,
			String aVer, 
			String aSize,
			String aCurVer
			) {
		
		mFirmType = aType;
		mFirmTypeIdx = aTypeIdx;
		mCdnURL = aURL;
		mImageName = aName;
		mImageVer = aVer;
		mImageSize = aSize;
		mCurImageVer = aCurVer;
	}

	public String getFirmType() {
		return mFirmType;
	}

	public void setFirmType(String aVal) {
		mFirmType = aVal;
	}
	
	public int getFirmTypeIdx() {
		return mFirmTypeIdx;
	}

	public void setFirmTypeIdx(int aVal) {
		mFirmTypeIdx = aVal;
	}
	
	public String getCdnURL() {
		return mCdnURL;
	}
	
	public void setCdnURL(String aVal) {
		mCdnURL = aVal;
	}
	
	public String getImageName() {
		return mImageName;
	}
	
	public void setImageName(String aVal) {
		mImageName = aVal;
	}
	
	public String getImageVer() {
		return mImageVer;
	}
	
	public void setImageVer(String aVal) {
		mImageVer = aVal;
	}
	
	public String getImageSize() {
		return mImageSize;
	}
	
	public void setImageSize(String aVal) {
		mImageSize = aVal;
	}
	
	public String getCurImageVer() {
		return mCurImageVer;
	}
	
	public void setCurImageVer(String aVal) {
		mCurImageVer = aVal;
	}
}
