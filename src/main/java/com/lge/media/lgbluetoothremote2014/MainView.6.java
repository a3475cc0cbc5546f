package com.lge.media.lgbluetoothremote2014;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MainView extends View implements Define{
    
    Context con;
    boolean D = false;
    static int state = 93;
    static int media_state = -1;
    static int radio_state = -1;
    static boolean rec_state = false;
    int i;
    static boolean[][] Feature;
    boolean[][] mExtendedFeature;
    int[] mExtendedFeatureModeIndex = new int[24];
    static int[] Storage_State;
    static byte[] main_buffer;
    static int ptr_write_buffer = 0;
    static boolean flag_buffer_access = false;
    static int temp_buffer_index = 0;
    static int size_to_write;
    static int written_buffer_count = 0;
    static int remained_buffer_count = 0;
    
    Handler mHandler;
    InitProcessThread mInitProcessThread;
    UpdateSongListThread mUpdateSongList;
    
    int disk_type;
    
    List<FileInfo> mTotalFileList = new ArrayList<FileInfo>();
    List<FolderInfo> mFolderInfoArray = new ArrayList<FolderInfo>();
    int mSelectedFolderIndex = -1;
    
    int mCheckTypeOfReceiveListType = 0;
    // 0:Folder, 1:File, 2:Total File
    
    boolean mIsCancelState = false;
    boolean mIsNeedResend = false;
    
    boolean mDjEffectEnable = false;
    
    /**
     * Decodes the bytes from offset message_length up to, but not including, null_position. For
     * example, message_length 4 and null_position 10 copy 6 bytes. Java treats the "unicode"
     * charset as UTF-16, so a leading byte-order mark picks the byte order and big-endian is
     * assumed without one.
     */
    public static String Unescape(byte[] message,int message_length,int null_position){
        String msg = "";
        // An end past the array is cut back to the array length so the copy loop cannot read out
        // of bounds.
        if(null_position > message.length){
            null_position = message.length;
        }
        // A negative start, or an end before the start, gives an empty string instead of a
        // negative array size.
        if(message_length < 0 || null_position < message_length){
            return msg;
        }
        byte[] tempbuf = new byte[null_position-message_length];
        for(int i=0;i<null_position-message_length;i++){
            tempbuf[i] = message[i+message_length];
        }
        try {
            msg = new String(tempbuf,"unicode");     
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return msg;
    }
    
    /**
     * Same decoding as above, but it runs from message_length to the end of the array. A start
     * equal to the length gives an empty string.
     */
    public static String Unescape(byte[] message,int message_length){
        String msg = "";
        if(message_length < 0 || message_length > message.length){
            return msg;
        }
        byte[] tempbuf = new byte[message.length-message_length];
        for(int i=0;i<message.length-message_length;i++){
            tempbuf[i] = message[i+message_length];
        }
        try {
            msg = new String(tempbuf,"unicode");     
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return msg;
    }
    
    /**
     * Maps the current state and sub-state to a row of Feature and reads one flag from it. States
     * 93 and 96 use row 0. State 92 uses rows 10 to 12 for radio_state 1 to 3. State 91 uses the
     * media_state table below. Any other state or sub-state returns false.
     */
    boolean Feature_Check(int feature){
        switch(state){
            case 93 :
            case 96 :
            	return Feature[0][feature];  
            case 92 :
                switch(radio_state){
                    case 1 :
                        return Feature[10][feature];
                    case 2 :
                        return Feature[11][feature];
                    case 3 :
                        return Feature[12][feature];
                }                                              
                break;
            case 91 :
                switch(media_state){
                    case 0 :
                        return Feature[1][feature];
                    case 1 :
                        return Feature[2][feature];
                    case 2 :
                        return Feature[3][feature];
                    case 3 :
                        return Feature[4][feature];
                    case 4 :
                        return Feature[5][feature];
                    case 5 :
                        return Feature[6][feature];
                    case 6 :
                        return Feature[7][feature];
                    // media_state 7 reads row 17, and 10 to 12 read rows 13, 15 and 16, so the row
                    // numbers do not follow media_state in order. Row 14 is never read here.
                    case 7 :
                        return Feature[17][feature];
                    case 8 :
                        return Feature[8][feature];
                    case 9 :
                        return Feature[9][feature];
                    case 10 :
                        return Feature[13][feature];
                    case 11 :
                        return Feature[15][feature];
                    case 12 :
                        return Feature[16][feature]; 
                    case 13 :
                        return Feature[18][feature];
                    case 14 :
                        return Feature[19][feature];
                    case 15 :
                        return Feature[20][feature];
                    // media_state 16 has no row of its own. It is true when any of rows 18 to 20,
                    // used by media_state 13 to 15, allows the feature.
                    case 16 :
                        if(Feature[18][feature] ||Feature[19][feature] || Feature[20][feature]){
                            return true;
                        }else{
                            return false;
                        }
                    case 17 :
                        return Feature[21][feature];  
                    case 18 :
                        return Feature[22][feature];
                    case 19 :
                    	return Feature[23][feature];
                }
                break;
        }
        return false;
    }  
    
    /**
     * Same state mapping as Feature_Check, but each Feature row number goes through
     * mExtendedFeatureModeIndex first to choose the row of mExtendedFeature. Returns false while
     * mExtendedFeature is null.
     */
    boolean Extended_Feature_Check(int feature){
    	boolean tmp = false;
    	if(mExtendedFeature != null){
    		switch(state){
	            case 93 :
	            case 96 :
	            	if(mExtendedFeature[mExtendedFeatureModeIndex[0]][feature]) {
	            		tmp = true;
	            	}
	            	break;            	 
	            case 92 :
	                switch(radio_state){
	                    case 1 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[10]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 2 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[11]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 3 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[12]][feature]) {
	                    		tmp = true;
	                    	}                           	 
	                        break;
	                }                                              
	                break;
	            case 91 :
	                switch(media_state){
	                    case 0 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[1]][feature]) {
	                 		tmp = true;
	                 	}
	                        break;
	                    case 1 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[2]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 2 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[3]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 3 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[4]][feature]) {
	                    		tmp = true;
	                    	}   
	                        break;
	                    case 4 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[5]][feature]) {
	                    		tmp = true;
	                    	}   
	                        break;
	                    case 5 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[6]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 6 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[7]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 7 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[17]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 8 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[8]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 9 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[9]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 10 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[13]][feature]) {
	                    		tmp = true;
	                    	}    	
	                        break;
	                    case 11 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[15]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 12 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[16]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 13 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[18]][feature]) {
	                    		tmp = true;
	                    	}
	                        break;
	                    case 14 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[19]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    case 15 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[20]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    // Combines the mapped rows of media_state 13 to 15, as Feature_Check does.
	                    case 16 :
	                        if(mExtendedFeature[mExtendedFeatureModeIndex[18]][feature] ||mExtendedFeature[mExtendedFeatureModeIndex[19]][feature] || mExtendedFeature[mExtendedFeatureModeIndex[20]][feature]){
	                            tmp = true;
	                        }
	                        break;
	                    case 17 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[21]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    case 18 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[22]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                    case 19 :
	                    	if(mExtendedFeature[mExtendedFeatureModeIndex[23]][feature]) {
	                    		tmp = true;
	                    	} 
	                        break;
	                }
	            	break;
    		}
    	}
    	
    	return tmp;
    }
    
    /**
     * Sets mIsCancelState before the cancel request goes out, so any list data still arriving can
     * be checked against it.
     */
    public void cancelRequestFileList(){
    	byte[] action = new byte[4];
    	mIsCancelState = true;
    	action[0] = Get_Major_Type();
		action[1] = 21;
		action[2] = 1;
		action[3] = (byte)0x0f;
		Request_Send_Data(action);
		
    }
    
   /**
    * Asks for the current list again, starting after the last entry already held.
    * mCheckTypeOfReceiveListType chooses the request: 0 for folders, 1 for files of the selected
    * folder, 2 for the total file list. Start indexes go out as two bytes, high byte first. For
    * example, 300 becomes 0x01, 0x2C. Values above 65535 keep only their low 16 bits.
    */
   public void resendRequestFileList(){
    	byte[] action_type1 = new byte[6];
    	byte[] action_type2 = new byte[6];
    	byte[] action_type3 = new byte[8];
    	int wNeedDataStartIdx = 0;
    	// Cleared first so one resend is made for each time the flag was set.
    	mIsNeedResend = false;
    	switch(mCheckTypeOfReceiveListType){
    		case 0:
        		wNeedDataStartIdx = mFolderInfoArray.size();
        		action_type1[0] = Get_Major_Type();
        		action_type1[1] = 21;
        		action_type1[2] = 3;
        		action_type1[3] = 2;
        		action_type1[4] = (byte) (wNeedDataStartIdx >> 8);
        		action_type1[5] = (byte) (wNeedDataStartIdx & 0xff);
        		Request_Send_Data(action_type1);
        		break;
        	case 1:
        		// Folder 0 counts its files from zero, so the number already received is the next
        		// index.
        		if(mSelectedFolderIndex == 0){
        			wNeedDataStartIdx = mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size();
        		}
        		else{
        			
        			// A later folder with no files yet starts at the previous folder's total.
        			// Otherwise it continues one past the index of the last file received.
        			if(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size() == 0){
        				wNeedDataStartIdx = mFolderInfoArray.get(mSelectedFolderIndex - 1).getTotalFile();
        			}else{
        				wNeedDataStartIdx = ((FileInfo) mFolderInfoArray.get(mSelectedFolderIndex).getFileList().get(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size()-1)).getFileIndex() + 1;
        			}
        		}
        		
        		action_type3[0] = Get_Major_Type();
        		action_type3[1] = 21;
        		action_type3[2] = 5;
        		action_type3[3] = 7;
        		// The folder index is sent before the start index, each as two bytes, high byte
        		// first.
        		action_type3[4] = (byte) (mSelectedFolderIndex >> 8);
        		action_type3[5] = (byte) (mSelectedFolderIndex & 0xff);
        		action_type3[6] = (byte) (wNeedDataStartIdx >> 8);
        		action_type3[7] = (byte) (wNeedDataStartIdx & 0xff);
        		Request_Send_Data(action_type3);
        		
        		break;
        	case 2:
        		wNeedDataStartIdx = mTotalFileList.size();
        		action_type2[0] = Get_Major_Type();
        		action_type2[1] = 21;
        		action_type2[2] = 3;
        		action_type2[3] = 3;
        		action_type2[4] = (byte) (wNeedDataStartIdx >> 8);
        		action_type2[5] = (byte) (wNeedDataStartIdx & 0xff);
    			
        		Request_Send_Data(action_type2);
    			break;
    	}
    }
    
    /**
     * Works out which buttons are dimmed (true) from state, media_state and Storage_State, then
     * sends the result to the handler as message 70. rec_state is applied last and dims every
     * button except record.
     */
    public void updateFeatureBtDimmingInfo()
    {
    	boolean playlist_dim=false;
    	boolean record_dim=false;
    	boolean eq_dim=false;
    	boolean smartdj_dim=false;
    	boolean scan_dim=false;
    	boolean djmode_dim = false;
    	
    	if(state != 91)
    	{
    		playlist_dim = false;
    		smartdj_dim = false;
    		djmode_dim = false;
    		mDjEffectEnable = false;
    	}
    	else
    	{
    		// Playlist, smart DJ and DJ mode stay active, and the DJ effect is on, only when the
    		// storage for the current media_state is in state 2 or 4. media_state 0 uses slot 0,
    		// and 2 to 4 use slots 1 to 3.
    		if(        (media_state == 0 && (Storage_State[0] == 2 || Storage_State[0] == 4))
    			|| (   media_state == 2 && (Storage_State[1] == 4 || Storage_State[1] == 2))
    			|| (   media_state == 3 && (Storage_State[2] == 4 || Storage_State[2] == 2))
    			|| (   media_state == 4 && (Storage_State[3] == 4 || Storage_State[3] == 2))
    			)
    		{
    			playlist_dim = false;
			smartdj_dim = false;
			djmode_dim = false; 
			mDjEffectEnable = true;
    		}
    		else
    		{
    			playlist_dim = true;
			smartdj_dim = true;
			mDjEffectEnable = false;
			// With no usable storage, DJ mode stays active only when the current mode's feature 23
			// allows it.
			if(Feature_Check(23)) // DJ_MODE
    			{
    				djmode_dim = false;	
    			}
    			else
    			{
    				djmode_dim = true;	
    			}
    		}        	
    	}
    	
    	// Counts storage slots 1 to 3 whose state is 2 or higher. Slot 0 is never counted.
    	// Recording stays active only when this count is not zero.
    	int WritableStorageCount = 0;
    	
    	if (Storage_State[1] >= 2)
    		WritableStorageCount++;

    	if (Storage_State[2] >= 2)
    		WritableStorageCount++;    	

    	if (Storage_State[3] >= 2)
    		WritableStorageCount++;    	
    			
    	if(state != 91 && state != 92)
    	{
    		record_dim = false;
    	}
    	
    	switch(state)
        {
            case 91 :
            		if(media_state == 0)
            		{
            			// With disk_type 1, recording depends on Get_Major_Type. For 16, slot 0
            			// must be in state 2 or 4 and slot 2 or 3 must be at 2 or higher. For 64,
            			// slots 2 and 3 must both be at 2 or higher.
            			if(disk_type == 1) 
                        { 
                    		if((Get_Major_Type() == 16 && (Storage_State[0] == 2 || Storage_State[0] == 4))&&((Storage_State[2] >= 2 )||(Storage_State[3] >= 2)) || (Get_Major_Type() == 64 && Storage_State[2] >= 2 && Storage_State[3] >= 2)) 
                    			record_dim = false; 
                        	else
                        		record_dim = true; 
                        }
                        else
                        {
                        	if(Storage_State[0] == 2 || (Storage_State[0] == 4 && Storage_State[0] != 5))
                        	{
                        		if(WritableStorageCount != 0)
                        		{
                        			record_dim = false; 
                        		}
                        		else
                        		{
                          			 record_dim = true; 
                        		}	
                        	}
                            else
                            {
                            	record_dim = true;
                            }
                        }
            		}
            		else if(media_state == 5 || media_state == 6 || media_state == 7
                          || media_state == 8 || media_state == 9)
                    {
            			if(WritableStorageCount != 0)
        		    {
            				record_dim = false; 
        		    }
        		    else
        		    {
             			 record_dim = true; 
        		    }
                    }
            		else
            		{
            			if((Get_Major_Type() == 16 && (Storage_State[0] == 2 || Storage_State[0] == 4))&&((Storage_State[2] >= 2 )||(Storage_State[3] >= 2)) || (Get_Major_Type() == 64 && Storage_State[2] >= 2 && Storage_State[3] >= 2)) 
            			record_dim = false; 
                    	else
                    		record_dim = true; 
            			
            		}
                    break;
            case 92 :
            	if(WritableStorageCount != 0)
		        {
        			record_dim = false; 
		        }
		        else
		        {
     			 	record_dim = true; 
		        }
                break;
            default :
                break;
        }
    	
    	
        // Done after all other rules so that recording mode overrides them.
        if(rec_state) //disable all button when rec mode
        {
            playlist_dim = true;
            eq_dim = true;
            smartdj_dim = true;
            scan_dim = true;
            djmode_dim = true;
        } 
        
        Bundle dimming_data = new Bundle();
        dimming_data.putBoolean("playlist_button",playlist_dim);
        dimming_data.putBoolean("record_button",record_dim);
        dimming_data.putBoolean("eq_button",eq_dim);
        dimming_data.putBoolean("smartdj_button",smartdj_dim);
        dimming_data.putBoolean("scan_button",scan_dim);
        dimming_data.putBoolean("djmode_button",djmode_dim);
        
        // Message 70 carries the six flags under the keys set above.
        Message dimming_msg = mHandler.obtainMessage(70);
        dimming_msg.setData(dimming_data);
        mHandler.sendMessage(dimming_msg); 
    }
    

    /**
     * Rebuilds the song lists and sets mIsCompleteUpdateSongList only when no further media scan
     * is needed. Otherwise it posts message 77 and clears mIsNeedMediaScanningProcess.
     */
    class UpdateSongListThread extends Thread
    {
    	public void run()
    	{
    		mIsCompleteUpdateSongList = false;    		
    		// While the media scanner runs, the thread waits on itself. startUpdateSongListThread
    		// wakes it by notifying the same object.
    		if(isMediaScannerRunning())
    		{    			
    			try {
    				synchronized (this) {
    					wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    		
    		lt.updateSongList();
    		lt.artistList();
    		lt.albumList();
    		// auto_check is recreated with one entry per counted song, so its old contents are
    		// dropped on every update.
    		auto_check = new int[lt.count];    		
    		if(lt.cur != null)
    		{
    			lt.cur.close();
    		}
    		
    		if(mIsNeedMediaScanningProcess)
    		{
    			Message wMsg = mHandler.obtainMessage(77);
        		mHandler.sendMessage(wMsg);
        		mIsNeedMediaScanningProcess = false;
    		}
    		else
    		{
    			mIsCompleteUpdateSongList = true;
    		}
    	}    
    }
	
	/**
	 * Copies incoming bytes into the 65536-byte ring main_buffer. flag_buffer_access is false
	 * while the copy runs and becomes true afterwards. lengh is clamped to between 0 and
	 * Buffer.length.
	 */
	public void Write_Buffer_Request(int lengh,byte[] Buffer){
		if(D)Log.i("BTRemote", "***********************************************************************");
	   if(D)Log.i("BTRemote", "MainView : Write_Buffer_Request()");
	   if(D)Log.e("BTRemote", "MainView : Write_Buffer_Request() => size_of_RcvData : "+lengh);
	   if(lengh > Buffer.length){
		   lengh = Buffer.length;
	   }else if(lengh < 0){
		   lengh = 0;
	   }
	   flag_buffer_access = false;
	   for(int i = 0;i < lengh;i++){
	       main_buffer[ptr_write_buffer++] = Buffer[i];
	       // The write pointer wraps to 0 at 65536, so new data overwrites the oldest bytes.
	       if(ptr_write_buffer == 65536){
	           ptr_write_buffer = 0;
	       }
	   }	   
	   written_buffer_count += lengh;
	   if(D)Log.e("BTRemote", "MainView : Write_Buffer_Request() => written_buffer_count : "+written_buffer_count);
	   // Here the written count stops at 65536. Write_Buffer subtracts 65536 instead. For example,
	   // 65000 plus 1000 gives 65536 here and 464 there.
	   if(written_buffer_count > 65536){
		   written_buffer_count = 65536; //buffer overflow
	   }
	   remained_buffer_count -= lengh;
	   if(D)Log.e("BTRemote", "MainView : Write_Buffer_Request() => remained_buffer_count : "+remained_buffer_count);
	   if(remained_buffer_count < 0){
		   remained_buffer_count = 0;
	   }
	   flag_buffer_access = true;
	   if(D)Log.i("BTRemote", "***********************************************************************");
	}
	
	/**
	 * Same ring copy as Write_Buffer_Request, but it also takes the written length off
	 * size_to_write and temp_buffer_index, keeping each at 0 or above. It never sets
	 * flag_buffer_access to false.
	 */
	public void Write_Buffer(int lengh,byte[] Buffer){
		if(lengh > Buffer.length){
			lengh = Buffer.length;
		}else if(lengh < 0){
			lengh = 0;
		}
		for(int i = 0;i < lengh;i++){
		   main_buffer[ptr_write_buffer++] = Buffer[i];
		   if(ptr_write_buffer == 65536){
		       ptr_write_buffer = 0;
		   }
		}	   
		written_buffer_count += lengh;
		if(written_buffer_count > 65536){
			written_buffer_count -= (65536); //buffer overflow
		}
		remained_buffer_count -= lengh;
		if(remained_buffer_count < 0){
			remained_buffer_count = 0;
		}else if(remained_buffer_count > 65536){
			remained_buffer_count = 65536;
		}
		
		       size_to_write -= lengh;
		       if(size_to_write < 0){
		    	   size_to_write = 0;
		       }
		       
		       temp_buffer_index -= lengh;
		       if(temp_buffer_index < 0){
		    	   temp_buffer_index = 0;
		       }
		
		flag_buffer_access = true;
	}
	
    /**
     * Wakes the running thread if it is waiting for the media scanner. Otherwise it starts a new
     * thread, since a finished Thread cannot be restarted.
     */
    public void startUpdateSongListThread()
    {
    	if(mUpdateSongList != null && mUpdateSongList.isAlive())
    	{
    		synchronized (mUpdateSongList) 
    		{
    			mUpdateSongList.notify();
			}    		
    	}
    	else
    	{
    		mUpdateSongList = new UpdateSongListThread();
			mUpdateSongList.start();
    	}
    }
    
    /**
     * The scanner is taken as running when its provider returns a row with a non-null volume name.
     * A null cursor or no rows means it is not running.
     */
    private boolean isMediaScannerRunning() 
    {
        boolean result = false;
        Cursor cursor = con.getContentResolver().query(
                MediaStore.getMediaScannerUri(),
                new String[] {
                    MediaStore.MEDIA_SCANNER_VOLUME
                }, null, null, null);
        if (null != cursor) 
        {
            if (cursor.moveToFirst()) 
            {
                int index = cursor.getColumnIndex(MediaStore.MEDIA_SCANNER_VOLUME);
                String scanningVolume = cursor.getString(index);
                if (scanningVolume != null)
                    result = true;
            }
            cursor.close();
        }
        
        return result;
    }       
        
    /**
     * A new thread object is created on every call, and mInitProcessThread keeps only the newest
     * one.
     */
    public void startInitProcessThread()
    {
    	mInitProcessThread = new InitProcessThread(); 
        mInitProcessThread.start();    	
    }
    
}
