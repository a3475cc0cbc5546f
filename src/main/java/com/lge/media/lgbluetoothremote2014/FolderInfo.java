/*
 * Holds one folder's index, name, path, track count and list of FileInfo entries as plain mutable
 * fields set and read through accessors. The stored count is set on its own and is not derived
 * from the list.
 */
package com.lge.media.lgbluetoothremote2014;

import java.util.ArrayList;
import java.util.List;

// 폴더 정보
public class FolderInfo {

	// Folder Index
	private int mFolderIndex = 0;
	// Folder Name
	private String mFolderName = new String();
	// Folder Path
	private String mFolderPath = new String();
	// Folder내 Music Total갯수
	private int mTotalFile = 0;
	// Folder내 Music List
	private List<FileInfo> mFileList = new ArrayList<FileInfo>();

	public void setFolderIndex(int aValue) {
		this.mFolderIndex = aValue;
	}

	public void setFolderName(String aValue) {
		this.mFolderName = aValue;
	}

	public void setFolderPath(String aValue) {
		this.mFolderPath = aValue;
	}

	public void setTotalFile(int aValue) {
		this.mTotalFile = aValue;
	}

	public int getFolderIndex() {
		return mFolderIndex;
	}

	public String getFolderName() {
		return mFolderName;
	}

	public String getFolderPath() {
		return mFolderPath;
	}

	public int getTotalFile() {
		return mTotalFile;
	}

	/**
	 * Returns the live list itself, so callers fill or change this folder's entries by adding to
	 * it directly.
	 */
	public List<FileInfo> getFileList() {
		return mFileList;
	}
}
