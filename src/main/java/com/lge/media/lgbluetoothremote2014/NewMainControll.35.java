package com.lge.media.lgbluetoothremote2014;

import android.os.Build;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewMainControll extends FragmentActivity implements Define, View.OnClickListener, RequestFromFragment,
        SelectSongDndListView.DragListener, SelectSongDndListView.DropListener {

    int i;
    int j;

    boolean D = false;
    private MainView sv;

    List<CdnFirmwareInfo> mCdnFirmwareInfoList = new ArrayList<CdnFirmwareInfo>();
    String cdnURL = null;
    String mResultCd = null;
    String mImageName = null;
    String mImageVer = null;
    String mImageSize = null;
    int mUpdateState = 0;
    boolean[] mTestModeCheckedFlag;
    boolean mIsHiddenMode = false;

   boolean mCdnThreadMutex = false;
   int mTestModeCurUpdateNum = 0;
   int mTestModeTotalUpdateNum = -1;

   /**
    * Checks each supported firmware slot against the CDN one at a time and collects the slots that
    * need an update in mCdnFirmwareInfoList.
    */
   class CdnVersionCheckThread extends Thread {

	   String ServerUrl;
	   String LocalPath;

	   int[] mChkIdxArray = null;
	   int mCurChkIdx;
	   boolean mCancelFlag = false;

	   /**
	    * mChkIdxArray is sized from mSupportedFirmwareCnt; the two-argument constructor leaves it
	    * null, so connection() would throw when run through that path.
	    */
	   CdnVersionCheckThread(int aIdx){
		   mCurChkIdx = aIdx;
		   mChkIdxArray = new int[sv.mSupportedFirmwareCnt];
	   }

       CdnVersionCheckThread(String serverPath, String localPath)
       {
           ServerUrl = serverPath;
           LocalPath = localPath;
       }

       @Override
       public void run()
       {
    	   connection();
       }

       public void setCancelFlag(boolean aVal){
    	   mCancelFlag = aVal;
       }

       private void checkVersion(){

			for(int i = 0; i < sv.mSupportedFirmwareCnt; i++){
		   String recieved_data=null;
		   Timer wVerChkTimer = null;
		   cdnURL = null;
			mImageVer = null;
			mImageSize = null;
			mImageName = null;
		   TimerTask wVerChkTimeoutTask = new TimerTask() {

			@Override
			public void run() {
				if(D) Log.e("RESPONSE", "30s time out");

				// Runs on the Timer thread. It sets the cancel flag that the loop checks, sets
				// state 4 and posts message 79, so the UI updates even while the read is still
				// blocked.
				mCancelFlag = true;
				mUpdateState = 4;
				SendMessage(12, 3);
				Message wRenewMsg = mHandler.obtainMessage(79);
            	mHandler.sendMessage(wRenewMsg);

			}
		    }
            ;

		   String result;
           HttpURLConnection http = null;
           try
           {

				URL url = new URL("https://firmware-cdn.example/servlet/CdnCheckBEInfoCmd.cbec");
				http = (HttpURLConnection) url.openConnection();
				http.setDefaultUseCaches(false);
				http.setDoInput(true);
				http.setDoOutput(true);
				http.setRequestMethod("POST");
				http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				// The read timeout is one second longer than the 30 second timer scheduled before
				// sending, so the timer fires first and sets the cancel flag before the socket
				// read gives up.
				http.setReadTimeout(31000);
				if (Build.VERSION.SDK_INT < 16){
					http.setRequestProperty("Accept-Encoding", "identity");
				}
				StringBuffer buffer = new StringBuffer();
				buffer.append("<REQUEST><PRODUCT_ID>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmProductID()).append("</PRODUCT_ID>");
				buffer.append("<MODEL_NM>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmModelName());
				// Hidden mode appends "T" to the model name and sends version "0" below.
				if (mIsHiddenMode)
					buffer.append("T");

				buffer.append("</MODEL_NM>");
				buffer.append("<FW_TYPE>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFWType()).append("</FW_TYPE>");
				buffer.append("<IMAGE_VER>");
				if (mIsHiddenMode)
				{
					buffer.append("0");
				}
				else
				{
					if(sv.mFirmwareIgnoreDisable)
					{
						// In test mode, once an update round has run, slots not marked in
						// mTestModeCheckedFlag send "Z" as their version instead of the real one.
						if(mTestModeCurUpdateNum > 0){
							if(D) Log.i("RESPONSE", "test mode checked flag--" + i + " : " + mTestModeCheckedFlag[i]);
							if(mTestModeCheckedFlag[i]) {
								buffer.append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion());
							}else{
								buffer.append("Z");
							}
						}else{
							buffer.append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion());
						}
					}
					else
					{
						buffer.append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion());
					}
				}
				buffer.append("</IMAGE_VER>");
				buffer.append("<IMAGE_REV>").append("A").append("</IMAGE_REV>");
				buffer.append("<KERNEL_VER>").append("").append("</KERNEL_VER>");
				buffer.append("<ROOTFS_VER>").append("").append("</ROOTFS_VER>");
				buffer.append("<DEVICE_ID>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmDeviceID()).append("</DEVICE_ID>");
				buffer.append("<IGNORE_DISABLE>").append((sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmIgnoreDisable() ? "Y" : "N")).append("</IGNORE_DISABLE>");
				buffer.append("<COUNTRY_CODE>").append(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmCountyCode()).append("</COUNTRY_CODE></REQUEST>");

				//스레드 종료
				if( mCancelFlag )
				{
					mCdnThreadMutex = false;
					if(http != null)
						http.disconnect();
					return;
				}

				if(D) Log.e("RESPONSE","Sending_data : " + buffer.toString());

				//30초 타임 아웃~ tcp socket close할 수 있게 30초 +1초
				wVerChkTimer = new Timer();
				wVerChkTimer.schedule(wVerChkTimeoutTask, 30000);

		    	//change stream to readable form
		    	OutputStreamWriter outStream = new OutputStreamWriter(http.getOutputStream());

		    	//setting output
		    	PrintWriter writer = new PrintWriter(outStream);

		    	// The XML request is sent as Base64 text, and the response is Base64-decoded below
		    	// as UTF-8.
		    	writer.write(Base64.encodeToString(buffer.toString().getBytes(), Base64.DEFAULT));
		    	//start connect
		    	writer.flush();

		    	//Reading response
		    	InputStreamReader tmp=new InputStreamReader(http.getInputStream());
		    	BufferedReader reader = new BufferedReader(tmp);
		    	StringBuilder builder = new StringBuilder();
		    	String str;
		    	while ((str = reader.readLine()) != null)
		    	{
		    		builder.append(str + "\n");
		    	}
		    	String myResult = builder.toString(); //result
		    	result =  new String( Base64.decode(myResult, Base64.DEFAULT), "UTF-8");

				recieved_data = result;

				//response data print
		    	if(D) Log.e("RESPONSE", "recieved_data : " + recieved_data);
		    	outStream.close();
		    	tmp.close();
		    }
           catch(Exception e)
           {
        	   if(D) Log.i("update_test", e.toString());

        	   // A cancelled check has already been reported, so failure is reported only when the
        	   // cancel flag is not set.
        	   if( !mCancelFlag )
        	   {
        		   mUpdateState = 4;
		       		SendMessage(12, 3);

		       		Message wRenewMsg = mHandler.obtainMessage(79);
	       			mHandler.sendMessage(wRenewMsg);
        	   }

        	  mCdnThreadMutex = false;
        	   if(http != null){
					http.disconnect();
        	   }
			}

           try {
        	   XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        	   XmlPullParser parser = factory.newPullParser();

        	   /* String, InputStream, reader 중 선택하면 됨. */
        	   InputStream istrem = new ByteArrayInputStream(recieved_data.getBytes("UTF-8"));
        	   parser.setInput(istrem, null); //InputStream ver.


        	/* parsering 시작. XmlPullParser.START_TAG는 `<' 일때
        	 exp)`<' 다음에 아무것도 없다면, XmlPullParser.START_TAG가 된다. */
        	int parserEvent = parser.getEventType();

        	String tag = null;
        	// The timer is cancelled only after a response has arrived; if the request threw, it
        	// stays scheduled and can still fire and report a timeout.
        	if(wVerChkTimer != null)
        		wVerChkTimer.cancel();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {//parsing이 끝날때까지 반복한다.
				switch (parserEvent) {

				case XmlPullParser.START_DOCUMENT: //parsing 시작할 때.
					if(D) Log.d("RESPONSE", "Parser Start");
					break;
				case XmlPullParser.START_TAG: // 태그 이름 획득. <tag>
					tag = parser.getName();
					if(D) Log.d("RESPONSE", "tag : " + tag);
					break;

				case XmlPullParser.END_TAG: //entity tag. </tag>

					break;
				case XmlPullParser.TEXT:

					if(tag.equals("CDN_URL")) {
						cdnURL = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
						if(D) Log.d("RESPONSE", "CDN_URL : " + parser.getText());
					}
					else if(tag.equals("RESULT_CD")) {
						mResultCd = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					else if(tag.equals("IMAGE_NAME")) {
						mImageName = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					else if(tag.equals("IMAGE_VER")) {
						mImageVer = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					else if(tag.equals("IMAGE_SIZE")) {
						mImageSize = parser.getText(); //tag의 값. <tag>Text</tag>의 text.
					}
					break;
				}

				parserEvent = parser.next();
			}

			if( mImageVer != null )
				mImageVer = mImageVer.substring(0, 8);

			if(D) Log.d("RESPONSE", "CDN_URL : " + cdnURL);
			if(D) Log.d("RESPONSE", "IMAGE_VER : " + mImageVer);
			if(D) Log.d("RESPONSE", "IMAGE_SIZE : " + mImageSize);
			if(D) Log.d("RESPONSE", "IMAGE_NAME : " + mImageName);

			// mResultCd is not reset per iteration, so a response without RESULT_CD reuses the
			// previous value; if it was never set, the NullPointerException goes to the catch
			// below.
			boolean equals = mResultCd.equals("900");

			if( equals ){

				if( cdnURL == null )
				{
					sv.mFirmwareInfoList.get(mChkIdxArray[i]).setmIsNeedUpdate(false);

					if( sv.mFirmwareIgnoreDisable ){
						// update 완료한 리스트에서 제외.
						mTestModeCheckedFlag[i] = false;
						if(D) Log.i("RESPONSE", "test mode checked flag[" + i + "] :" + mTestModeCheckedFlag[i]);
					}

					// On a "900" result with no CDN_URL, entries at index i and beyond are
					// dropped, so the list keeps only results for slots before i; this keeps slot
					// i aligned with the list index when a check is rerun.
					if( mCdnFirmwareInfoList.size() - 1 >= i ){
						//surplus remove
						for( int j = mCdnFirmwareInfoList.size() - 1; j >= i; j--)
							mCdnFirmwareInfoList.remove(j);
					}
				}
				else
				{
					sv.mFirmwareInfoList.get(mChkIdxArray[i]).setmIsNeedUpdate(true);
					if( sv.mFirmwareIgnoreDisable ){
						mTestModeCheckedFlag[i] = true;
						if(D) Log.i("RESPONSE", "test mode checked flag[" + i + "] :" + mTestModeCheckedFlag[i]);
					}
					// When the list already holds an entry at i, it is replaced and every later
					// entry removed; otherwise the new entry is appended, which assumes exactly i
					// entries already exist. Example: size 3, i = 1 sets index 1 and removes index
					// 2, leaving size 2.
					if( mCdnFirmwareInfoList.size() - 1 >= i ){
						// replace the entry at idx and drop the entries after it
						mCdnFirmwareInfoList.set(i, new CdnFirmwareInfo(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmType(), sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmTypeIdx(),
								cdnURL, mImageName, mImageVer, mImageSize, sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion()));
						for( int j = mCdnFirmwareInfoList.size() - 1; j >= i+1; j--)
							mCdnFirmwareInfoList.remove(j);
					}
					else{
						// 현재 업데이트 목록을 계속 생성해 나간다.
						mCdnFirmwareInfoList.add(new CdnFirmwareInfo(sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmType(), sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmFirmTypeIdx(),
								cdnURL, mImageName, mImageVer, mImageSize, sv.mFirmwareInfoList.get(mChkIdxArray[i]).getmImageVersion()));
					}

				}
			}
			else
			{
				if(D) Log.d("RESPONSE", "CDN service request error");
				sv.mFirmwareInfoList.get(mChkIdxArray[i]).setmIsNeedUpdate(false);
				if( sv.mFirmwareIgnoreDisable ){
					if(D) Log.i("RESPONSE", "test mode checked flag[" + i + "] :" + mTestModeCheckedFlag[i]);
					mTestModeCheckedFlag[i] = false;
				}
			}

			if( mCancelFlag )
			{
				mCdnThreadMutex = false;
				// restore
				cdnURL=null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;

				if(http != null)
					http.disconnect();

				return;
			}

           } catch (Exception e) {

        	   if( !mCancelFlag )
        	   {
        		   mUpdateState = 4;
		       		SendMessage(12, 3);

		       		Message wRenewMsg = mHandler.obtainMessage(79);
	       			mHandler.sendMessage(wRenewMsg);

	       			cdnURL=null;
					mImageVer = null;
					mImageSize = null;
					mImageName = null;
        	   }

        	   mCdnThreadMutex = false;
        	   if(http != null)
					http.disconnect();

				e.printStackTrace();
			}

           if(http != null)
				http.disconnect();
			}

			// The total is fixed only once, on the first completed pass, from the number of slots
			// that need an update.
			if(sv.mFirmwareIgnoreDisable){
				if(mTestModeTotalUpdateNum < 0)
					mTestModeTotalUpdateNum = mCdnFirmwareInfoList.size();
			}
       }

       synchronized void connection()
       {
    	   // This is a busy-wait on a plain boolean field, not a lock. The synchronized modifier
    	   // only locks this thread object, so two instances can both pass the check before either
    	   // sets the flag.
    	   while(mCdnThreadMutex)
    	   {
	    	   try {
	    		    Thread.sleep(100);

				} catch (InterruptedException e) {
					e.printStackTrace();

					mCdnThreadMutex = false;
				}
    	   }

    	   mCdnThreadMutex = true;

    	   mCurChkIdx = 0;

    	   int mChkCnt = 0;
    	   // index check
    	   for (int i = 0; i < 8; i++)
    	   {
    		   if(sv.mFirmwareInfoList.get(i).getmModelName() != null)
    		   {
    				mChkIdxArray[mChkCnt] = i;
    				mChkCnt++;
    		   }
    	   }

    	   checkVersion();

    	   // On cancel, no state change and no message 79 are sent here, because the timeout or
    	   // the caller has already reported.
    	   if( mCancelFlag ){
    		   mCdnThreadMutex = false;

    		   // restore all situations.
				cdnURL = null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;
    	   }
    	   else
    	   {
	    	   if(mCdnFirmwareInfoList.size() > 0){
	    		   mUpdateState = 1; //update available.
	    		   // update available check for the debug.
	    		   for( int p = 0; p < mCdnFirmwareInfoList.size(); p++ ){
	    			   if(D) Log.i("RESPONSE", "firmware " + p + " : " + mCdnFirmwareInfoList.get(p).mImageVer);
	    		   }
	    	   }
	    	   else
	    	   {
	    		   // State 2 means no update is available; the test-mode progress counter is
	    		   // reset.
	    		   mUpdateState = 2; // there is last update.
	    		   mTestModeCurUpdateNum = 0;
	    	   }

	    	   Message wRenewMsg = mHandler.obtainMessage(79);
   			   mHandler.sendMessage(wRenewMsg);


	    	   // restore all situations.
				cdnURL = null;
				mImageVer = null;
				mImageSize = null;
				mImageName = null;

				// The mutex is released last, after the shared result fields are cleared, so a
				// waiting check does not start while this one is still cleaning up.
				mCdnThreadMutex = false;
    	   }
       }

   }
}
