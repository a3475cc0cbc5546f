package com.lge.media.lgbluetoothremote2014;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

/**
 * Holds the playback state behind the list view; the player, random bookkeeping and play state are
 * static, so every instance shares them.
 */
public class MainView extends View implements Define {
	static MediaPlayer mp;
	int i;
	list lt;
	static boolean autocount_true = false;
	static boolean autorandom_check = false;
	static int[] auto_check;
	static int mobile_play_state;

	int last_select_state;
	int scroll_start_index;
	boolean scroll_stop = false;

	Handler mHandler;
	boolean player_auto = false;
	boolean player_random;

	boolean sound_load_error_flag = false;
	boolean play_routine_lock = false;
	
	boolean scroll_index_increase = false;
	static Random rand;
	int song_random;
	int sutorandom_count;
	boolean Time_on;
	int Mobile_Repeat_index = 3;
	Timer elapsed_timer;
 	boolean mIsUnmountedSdCard = false;
 	boolean mIsNeedAlbumArtAnimation = false;
	boolean D = false;
	String TAG = "MCS_LOGIC";

	public void PlaySound(String songPath) {
		
		if(D) Log.i("BTRemote", "***********************************************************************");if(D)Log.i("BTRemote", "MainView : PlaySound()"); if(D)Log.i("BTRemote","***********************************************************************");
		if(D) Log.e("BTRemote", "MainView : PlaySound() => play_routine_lock : "+play_routine_lock);
		if(D) Log.e("BTRemote", "MainView : PlaySound() => autocount_true : "+ autocount_true);
		play_routine_lock = true;
		if (songPath != null) {
			autocount_true = false;
			try {
			
				// The position being loaded is copied to nowposition first; song_random later
				// compares against it to avoid picking the same index again.
				lt.nowposition = lt.currentPosition;
				// When Type_save_song is 0 the now-playing fields get the literal text "null", not
				// a null reference.
				lt.path_list_now_play = lt.Type_save_song != 0 ? songPath : "null";
				lt.song_list_now_play = lt.Type_save_song != 0 ? lt.song_list_save
						.get(lt.nowposition) : "null";
				lt.artist_list_now_play = lt.Type_save_song != 0 ? lt.artist_list_save
						.get(lt.nowposition) : "null";
				lt.album_list_now_play = lt.Type_save_song != 0 ? lt.album_list_save
						.get(lt.nowposition) : "null";
            
				if(D)Log.e("BTRemote","MainView : PlaySound() => songPath : "+songPath);
				if(D)Log.e("BTRemote","MainView : PlaySound() => lt.ListType : "+lt.ListType);
				if(D)Log.e("BTRemote","MainView : PlaySound() => mobile_play_state : "+mobile_play_state);
				
				// Type 5 is the only list that can hold deleted entries, so only it checks
				// check_delete_play before loading.
				if (lt.Type_save_song != 5) {
				
					// reset() has to come before setDataSource; calling setDataSource on a player
					// that already has a source throws IllegalStateException.
					mp.reset();


					FileInputStream fis = null;
					try {
					    fis = new FileInputStream(songPath);
					    FileDescriptor fd = fis.getFD();
					    mp.setDataSource(fd);
					    mp.prepare();


						// The file is always prepared, but it only starts when mobile_play_state
						// is 2, so a paused state loads the track without playing it.
						if(mobile_play_state == 2)
						{			
							mp.start();
							Message focusMessage=mHandler.obtainMessage(52);  					 
				 					mHandler.sendMessage(focusMessage); 
						}

						// Timer 11 is set up again on every load, and the old one is removed first
						// so two elapsed timers never run at once.
						if(elapsed_timer==null)
						{
							Timer_Setting(11);
						}
						else
						{
							Timer_Destory(11);
							Timer_Setting(11);
						}
					} catch (java.io.IOException e) {
						 // A failed load only raises the flag; onCompletion reads it to skip ahead
						 // instead of treating the event as a normal end of track.
						 sound_load_error_flag= true;
					} finally {
					    if (fis != null) fis.close();
					}
					
				}
				
				
				else { // list with deleted songs
					if(D)Log.e("BTRemote","MainView : PlaySound() => lt.check_delete_play[lt.nowposition] : "+lt.check_delete_play[lt.nowposition]);
					FileInputStream fis = null;
					try {
						// A deleted entry is never handed to the player, but the elapsed timer
						// below is still restarted for it.
						if(!lt.check_delete_play[lt.nowposition]){
					    Time_on=true;
					    mp.reset();
					    fis = new FileInputStream(songPath);
					    FileDescriptor fd = fis.getFD();
					    mp.setDataSource(fd);
					    mp.prepare();
					    	
						if(mobile_play_state == 2)
						{			
							mp.start();
					
							Message focusMessage=mHandler.obtainMessage(52);   
				 					mHandler.sendMessage(focusMessage); 
						}
						}
						
						if(elapsed_timer==null)
						{
							Timer_Setting(11);
						}
						else
						{
							Timer_Destory(11);
							Timer_Setting(11);
						}
						
						// If every saved entry is deleted there is nothing left to play, so the
						// player and its timer stop here and the recursion ends.
						if(lt.path_list_save.size()==lt.check_delete_num)
						{

							mp.stop();
							Timer_Destory(11);
						}
						
						else if(lt.check_delete_play[lt.nowposition])
						{
							// Skips a deleted entry by moving to the next index, wrapping to 0 at
							// the end. The recursive call repeats this until a playable entry is
							// found; the check above keeps it from looping when all entries are
							// deleted.
							lt.currentPosition++;
							if(lt.path_list_save.size() == lt.currentPosition)
							{lt.currentPosition=0;}
							PlaySound(lt.path_list_save.get(lt.currentPosition));
						}
						
					} catch (java.io.IOException e) {
						 sound_load_error_flag= true;
					} finally {
					    if (fis != null) fis.close();
					}

				}
				// The listener is set again on every call; each new one replaces the previous one,
				// so only the latest closure runs.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer player) {
						
						if(D)Log.i("BTRemote","***********************************************************************");if(D)Log.i("BTRemote", "MainView : setOnCompletionListener()"); if(D)Log.i("BTRemote","***********************************************************************");
						if(D)Log.i(TAG, "oncompletionlistener");
                    if(!sound_load_error_flag)
                    {
						// A Mobile_Repeat_index of 1 replays the same currentPosition. Types 2, 7
						// and 5 read path_list_save and type 0 reads path_list_total.
						if( Mobile_Repeat_index == 1) //once
						{

		                      
		                      // 현재 플레이 되고 있는 리스트에서의 증감
							  switch(lt.Type_save_song)
		                       { 
								case 2:
			                      case 7:
			                      case 5:  
						                      PlaySound(lt.path_list_save.get(lt.currentPosition));
			                            break;
			                      case 0:
			                            PlaySound(lt.path_list_total.get(lt.currentPosition));
			                          break;
			                      default:break;
		                       }
						} // repeat once
                    else
                    {
						if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => player_auto : "+player_auto);
						
						// With player_auto set, the track advances here, and every branch of the
						// switch below is guarded by !player_auto, so it cannot advance a second
						// time.
						if(player_auto) {
							nextSong();
						}
						switch (lt.Type_save_song)
						{

							case 0:
								if (!player_random)
								{ 
									// At the last index of a non-random list, playback pauses
									// instead of wrapping. autocount_true and state 1 record that
									// the list ran out.
									if (!player_auto&&lt.nowposition < lt.count - 1) {
										nextSong();
									} else if  (!player_random&&!player_auto&&lt.nowposition == lt.count - 1) {
										mp.pause();
										Time_on=false;
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
								} //if(!player_random)
								
								if (player_random) 
								{
									
									if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => player_random");
									// Counts the entries already played in random mode. The sum is
									// reset to 0 after the branch, so it never carries over to the
									// next completion.
									for (int i = 0; i <= lt.count - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}//for

									// The current track is marked in auto_check before nextSong,
									// so song_random can avoid it. When count - 1 entries are
									// marked, playback stops instead.
									if (!player_auto && sutorandom_count < lt.count - 1) 
									{
										
										
										if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생 ");
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									} 
									//sutorandom_count가 전체곡개수랑 같을때
									else if(!player_auto&&sutorandom_count == lt.count - 1)
									{
										if(D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생할 곡 없음 ");

										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
						
									sutorandom_count = 0;

								}//if(player_random)

								break;

							case 2:
								if (!player_random) //artist_list
								{
								
									// Same end-of-list rule as type 0, but measured against
									// artist2total.
									if ( !player_auto && lt.nowposition < lt.artist2total - 1) 
									{
										nextSong();
								
									} else if (!player_random &&!player_auto && lt.nowposition == lt.artist2total - 1) {
										mp.pause();
									
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
										
									}//else

								} //if (!player_random)	

								if (player_random) 
								{
									for (int i = 0; i <= lt.artist2total - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}
									if (!player_auto&&sutorandom_count < lt.artist2total - 1) {
										
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									} else if (!player_auto&&sutorandom_count == lt.artist2total - 1) {
										
										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
									sutorandom_count = 0;
								}//player_random

							
								break;

							case 7:
								if (!player_random) // album_list
								{
									// Same end-of-list rule, measured against album2total.
									if (!player_auto && lt.nowposition < lt.album2total - 1) 
									{
										nextSong();
										

									} else if (!player_random && !player_auto &&lt.nowposition == lt.album2total - 1) {
										
										mp.pause();
										
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
										
									
									}

								}

								if (player_random) {
		
									for (int i = 0; i <= lt.album2total - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}

									if (!player_auto && sutorandom_count < lt.album2total - 1) 
									{
									
									
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									
									} 
									else if (!player_auto && sutorandom_count == lt.album2total - 1) 
									{
									
									
										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
									sutorandom_count = 0;
								}

								break;
								
							case 5:
								if (!player_random)
								{ 
									// Same end-of-list rule, measured against playcount2.
									if (!player_auto&&lt.nowposition < lt.playcount2 - 1) {
										nextSong();
									} else if  (!player_random&&!player_auto&&lt.nowposition == lt.playcount2 - 1) {
								
										mp.pause();
										
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
										
									}
								} //if(!player_random)
								
								if (player_random) 
								{
									if (D)Log.e("BTRemote","MainView : setOnCompletionListener() => player_random");
									for (int i = 0; i <= lt.playcount2 - 1; i++) {
										if (auto_check[i] == 1) {
											sutorandom_count++;
										}
									}//for

									if (!player_auto && sutorandom_count < lt.playcount2 - 1) 
									{
										
										
										if (D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생 ");
										autorandom_check = true;
										auto_check[lt.currentPosition] = 1;
										nextSong();
									} 
									//sutorandom_count가 전체곡개수랑 같을때
									else if(!player_auto&&sutorandom_count == lt.playcount2 - 1)
									{
										if (D)Log.e("BTRemote","MainView : setOnCompletionListener() => 랜덤 재생할 곡 없음 ");

										mp.pause();
										autocount_true = true;
										mobile_play_state = 1;
										Timer_Destory(11);
									}
						
									sutorandom_count = 0;

								}
								
									break;
								

							
							default:
								
								break;
						}
							
					   }
						// Message 75 carries the new currentPosition so the handler can update the
						// view after the track changes.
						mIsNeedAlbumArtAnimation = true;
					    Message msgs=mHandler.obtainMessage(75);	
		 				Bundle wBundle=new Bundle();
		 				wBundle.putInt("position",lt.currentPosition);		
		 				msgs.setData(wBundle);	 

		 				mHandler.sendMessage(msgs);	
                    }
                    else
                    {
						if(!mIsUnmountedSdCard)
						{
                    		// After a load error, playback keeps moving in the last chosen
                    		// direction: 7 goes back and 6 or any other value goes forward.
                    		if(last_select_state == 7)
                    		{
                    			prevSong();
                    		}
                    		else if(last_select_state == 6)
                    		{
                    			nextSong();
                    		}
                    		else
                    		{
	                    		nextSong();
                    		}
						}
						else
						{
							// If the SD card is gone, the list is cleared and position -1 is sent,
							// meaning nothing is selected.
							mobile_play_state = 0;
							lt.clearSongList();
		                    Message msgs= mHandler.obtainMessage(75);
		                    Bundle wBundle= new Bundle();
		                    wBundle.putInt("position",-1);
		                    msgs.setData(wBundle);
		                    mHandler.sendMessage(msgs);	
						}
				    	// The flag is cleared only after the skip, so one load error affects
				    	// exactly one completion event.
				    	sound_load_error_flag= false;
                    }
					Message update_playinfo= mHandler.obtainMessage(57);
					mHandler.sendMessage(update_playinfo);

					Message update_playlist= mHandler.obtainMessage(61);
					mHandler.sendMessage(update_playlist);
					}//onCompletion
				});

			} catch (IOException e1) {
				if(D) Log.e(TAG,""+e1);
			}	

			// A new track restarts the scrolling state and removes timers 9 and 10 before the view
			// is told about the change.
			scroll_start_index = 0;
			scroll_stop = false;
			scroll_index_increase = false;

		Timer_Destory(9);
		Timer_Destory(10);
			
			mIsNeedAlbumArtAnimation = true;
			Message msgs=mHandler.obtainMessage(75);	
			Bundle wBundle=new Bundle();
			wBundle.putInt("position",lt.currentPosition);		
			msgs.setData(wBundle);	 
			mHandler.sendMessage(msgs);
		}
		// The lock is held for the whole call. Because it is released only at the end, a recursive
		// skip over deleted entries keeps it set until the outer call returns.
		play_routine_lock = false;
	}
	/**
	 * Picks a random currentPosition within the active list's size. Lists of 0 or 1 entries skip
	 * the retry loop, since a different index does not exist.
	 */
	public void song_random() {
		
		if(D)Log.i("BTRemote","***********************************************************************");if(D)Log.i("BTRemote", "MainView : song_random()"); if(D)Log.i("BTRemote","***********************************************************************");
	
		switch (lt.Type_save_song)
		{
			case 0:
			
				if (!autorandom_check && player_random) {
					lt.currentPosition = rand(lt.count);
					while (lt.count != 0 && lt.count != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.count);
					}
				}

				// After a completion, a pick is retried only while it is both the current index
				// and already marked as played, so a different index that was already played can
				// still be chosen. autorandom_check is then cleared, so the next manual pick uses
				// the simpler rule.
				if (autorandom_check && player_random) {
					lt.currentPosition = rand(lt.count);
					while (lt.count != 0 && lt.count != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
						
						lt.currentPosition = rand(lt.count);
						
					}
					autorandom_check = false;
				}
			
				
				break;
			
			case 2:
				if (!autorandom_check && player_random) {
					// For example, with artist2total 4 and nowposition 2, a pick of 2 is redrawn
					// and any of 0, 1 or 3 is kept.
					lt.currentPosition = rand(lt.artist2total);
					while (lt.artist2total != 0 && lt.artist2total != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.artist2total);
					}
				}// if

				if (autorandom_check && player_random) {
					lt.currentPosition = rand(lt.artist2total);
					while (lt.artist2total != 0 && lt.artist2total != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
						lt.currentPosition = rand(lt.artist2total);
					}	
					autorandom_check = false;
				}// if

				break;

			case 7:
				if (!autorandom_check && player_random) {
					lt.currentPosition = rand(lt.album2total);
					while (lt.album2total != 0 && lt.album2total != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.album2total);
					}
				}// if

				if (autorandom_check && player_random) {
					lt.currentPosition = rand(lt.album2total);
					while (lt.album2total != 0 && lt.album2total != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
				
						lt.currentPosition = rand(lt.album2total);
						
					}
					autorandom_check = false;
				}// if
				break;
				
			case 5:
				if(D)Log.i("BTRemote","***********************************************************************");
				if(D)Log.i("BTRemote", "MainView : song_random() => PLAY_SONG"); 
				if(D)Log.i("BTRemote","***********************************************************************");
			
				
				if (!autorandom_check && player_random) {
					if (D)Log.e("BTRemote","MainView : song_random() => PLAY_SONG => !autorandom_check&&player_random==true");
					lt.currentPosition = rand(lt.playcount2);
					while (lt.playcount2 != 0 && lt.playcount2 != 1
							&& lt.nowposition == lt.currentPosition) {
						lt.currentPosition = rand(lt.playcount2);
					}
				}
	

				if (autorandom_check && player_random) {
					if (D)Log.e("BTRemote","MainView : song_random() => PLAY_SONG => autorandom_check&&player_random");
					lt.currentPosition = rand(lt.playcount2);
					while (lt.playcount2 != 0 && lt.playcount2 != 1
							&& lt.nowposition == lt.currentPosition
							&& auto_check[lt.currentPosition] == 1) {
						lt.currentPosition = rand(lt.playcount2);
					}
					autorandom_check = false;
				}
		
				
				break;

			default:
				break;

		}
		if (D)Log.e("BTRemote","MainView : song_random() => " + lt.Type_save_song + " => lt.currentPosition : "+lt.currentPosition);
	}

}
