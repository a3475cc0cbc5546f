package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define,
		View.OnClickListener,
		RequestFromFragment, SelectSongDndListView.DropListener,SelectSongDndListView.DragListener{

	boolean D = false;
	
	/************************************************************************/
	/* LOCAL VARIABLE */
	public static Context mContext;
	int i;
	
	class UpdateDownloadProgress implements Runnable{
		
		public UpdateDownloadProgress() {
		}

		@Override
		public void run() {
			if(mUpdateDialog == null || mUpdateDialog.isShowing() == false)
				return;
			if(mCdnFirmwareInfoList.size() <= 0 || mCdnFirmwareInfoList.get(0).getImageSize() == null)
				return;
			if(mIsCdnDownloading) {
				int wImageSize 	= Integer.parseInt(mCdnFirmwareInfoList.get(0).getImageSize());
				int wProgress	= (int) (((double)(mDownloadedSize / (double)wImageSize) * 100));
				mDownloadProgressBar.setProgress(wProgress);
				mDownloadProgressText.setText(Integer.valueOf(wProgress).toString() + "%");
	
			} else {
				mDownloadProgressBar.setProgress(mOppProgress);
				mDownloadProgressText.setText(Integer.valueOf(mOppProgress).toString() + "%");
			}
		}
	}
	
	/* CDN - firmware */
	List<CdnFirmwareInfo> mCdnFirmwareInfoList = new ArrayList<CdnFirmwareInfo>();
	
	HttpURLConnection	mURLConnection;
	String				mDownloadPath 	= null;
	int					mImageTotalSize	= 0;
	int					mDownloadedSize	= 0;
	int					mOppProgress	= 0;
	boolean				mIsCdnDownloading		= false;
	boolean				mIsNeedOppTransfer		= false;
	int					mUpdateState			= 0;
	boolean				mIsOpenedUpdateCancelDialog	= false;
	boolean 			mIsNeedReconnectCdnVerChk		= false;
	boolean				mIsNeedCancelCdnUpdate	= false;
	boolean				mCdnThreadMutex			= false;
	Dialog				mUpdateDialog;
	Dialog				mCancelUpdateDialog;
	ProgressBar			mDownloadProgressBar;
	TextView			mDownloadProgressText;

	/************************************************************************/
	/* CDN THREAD AREA */
	
	class CdnDownloadThread extends Thread {
		File				mDownloadFile;
		FileOutputStream	mFileOutput;
		boolean 			mCancelFlag 	= false;
		Timer				mReadTimer		= null;
		int					mFailCount		= 0;
		
		public void run() {
			connection();
		}
		
		public void setCancelFlag(boolean aVal) {
			mCancelFlag = aVal;
		}
		
		
		synchronized void connection() {
			while(mCdnThreadMutex) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					mCdnThreadMutex = false;
					e.printStackTrace();
				}
			}
			mCdnThreadMutex = true;
			try {
				
				if(D)
					Log.d("RESPONSE", "CDN_URL : " + mCdnFirmwareInfoList.get(0).getCdnURL());
			
				URL url = new URL(mCdnFirmwareInfoList.get(0).getCdnURL());
		        mURLConnection = (HttpURLConnection) url.openConnection();
		        mURLConnection.setRequestMethod("GET");
		        mURLConnection.setRequestProperty("Connection", "Keep-Alive");
		        mURLConnection.setReadTimeout(30000);
		        mURLConnection.setDoOutput(true);
		        mURLConnection.connect();
		        
		 
		        StringBuffer sdPath = new StringBuffer();
		        sdPath.append(mContext.getFilesDir().getAbsolutePath()).append("/").append(mCdnFirmwareInfoList.get(0).getImageName());
		        File wCheckedFile = checkInFilesDir(sdPath.toString());
		        mDownloadPath 	= sdPath.toString();
		
				
				mDownloadFile	= wCheckedFile;
				mFileOutput = new FileOutputStream(mDownloadFile);
		 
		        //input stream to read file - with 16k buffer
		        InputStream inputStream = new BufferedInputStream(mURLConnection.getInputStream(), 16384);
		 
		        mImageTotalSize = mURLConnection.getContentLength();
		        if(D)
		        	Log.i("RESPONSE", "mImageTotalSize : " + mImageTotalSize);
		        byte data[] = new byte[8192];
		        mDownloadedSize 	 = 0;
		        int count;
		        mReadTimer	= null;
		        mFailCount	= 0;
		        try {
			        while ((!mIsNeedCancelCdnUpdate) && (count = inputStream.read(data)) > 0) {
			        	if(D)
			        		Log.i("RESPONSE","Read complete, " + count);
			        	if(mReadTimer != null) {
				        	mReadTimer.cancel();
				        	mReadTimer	= null;
				        }
			        	// aborts the update when the next read stalls for 60 s
			        	final TimerTask wReadTimeoutTask = new TimerTask() {
			        		public void run() {
			        			if(mURLConnection != null) {
			        				mURLConnection.disconnect();
			        				mURLConnection = null;
			        			}
								mIsNeedCancelCdnUpdate	= true;
					        	mUpdateState 			= 4;
			        			SendMessage(12, 3);
			        			Message wRenewMsg = mHandler.obtainMessage(79);
						        mHandler.sendMessage(wRenewMsg);
			        			if(D)
			        				Log.i("RESPONSE","read timeout! 60s");
			        		}
			        	};
		        	
				        mFileOutput.write(data, 0, count);
				        mDownloadedSize += count;
				       
				        while(mIsOpenedUpdateCancelDialog) {
				        	sleep(100);
				        	if(inputStream != null) {
				        		inputStream.close();
				        		inputStream = null;
				        	}
				        	mIsNeedReconnectCdnVerChk = true;
				        }
				        if(mIsNeedReconnectCdnVerChk) {
				        	// continue from the current offset with a ranged request
				        	int wStartOffset= mDownloadedSize;
				        	int wEndOffset	= mImageTotalSize - 1;
				        	mURLConnection = (HttpURLConnection) url.openConnection();
				        	mURLConnection.setRequestMethod("GET");
				        	mURLConnection.setRequestProperty("Range", "bytes=" + wStartOffset + "-" + wEndOffset);
				        	mURLConnection.setDoOutput(true);
					        mURLConnection.connect();
					        inputStream = mURLConnection.getInputStream();
					        mIsNeedReconnectCdnVerChk = false;
				        }
				        
				        mReadTimer = new Timer();
				    	mReadTimer.schedule(wReadTimeoutTask, 60000);	
				        
				        
				        if(D)
				        	Log.d("RESPONSE", "downloadedSize : " + mDownloadedSize);
				        
				        UpdateDownloadProgress	wUpdateDownloadProgress = new UpdateDownloadProgress();
				        runOnUiThread(wUpdateDownloadProgress);
			        }
			        
		        } catch (Exception e) {
		        	e.printStackTrace();
		        	if(mFailCount > 5) {
		        		if (D) Log.i("RESPONSE", "download error! 30s, fail count over" + mFailCount);
		        		
		        	} else {
		        		if (D) Log.i("RESPONSE", "download error! 30s, fail count" + mFailCount);
		        		mFailCount++;
		        		ResumeDownload();
		        	}
		        	
		        }
		        if(mUpdateState > 0) {
			        if(mDownloadedSize == Integer.parseInt(mCdnFirmwareInfoList.get(0).getImageSize())) {
			        	mIsNeedOppTransfer	= true;
			        	mUpdateState	    = 5;
			        	if (D)
			        		Log.i("RESPONSE", "download complete");
			        	
			        } else {
			        	mUpdateState 		= 4;
			        	SendMessage(12, 3);
			        	if (D)
			        		Log.i("RESPONSE", "download failed : image size is unmatched");
			        }
		        }
		        
		        sleep(2000);
		        mIsNeedCancelCdnUpdate = false;
		        if(mCancelFlag)
		        	return;
		        if(mCancelUpdateDialog != null && mCancelUpdateDialog.isShowing()) {
					mCancelUpdateDialog.dismiss();
				}
		        Message wRenewMsg = mHandler.obtainMessage(79);
		        mHandler.sendMessage(wRenewMsg);
			} catch (Exception e) {
		        e.printStackTrace();
				if(mDownloadFile != null && mDownloadFile.exists())
					mDownloadFile.delete();
				
				if(D)
        			Log.i("RESPONSE", "download failed : socket error");
				
				mIsNeedCancelCdnUpdate = false;
				mUpdateState 		   = 4;
				SendMessage(12, 3);
	        	Message wRenewMsg = mHandler.obtainMessage(79);
		        mHandler.sendMessage(wRenewMsg);
				return;
			} finally {
				mCdnThreadMutex		= false;
				if(mURLConnection != null) {
			        mURLConnection.disconnect();
			        mURLConnection = null;
				}
				if(mReadTimer != null) {
		        	mReadTimer.cancel();
		        	mReadTimer	= null;
		        }
				try{
			        if(mFileOutput != null) {
				        mFileOutput.close();
				        mFileOutput = null;
			        }
				} catch (IOException e) {
					e.printStackTrace();
	        		if(D)
	        			Log.i("RESPONSE", "downloadfile close failed");
				}
			}
		}
		
		private File checkInFilesDir(String aPath) throws IOException {
			File wBase = mContext.getFilesDir().getCanonicalFile();
			File wFile = new File(aPath);
			File wCanonical = wFile.getCanonicalFile();
			if (!wCanonical.getPath().startsWith(wBase.getPath() + File.separator))
				throw new IOException("invalid image name");
			return wFile;
		}
		
		private	void ResumeDownload() {
			try {
				 if(D)
				Log.d("RESPONSE", "CDN_URL : " + mCdnFirmwareInfoList.get(0).getCdnURL());
		
				if(mURLConnection != null) {
					mURLConnection.disconnect();
					mURLConnection = null;
				}
				int 	wStartOffset = mDownloadedSize;
				int		wEndOffset	= mImageTotalSize - 1;
				URL url = new URL(mCdnFirmwareInfoList.get(0).getCdnURL());
		        mURLConnection = (HttpURLConnection) url.openConnection();
		        mURLConnection.setRequestMethod("GET");
		        mURLConnection.setRequestProperty("Range", "bytes=" + wStartOffset + "-" + wEndOffset);
		        
		        
		        mURLConnection.setRequestProperty("Connection", "Keep-Alive");
		        mURLConnection.setReadTimeout(30000);
		        mURLConnection.setDoOutput(true);
		        mURLConnection.connect();
		
		        //input stream to read file - with 16k buffer
		        InputStream inputStream = new BufferedInputStream(mURLConnection.getInputStream(), 16384);
		        byte data[] = new byte[8192];
		        int count;
		        try {
		        while ((count = inputStream.read(data)) > 0 && (!mIsNeedCancelCdnUpdate)) {
		        	if(mReadTimer != null) {
			        	mReadTimer.cancel();
			        	mReadTimer	= null;
			        }
		        	// aborts the update when the next read stalls for 60 s
		        	final TimerTask wReadTimeoutTask = new TimerTask() {
		        		public void run() {
		        			if(mURLConnection != null) {
		        				mURLConnection.disconnect();
		        				mURLConnection = null;
		        			}
							mIsNeedCancelCdnUpdate	= true;
				        	mUpdateState 			= 4;
		        			SendMessage(12, 3);
		        			Message wRenewMsg = mHandler.obtainMessage(79);
					        mHandler.sendMessage(wRenewMsg);
		        			if(D)
		        				Log.i("RESPONSE","read timeout! 60s");
		        		}
		        	};
			        mFileOutput.write(data, 0, count);
			        mDownloadedSize += count;
			       
			        while(mIsOpenedUpdateCancelDialog) {
			        	sleep(100);
			        	if(inputStream != null) {
			        		inputStream.close();
			        		inputStream = null;
			        	}
			        	mIsNeedReconnectCdnVerChk = true;
			        }
			        if(mIsNeedReconnectCdnVerChk) {
			        	// continue from the current offset with a ranged request
			        	int wStartOffset2= mDownloadedSize;
			        	int wEndOffset2	= mImageTotalSize - 1;
			        	mURLConnection = (HttpURLConnection) url.openConnection();
			        	mURLConnection.setRequestMethod("GET");
			        	mURLConnection.setRequestProperty("Range", "bytes=" + wStartOffset2 + "-" + wEndOffset2);
			        	mURLConnection.setDoOutput(true);
				        mURLConnection.connect();
				        inputStream = mURLConnection.getInputStream();
				        mIsNeedReconnectCdnVerChk = false;
			        }
			        
			        mReadTimer = new Timer();
			    	mReadTimer.schedule(wReadTimeoutTask, 60000);	    	
			        if(D)
			        	Log.d("RESPONSE", "downloadedSize : " + mDownloadedSize);
			        
			        UpdateDownloadProgress	wUpdateDownloadProgress = new UpdateDownloadProgress();
			        runOnUiThread(wUpdateDownloadProgress);
		        }
		        } catch (Exception e) {
		        	e.printStackTrace();
		        	if(mFailCount > 5) {
		        		if (D) Log.i("RESPONSE", "download error! fail count over" + mFailCount);
		        		
		        	} else {
		        		if (D) Log.i("RESPONSE", "download error! fail count" + mFailCount);
		        		mFailCount++;
		        		ResumeDownload();
		        	}
		        	
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
