/*
 * Plain holder pairing an integer file index with a file name; the accessors read and write both
 * fields without any checks.
 */
package com.lge.media.lgbluetoothremote2014;

public class FileInfo {
	
	private int mFileIndex;
	private String mFileName;
	
	public int getFileIndex() {
		return mFileIndex;
	}
	public String getFileName() {
		return mFileName;
	}
	public void setFileIndex(int aValue) {
		this.mFileIndex = aValue;
	}
	public void setFileName(String aValue) {
		this.mFileName = aValue;
	}
}
