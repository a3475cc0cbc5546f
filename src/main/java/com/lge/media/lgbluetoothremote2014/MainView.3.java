package com.lge.media.lgbluetoothremote2014;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainView extends View implements Define
{
	// handler for message
    Handler mHandler;
    
	list lt;
	int i;
	
	int last_mode_buf = 93;	// 모드 백업 버퍼 
	
	static int state = 93;
	static boolean spp_connected = false;
	
	int song_random;
	static boolean autocount_true = false;
	static int volume_level_max;
	static int media_state = -1;
	static int radio_state = -1;
	static String Device_Name = "";
	
	// 곡 리스트 스크롤 처리 부분
	boolean scroll_stop = false;
	int scroll_start_index;
	int last_select_state;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	// preset 채널 리스트 처리
	String last_input_index;
	List<String> Preset_Item_Index = new ArrayList<String>();
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// methods for normal playing
	static MediaPlayer mp;
	static Random rand;
	
	
	// 볼륨 버튼 지속 입력 딜레이 처리 하기
	boolean mIsReceivedVolUpRes = true;
	boolean mIsReceivedVolDownRes = true;
	
	boolean mIsNeedElaspedTimerEnd = true;
	Timer mVolumeAutoResTimer;
	
	Timer rew_timer;
	Timer ff_timer;
	Timer volume_timer;
	Timer preset_channel_timer;
	Timer list_renew_timer;
	Timer preset_list_renew_timer;
	Timer scroll_increase_timer;
	Timer scroll_sleep_timer;
	Timer elapsed_timer;
	
	Timer mDjEffectScratchTimer;
	
	// list 변화가 있을 때 인덱스도 증가 하기
    boolean scroll_index_increase = false;
    
    boolean D = false;
    String TAG = "MCS_LOGIC";
    
    // 수신한 리스트 내 폴더 구성 정보 
    List<FileInfo> mTotalFileList = new ArrayList<FileInfo>();
    List<FolderInfo> mFolderInfoArray = new ArrayList<FolderInfo>();
    
    // 수신한 리스트 구성 타입 (0: 폴더 리스트, 1: 폴더 내부 리스트, 2: 전체 파일 리스트)
    int mCheckTypeOfReceiveListType = 0;	
    int mSelectedFolderIndex = -1;
	
	// 현재 DJ 이펙트 scratch 값
	int mDjEffectScratch = 1; 
	boolean mIsOpenedFunctionListDrawer = false;

	/**
	 * Advances to the next track of the list selected by lt.Type_save_song and plays it. Past the
	 * end it wraps to index 0, so with 5 saved songs, position 4 goes to 0. Type 0 walks the total
	 * lists and types 2, 5 and 7 walk the save lists. Any other type leaves the position unchanged
	 * and plays nothing.
	 */
	public void nextSong()
	{
		last_select_state = 6;
		
		if (D)
			Log.i("BTRemote", "***********************************************************************");
		if (D)
			Log.i("BTRemote", "MainView : nextSong() ");
		if (D)
			Log.i("BTRemote", "***********************************************************************");
		if(D) Log.i(TAG,"In NextSong(), lt.currentPosition: " +lt.currentPosition +", lt.path_list_total.get(lt.currentPosition): " +lt.path_list_total.get(lt.currentPosition));
			
		// This reads path_list_total even when the save lists are in use, so currentPosition must
		// also be a valid index into path_list_total or get() throws.
		if (lt.path_list_total.get(lt.currentPosition) != null) {
			switch (lt.Type_save_song) {
			case 0:
				// The bound is checked against the song list but the path is read from the path
				// list, so the two lists must be kept the same length.
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_total.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_total.get(lt.currentPosition));
				} else {
					song_random();
					PlaySound(lt.path_list_total.get(lt.currentPosition));
				}
				break;
			case 2:
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_save.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				} else {
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				}
				break;
			case 5:
				if (D)
					Log.i("BTRemote", "***********************************************************************");
				if (D)
					Log.i("BTRemote", "MainView : nextSong() => PLAY_SONG ");
				if (D)
					Log.i("BTRemote", "***********************************************************************");
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_save.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				} else {
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				}
				break;
			case 7:
				lt.currentPosition += 1;
				
				if(lt.currentPosition >= lt.song_list_save.size()) {
					lt.currentPosition = 0;
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition)); 						
				} else {
					song_random();
					PlaySound(lt.path_list_save.get(lt.currentPosition));
				}
				break;
			default:
				break;
			}
   		}
	}
  
  /**
   * Steps back one track in the list chosen by lt.Type_save_song. Below 0 it wraps to the last
   * index, so with 5 songs, position 0 goes to 4. An empty list gives -1, and get(-1) throws.
   */
  public void prevSong() {
      if (D)
			Log.i("BTRemote", "***********************************************************************");
      if (D)
			Log.i("BTRemote", "MainView : nextSong() ");
        if (D)
			Log.i("BTRemote", "***********************************************************************");
	  // 7 marks the last action as previous, the counterpart of the 6 set in nextSong.
	  last_select_state = 7;
      if (lt.path_list_total.get(lt.currentPosition) != null) {
          switch (lt.Type_save_song) {
          case 0:

              lt.currentPosition -= 1;

              if (lt.currentPosition < 0) {
            	  lt.currentPosition = lt.song_list_total.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_total.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_total.get(lt.currentPosition));
              }
              break;
          case 2:
        	  lt.currentPosition -= 1; 
		
        	  if (lt.currentPosition < 0) {
              	  lt.currentPosition = lt.song_list_save.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              }
              break;
          case 5:
        	  
        	  lt.currentPosition -= 1;
        	  
              if (lt.currentPosition < 0) {
              	  lt.currentPosition = lt.song_list_save.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              }
        	  
        	  break;
          case 7:
        	  
        	  lt.currentPosition -= 1;
        	  
              if (lt.currentPosition < 0) {
              	  lt.currentPosition = lt.song_list_save.size() - 1;
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              } else {
                  song_random();
                  PlaySound(lt.path_list_save.get(lt.currentPosition));
              }
        	  
        	  break;
          default:
        	  break;
          }
      }
  }
	
	/**
	 * Returns a value from 0 to num-1. rand must be assigned first, and num must be positive or
	 * nextInt throws.
	 */
	public static int rand(int num) { return rand.nextInt(num); }
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 맨 처음 연결할 때, 코멘드 셋팅
	public void set_command_use(String Name) {
		if (D)
			Log.i("BTRemote", "*************************************************");
		if (D)
			Log.i("BTRemote", "MainView : set_command_use()");
		if (D)
			Log.i("BTRemote", "*************************************************");
		
		spp_connected = true;
		Device_Name = Name;
				
		byte[] buffer = {0x00, 0x0E, 0x00};
		Request_Send_Data(buffer);
	}

	// 메시지 보내기
	public void Request_Send_Data(byte [] buffer) {
		if (D)
			Log.i("BTRemote", "*************************************************");
		if (D)
			Log.i("BTRemote", "MainView : Request_Send_Data()");
		if (D)
			Log.i("BTRemote", "*************************************************");
		
		Bundle bundle = new Bundle(); 
		Message msg = mHandler.obtainMessage(30);
		bundle.putByteArray("buffer",buffer);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
    }
	
	// 현재 모드로 Major type 결정, 결정되지 않으면 백업 모드 기준으로 결정
	public byte Get_Major_Type() {
		boolean checkRadio = false;
		
		switch(state){
			// For mode 91, media_state 0..19 maps to a fixed byte. Any other media_state falls
			// through to the radio check.
			case 91:
				switch (media_state) {
					case 0: return 16;
					case 1: return 32;
					case 2: return 48;
					case 3: return 64;
					case 4: return 65;
					case 5: return 80;
					case 6: return 81;
					case 7: return 82;
					case 8: return 96;
					case 9: return 112;
					// Values above 127 do not fit a Java byte and are written as negatives. For
					// example, -112 is the byte 0x90.
					case 10: return -112;
					case 11: return -96;
					case 12: return -80;
					case 13: return -64;
					case 14: return -63;
					case 15: return -62;
					case 16: return -61;
					case 17: return -48;
					case 18: return -47;
					case 19: return -32;
					default: break;
				}
				checkRadio = true;
				break;
				
			// Mode 92 decides only from radio_state.
			case 92: 
				checkRadio = true;
				break;
				
			case 93: 
				return 7;
				
			case 96:
				return 8;
				
			default:
				break;
		}
		
		if(checkRadio) {
			switch (radio_state) {
				// radio_state 1..3 gives the bytes -127..-125.
				case 1: return -127;
				case 2: return -126;
				case 3: return -125;
				default: break;
			}
		}
		
		// The backup table stops at media_state 12, while the live table goes up to 19. So states
		// 13..19 map only while state is 91.
		switch(last_mode_buf)
		{
			case 91:
				switch (media_state) {
					case 0: return 16;
					case 1: return 32;
					case 2: return 48;
					case 3: return 64;
					case 4: return 65;
					case 5: return 80;
					case 6: return 81;
					case 7: return 82;
					case 8: return 96;
					case 9: return 112;
					case 10: return -112;
					case 11: return -96;
					case 12: return -80;
					default: break;
				}
				break;
				
			case 92: 
				break;
				
			case 93: 
				return 7;
				
			case 96:
				return 8;
				
			default:
				// An unknown backup mode returns -1 at once and skips the radio check below,
				// unlike mode 92.
				return -1;
		}
		
		switch (radio_state) {
			case 1: return -127;
			case 2: return -126;
			case 3: return -125;
			default: break;
		}
		
		return -1;
	}
	
	/**
	 * Starts the repeating task picked by sel. Each timer field is checked first, so a second call
	 * with the same sel does not start a second timer. The exceptions are 11, which always creates
	 * a new elapsed_timer, and 10, which runs only once. Every task runs on a Timer thread and
	 * reaches the UI only through mHandler.
	 */
	public void Timer_Setting(int sel)
    { 
        switch(sel) 
        { 
        	
        	case 1: 				
			
    		if(rew_timer == null) 
    		{
    			TimerTask rew_task = new TimerTask() 
    			{
    				public void run() 
	    			{ 	
    					try 
	    				{ 
    						// While the function drawer is open, a long press only asks the UI
    						// thread (message 78) to clear the touch and does not seek.
    						if(mIsOpenedFunctionListDrawer)
    						{
    							// GUI main thread message 보내기
                            	Message wClrLongTouch = mHandler.obtainMessage(78);
                            	mHandler.sendMessage(wClrLongTouch);
                            	
    						}
    						else
    						{ 
	    						switch (state) {
	                            case 93:
	                            	
	                        		// At 4000 ms or less from the start, the rewind stops itself
	                        		// through Timer_Destory(1) instead of seeking to a negative
	                        		// position.
	                        		if(mp.getCurrentPosition() - 4000 > 0) 
	                            	{
	                        			autocount_true = false;
	                            	}
	                            	
	                             	if(mp.getCurrentPosition() - 4000 <= 0) 
	                            	{
	                                 	Timer_Destory(1);
	                                 	autocount_true = false;
	                            	} 
	                            	else 
	                            	{ 	                            	
	                            		// 4초 뒤로 이동
				                        mp.seekTo(mp.getCurrentPosition() - 4000);
	                            	}
	                            	break;
	                            default:
	                            	break;
							}
	    						
	    						// 곡 시간 업데이트 해주기
	    						Message update_playinfo = mHandler.obtainMessage(57);
	    						// Message 57 refreshes the shown play time after each 100 ms step.
	    						mHandler.sendMessage(update_playinfo);
    						}
    					}
    					catch (Exception e)
    					{
    						e.printStackTrace();
    					}
			
    				}
    			};
    			
    			rew_timer = new Timer();
    			rew_timer.schedule(rew_task, 0, 100);
    		}
			
    		break;
        	
    		case 2: 			
			
    			if(ff_timer == null) 
    			{
    				TimerTask ff_task = new TimerTask() 
    				{
    					public void run() 
	    				{ 	
    						try 
	    					{ 
	    						
	    						if(mIsOpenedFunctionListDrawer)
	    						{
	    							// GUI main thread message 보내기
	    		                	Message wClrLongTouch = mHandler.obtainMessage(78);
	    		                	mHandler.sendMessage(wClrLongTouch);
	    						}
    							else
	    						{
	    							switch (state) {
	    							case 93:
	    								autocount_true = false;
	    								// When fewer than 4000 ms remain, the next track starts
	    								// instead of seeking past the end. The timer keeps
	    								// running, so holding the button keeps skipping forward
	    								// through the new track.
	    								if(mp.getCurrentPosition() + 4000 >= mp.getDuration()) 
	    								{
	    									if(D) Log.i(TAG, "long touch area next song");
	    									nextSong();
	    									autocount_true = false;
	    								} 
	    								else 
	    								{ 		                    	  
	    									// 4초 앞으로 이동
	    									mp.seekTo(mp.getCurrentPosition() + 4000);
	    								}
	    								break;
	    							default:
	    								break;
	    							}
	    							
	    							Message update_playinfo = mHandler.obtainMessage(57);
	    							mHandler.sendMessage(update_playinfo);
	    	                    }
	 	                    }
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
    					}
    				};

    				ff_timer = new Timer();
    				ff_timer.schedule(ff_task, 0, 100);
    			}
			
    		break;
        	
    		case 3: 

			
    			// Volume up and down share volume_timer, so only one direction can repeat at a
    			// time.
    			if (volume_timer == null) 
    			{
    				TimerTask volume_up_task = new TimerTask() 
    				{
    					public void run() 
	    				{ 	
    						try 
	    					{ 
        		    		
	    						if(mIsOpenedFunctionListDrawer)
    		    				{
    		    					// GUI main thread message 보내기
	    		                	Message wClrLongTouch = mHandler.obtainMessage(78);
	    		                	mHandler.sendMessage(wClrLongTouch);
    		    				}
    		    				else
    		    				{
    		    					// 볼륨 반복시 응답 올 때까지, 최대 1초 까지만 딜레이 처리
    			    				if(mIsReceivedVolUpRes == true) {

    			    					// A maximum level of 100 uses command 13 instead of 0. The
    			    					// down path uses 14 instead of 1.
    			    					if(volume_level_max == 100)
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 13, 0};
    					    				Request_Send_Data(buffer);
    			    					}	
    			    					else
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 0, 0};
    					    				Request_Send_Data(buffer);
    			    					}	    			    				
    		 		    				
    			    					mIsReceivedVolUpRes = false;
    		 		    				
    			    					TimerTask volAutoResTask = new TimerTask() 
    			    					{
    						    	     	public void run() 
    							    		{	 	    			    					
    			    							// The fallback clears both flags, so a missed reply
    			    							// cannot block either direction.
    			    							mIsReceivedVolUpRes = true;
    			    							mIsReceivedVolDownRes = true;			    								    			    					
    							    		}
    							      	};
    							   
    							      // Any earlier 1 second fallback timer is cancelled before a
    							      // new one starts, so the wait always counts from the latest
    							      // send.
    							      if(mVolumeAutoResTimer != null) 
    							      {
    						    	    	 mVolumeAutoResTimer.cancel();
    							    	     mVolumeAutoResTimer= null;
    							      }
    						    	  
    							      mVolumeAutoResTimer = new Timer();
    							      mVolumeAutoResTimer.schedule(volAutoResTask, 1000);   // one second auto resume
    			    				}				
    		    				}
	  		     					
	    					}
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
				
    					}
    				};
				
    				volume_timer = new Timer();
    				volume_timer.schedule(volume_up_task, 0, 150);
    			}			
			
    		break;
        	
    		case 4: 
			
    			if(volume_timer == null) 
    			{
    				TimerTask volume_down_task = new TimerTask() 
    				{
    					public void run() 
    					{ 
    						try 
	    					{
	    						
	    						if(mIsOpenedFunctionListDrawer)
    		    				{
    		    					// GUI main thread message 보내기
	    		                	Message wClrLongTouch = mHandler.obtainMessage(78);
	    		                	mHandler.sendMessage(wClrLongTouch);
    		    				}
    		    				else
    		    				{
    		    	    	
    			    				// 볼륨 반복시 응답 올 때까지, 최대 1초 까지만 딜레이 처리
    			    				if(mIsReceivedVolDownRes == true) {

    			    					if(volume_level_max == 100)
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 14, 0};
    										Request_Send_Data(buffer);
    			    					}	
    			    					else
    			    					{
    			    						byte[] buffer = {Get_Major_Type(), 1, 0};
    										Request_Send_Data(buffer);
    			    					}	
    			    				
    			    					mIsReceivedVolDownRes = false;
    			    				
    			    					TimerTask volAutoResTask = new TimerTask() 
    						    		{
    						    	     	public void run() 
    							    		{	 	    	    			    					
    							    			mIsReceivedVolUpRes = true;
    					    					mIsReceivedVolDownRes = true;			    								    			    					
    							    		}
    							      	};
    										   
    							      	if(mVolumeAutoResTimer != null) 
    							      	{
    						    	    	 mVolumeAutoResTimer.cancel();
    							    	     mVolumeAutoResTimer= null;
    							      	}
    								    	  
    							       	mVolumeAutoResTimer = new Timer();
    							       	mVolumeAutoResTimer.schedule(volAutoResTask, 1000);   // one second auto resume
    			    				}
    		    				}
	    					}
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
				
    					}
	    			};
			
    				volume_timer = new Timer();
    				volume_timer.schedule(volume_down_task, 0, 150);
    			}
			
    		break;
        	
    		case 5: 

    			if(preset_channel_timer == null) 
    			{
    				TimerTask preset_ch_up_task = new TimerTask() 
    				{
		    	    	public void run() 
		    	      	{
		    	    		try 
		    	    		{
	
		    	    			// Command 7 is preset up and command 8 is preset down. Both repeat
		    	    			// every 500 ms and share preset_channel_timer.
		    	    			byte[] buffer = {Get_Major_Type(), 7, 0};
		    	    			Request_Send_Data(buffer);
	    		    				
		    	    		}
		    	    		catch (Exception e)
		    	    		{
		    	    			e.printStackTrace();
		    	    		}
			
		    	      	}
		    	    };

		    	    preset_channel_timer = new Timer();
		    	    preset_channel_timer.schedule(preset_ch_up_task, 0, 500);
    			}	        			
			
    			break;
	        		
    		case 6: 
			
    			if(preset_channel_timer == null) 
    			{
    				TimerTask preset_ch_down_task = new TimerTask() 
    				{
    					public void run() 
    					{
    						try 
    						{

    			            	byte[] buffer = {Get_Major_Type(), 8, 0};
    							Request_Send_Data(buffer);
	    		    				
    						}
    	    	    		catch (Exception e)
    	    	    		{
    	    	    			e.printStackTrace();
    	    	    		}
			
    					}
    				};

    				preset_channel_timer = new Timer();
    				preset_channel_timer.schedule(preset_ch_down_task, 0, 500);
    			}
	        			
    			break;
    		
    		/*=================================================
    		 * list message 표출 및 스크롤 위치 잡기
    		 */
    		case 7: 
    			
    			if(list_renew_timer == null) 
    			{
	    	    	TimerTask renew_task = new TimerTask() 
	    	    	{
	    		    	public void run() 
	    		      	{   
	    		    		try 
		    	    		{
	    		    			// 현재 list 구성 case 별로 체크하기
	    		    			switch(mCheckTypeOfReceiveListType)
	    		    			{
	    			                case 0:
	    			            	    	// Message 13 is sent only when the list for the
	    			            	    	// current type has items. arg1 is 0 for folders, 2 for
	    			            	    	// files inside a folder, and 1 for all files.
	    			            	    	if(mFolderInfoArray.size()>0)
	    			            	    	{	
	    		 		    				Message renew_msg = mHandler.obtainMessage(13,0,0);
	    		 		    				mHandler.sendMessage(renew_msg);
	    			            	    	}
	    		 		    			break;
	    			                case 1:
	    			            	    	// 폴더 내부 리스트 받을 때의 스크롤 설정
	    			            	    	if(mFolderInfoArray.get(mSelectedFolderIndex).getFileList().size()>0)
	    			            	    	{	
	    		 		    				Message renew_msg = mHandler.obtainMessage(13,2,0);
	    		 		    				mHandler.sendMessage(renew_msg);
	    			            	    	}
	    		 		    			break;
	    			                case 2:
	    			                	
	    			            	    	if(mTotalFileList.size() >0)
	    			            	    	{	
	    		 		    				Message renew_msg = mHandler.obtainMessage(13,1,0);
	    		 		    				mHandler.sendMessage(renew_msg);	
	    			            	    	}		    		 		
	    			                 break;
	    			                default:
	    			                 break;
	    		    			}
		    	    	}
		    	    		catch (Exception e)
		    	    		{
		    	    			e.printStackTrace();
		    	    		}
			
		    	      	}
		    	    };

		    	    list_renew_timer = new Timer();
		    	    list_renew_timer.schedule(renew_task, 0, 300);
    			}	        			
			
    		break;
	    		
    		/////////////////////////////////////////////////////////////////
    		// Preset 리스트 get 처리 
    		case 8: 
			
    			if(preset_list_renew_timer == null) 
    			{
    				TimerTask renew_task = new TimerTask() 
    				{
    					public void run() 
    					{   
    						try 
    						{
    						if(Preset_Item_Index.size() > 0) 
    						{
    							// Message 13 (arg1 3) is sent only when the last preset index
    							// differs from the one sent before. This stops the 300 ms poll
    							// from sending the same update again.
    							if(Preset_Item_Index.get(Preset_Item_Index.size()-1).equals(last_input_index) == false) 
         		    			{
    			    				Message renew_msg = mHandler.obtainMessage(13,3,0);
    			    				mHandler.sendMessage(renew_msg);	
    			    				last_input_index = Preset_Item_Index.get(Preset_Item_Index.size()-1);
         		    			}
    						}
    						
    						}
    						catch (Exception e)
    						{
    							e.printStackTrace();
    						}
				
    					}
    				};

    				preset_list_renew_timer = new Timer();
    				preset_list_renew_timer.schedule(renew_task, 0, 300);
    			}
	        			
    			break;
    		
    		/////////////////////////////////////////////////////////////////
    		// 스크롤 영역 동작
    		case 9: 
			
    			if(scroll_increase_timer == null) 
    			{
    				TimerTask increase_task = new TimerTask() 
    				{
    					public void run() 
    					{ 
    						try 
		    				{
			    					scroll_index_increase = true;
		    					}
				    			catch (Exception e)
		    				{
		    					e.printStackTrace();
		    				}
    					}
    				};

    				scroll_increase_timer = new Timer();
    				// The first tick comes after 300 ms, so a short touch does not set
    				// scroll_index_increase.
    				scroll_increase_timer.schedule(increase_task, 300, 300);
    			}
	        			
    			break;
	        		
    		case 10: 
			
    			if(scroll_sleep_timer == null) 
    			{
    				TimerTask sleep_task = new TimerTask() 
    				{
    					public void run() 
    					{
    						try 
		    				{
    					    	// The task cancels its own timer and clears the field. The next
    					    	// call with 10 can then start a new 1500 ms wait.
    					    	scroll_stop = false;  // 1500ms 후에 리스트 플래그 복귀 
    	    	    			scroll_start_index = 1;
	    	    		      
	    	    		        scroll_sleep_timer.cancel();
	    	    		        scroll_sleep_timer= null;
		    					}
				    			catch (Exception e)
		    				{
		    					e.printStackTrace();
		    				}
    					}
    				};

    				scroll_sleep_timer = new Timer();
    				scroll_sleep_timer.schedule(sleep_task, 1500);
    			}
	        			
    			break;	    		
	    		
    		///////////////////////////////////////////////////////////
    		// 재생시간 표출 부분
    		case 11: 
			
    			// No null check here: each call adds another 1 second Timer and overwrites
    			// elapsed_timer, leaving the older one still running.
    			mIsNeedElaspedTimerEnd = false;
    			TimerTask elapsed_time_task = new TimerTask() 
    			{
    				public void run() 
    				{ 	
    					try 
    					{ 				
	       					Message update_playinfo = mHandler.obtainMessage(57);
	       					mHandler.sendMessage(update_playinfo);    					
    					}
    					catch (Exception e)
    					{
    						e.printStackTrace();
    					}		
    				}
    		    };
  		    
    		    elapsed_timer = new Timer();
    			elapsed_timer.schedule(elapsed_time_task, 0, 1000);
			 
    			break;	    	
        	    	
    		///////////////////////////////////////////////////////////////////////////////////////////////////////////  			
    		// dj effect 화면에 업데이트 되도록 구현하는 부분
        	case 13: 
    			
    			if(mDjEffectScratchTimer == null) 
    			{
    				TimerTask wDjEffectScratchTask = new TimerTask() 
    				{
    					public void run() 
	    				{ 	
    						try 
	    					{ 
    			    				// The 4 byte frame has command 44 with a length of 1, followed
    			    				// by mDjEffectScratch. The cast keeps only the low 8 bits. The
    			    				// value is read again on every 300 ms tick, so changes are
    			    				// sent without restarting the timer.
    			    				byte[] buffer = {Get_Major_Type(), 44, 1, (byte)mDjEffectScratch};
    			    				Request_Send_Data(buffer);
	    					}
	    					catch (Exception e)
	    					{
	    						e.printStackTrace();
	    					}
				
	    				}
    				};
				
    				mDjEffectScratchTimer = new Timer();
    				mDjEffectScratchTimer.schedule(wDjEffectScratchTask, 0, 300);
    			}			
			
    		break;
    		
    		default:
    		break;
    	}
   }
}
