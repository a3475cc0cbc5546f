/*
 * Mutable record of a device's firmware details: firmware type, product ID, model name, version
 * strings, device ID, country code and several flags. The long constructor fills in the
 * descriptive fields, and the two-argument constructor sets only the type and its index, leaving
 * the rest null or false. All accessors assign or return the fields directly, with no validation.
 */
package com.lge.media.lgbluetoothremote2014;

public class FirmwareInfo {

	String mFirmType = null; 
	String mProductID = null;
	String mModelName = null;
	String mFWType = null;
	String mImageVersion = null;
	String mKernelVersion = null;
	String mRootFS = null;
	String mDeviceID = null;
	boolean mIgnoreDisable = false;
	String mCountryCode = null;
	boolean mCompleteResEnable = false;	
	boolean mIsSupported = false;
	boolean mIsNeedUpdate = false;
	/**
	 * Stays -1 when the long constructor is used, because that constructor does not set it.
	 */
	int mFirmTypeIdx = -1;
	
	public FirmwareInfo(String aFirmType, 
						 String product, 
						 String modelName,
						 String fwType,
						 String imageVersion,
						 String kernelVersion,
						 String rootFS,
						 String deviceID,
						 boolean ignoreDisable,
						 String countryCode,
						 boolean completeResEnable) 
	{
		mFirmType = aFirmType;
		mProductID = product;
		mModelName = modelName;
		mFWType = fwType;
		mImageVersion = imageVersion;
		mKernelVersion = kernelVersion;
		mRootFS = rootFS;
		mDeviceID = deviceID;
		mIgnoreDisable = ignoreDisable;
		mCountryCode = countryCode;
		mCompleteResEnable = completeResEnable;
	}	
	
	/**
	 * The reassignments below repeat the field initialisers, so these fields keep their defaults.
	 */
	public FirmwareInfo(String aFirmType, int aFirmTypeIdx) {
		mFirmType = aFirmType;
		mKernelVersion = null;
		mRootFS = null;
		mIgnoreDisable = false;
		mFirmTypeIdx = aFirmTypeIdx;
	}
	
	/**
	 * Wipes the per-device details but keeps mFirmType, mFirmTypeIdx, mIgnoreDisable and
	 * mIsSupported, so the object still identifies its firmware type after a clear.
	 */
	public void clear() {
		mProductID = null;
		mModelName =null;
		mFWType = null;
		mImageVersion = null;
		mKernelVersion = null;
		mRootFS = null;
		mDeviceID = null;
		mCountryCode = null;
		mCompleteResEnable = false;
		mIsNeedUpdate = false;
	}
	
	public String getmFirmType() {
		return mFirmType;
	}
	public void setmFirmType(String aVal) {
		this.mFirmType = aVal;
	}
	public String getmProductID() {
		return mProductID;
	}
	public void setmProductID(String mProductID) {
		this.mProductID = mProductID;
	}
	public String getmModelName() {
		return mModelName;
	}
	public void setmModelName(String mModelName) {
		this.mModelName = mModelName;
	}
	public String getmFWType() {
		return mFWType;
	}
	public void setmFWType(String mFWType) {
		this.mFWType = mFWType;
	}
	public String getmImageVersion() {
		return mImageVersion;
	}
	public void setmImageVersion(String mImageVersion) {
		this.mImageVersion = mImageVersion;
	}
	public String getmKernerlVersion() {
		return mKernelVersion;
	}
	public void setmKernerlVersion(String mKernerlVersion) {
		this.mKernelVersion = mKernerlVersion;
	}
	public String getmRootFS() {
		return mRootFS;
	}
	public void setmRootFS(String mRootFS) {
		this.mRootFS = mRootFS;
	}
	public String getmDeviceID() {
		return mDeviceID;
	}
	public void setmDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}
	public boolean getmIgnoreDisable() {
		return mIgnoreDisable;
	}
	/**
	 * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setmIgnoreDisable(Boolean mIgnoreDisable) {
		this.mIgnoreDisable = mIgnoreDisable;
	}
	public String getmCountyCode() {
		return mCountryCode;
	}
	public void setmCountyCode(String mCountyCode) {
		this.mCountryCode = mCountyCode;
	}
	public boolean getmIsSupported() {
		return mIsSupported;
	}
	public void setmIsSupported(boolean aVal) {
		this.mIsSupported = aVal;
	}
	public boolean getmCompleteResEnable() {
		return mCompleteResEnable;
	}
	public void setmCompleteResEnable(boolean aVal) {
		this.mCompleteResEnable = aVal;
	}
	public boolean getmIsNeedUpdate() {
		return mIsNeedUpdate;
	}
	public void setmIsNeedUpdate(boolean aVal) {
		this.mIsNeedUpdate = aVal;
	}
	public int getmFirmTypeIdx() {
		return mFirmTypeIdx;
	}
	public void setmFirmTypeIdx(int aVal) {
		this.mFirmTypeIdx = aVal;
	}
}
