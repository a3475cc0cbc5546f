package com.lge.media.lgbluetoothremote2014;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.media.bluetooth.opp.BluetoothFileTransfer;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainControll extends FragmentActivity implements Define,
                                                                 View.OnClickListener,
                                                                 RequestFromFragment,
                                                                 SelectSongDndListView.DragListener,
                                                                 SelectSongDndListView.DropListener {
    
    public static Context mContext = null;

    int i;
    int j;

    private MainView sv;

    private String mConnectedDeviceName = "";
    private String mConnectedDeviceAddress = "";

    private AudioController AudioConService=null;

    String TAG = "MCS_LOGIC";
    boolean D = false;

    Animation mLoadingAni1;
    Animation mLoadingAni2;

    //FW ver check API
    List<CdnFirmwareInfo> mCdnFirmwareInfoList = new ArrayList<CdnFirmwareInfo>();
    CdnVersionCheckThread mCdnVersionCheckThread;
    //FW download API
    CdnDownloadThread mDnThread;
    String mDownloadPath = null;
    int mDownloadedSize = 0;
    int mOppProgress = 0;
    boolean mIsCdnDownloading = false;
    //OPP
    private BluetoothFileTransfer mBluetoothFileTransfer = null;

    //FW Update UI state
    int mUpdateState = 0;
    Dialog mUpdateDialog; //FW Update dialog setting
    // dialog buttons
    Button mUpdateDialogCancelBt, mUpdateDialogOkBt, mUpdateDialogUpdateBt, mUpdateDialogRetryBt;
    // dialog button layout - holds dialog cancel, update, ok, retry buttons
    RelativeLayout mUpdateDialogButtonLayout;
    // FW update version check dialog views
    RelativeLayout mVersionCheckLayout;
    LinearLayout mVersionCheckCompleteLayout;
    TextView mVersionCheckCompleteDeviceName, mVersionCheckCompleteResult;
    // FW update download dialog views
    TextView mDownloadDeviceName;
    RelativeLayout mDownloadLayout;
    ProgressBar mDownloadProgressBar;
    TextView mDownloadProgressText;
    TextView mDownloadCompleteText;
    TextView mDownloadAlertText;
    TextView mUpdateCompleteText;
    // FW update error dialog views
    TextView mErrorDeviceName;
    RelativeLayout mDownloadErrorLayout;

    int mVersionChkCnt = 0;

    //Msg flag for double check
    boolean mMsgDoubleCheckTransferReady = false;
    boolean mTestModeCompleteDoubleChk = true;

    //only test use flags / variables
    boolean[] mTestModeCheckedFlag;
    int mTestModeCurUpdateNum = 0;
    int mTestModeTotalUpdateNum = -1;

    // Refreshes the firmware update dialog's views for the current mUpdateState
    private void renewUpdateDialog() {
        // The method may run after the dialog has been closed. Without this guard it would start
        // timers, threads and transfers with no visible dialog.
        if (mUpdateDialog == null || mUpdateDialog.isShowing() == false) {
            return;
        }

        ImageView wLoadingImg1 = (ImageView) mUpdateDialog.findViewById(R.id.loading_img1);
        ImageView wLoadingImg2 = (ImageView) mUpdateDialog.findViewById(R.id.loading_img2);
        ImageView wDnCompleteLoadImg1 = (ImageView) mUpdateDialog.findViewById(R.id.download_complete_loading_img1);
        ImageView wDnCompleteLoadImg2 = (ImageView) mUpdateDialog.findViewById(R.id.download_complete_loading_img2);
        TextView wDownloadText = (TextView) mUpdateDialog.findViewById(R.id.download_text);

        // Every section, button row and loading animation is hidden or cleared first, so each case
        // only has to turn on the views it needs. A view a case leaves untouched stays hidden.
        mVersionCheckLayout.setVisibility(View.GONE);
        mVersionCheckCompleteLayout.setVisibility(View.GONE);
        mDownloadLayout.setVisibility(View.GONE);
        mDownloadErrorLayout.setVisibility(View.GONE);
        mUpdateDialogButtonLayout.setVisibility(View.GONE);
        wLoadingImg1.clearAnimation();
        wLoadingImg2.clearAnimation();
        wDnCompleteLoadImg1.clearAnimation();
        wDnCompleteLoadImg2.clearAnimation();
        RelativeLayout.LayoutParams wDownloadProgressTextParam = (RelativeLayout.LayoutParams)wDownloadText.getLayoutParams();

        // The state codes form a loop: 0 finds the next supported firmware to query, 1 and 2
        // report the version result, 3 downloads from the web, 5 tells the device a transfer is
        // coming, 6 sends the file over OPP, 8 and 9 report completion, and 4 and 7 are error
        // screens. Several cases set mUpdateState and call this method again so that the new
        // screen is drawn at once.
        switch (mUpdateState) {
            case 0: // checking version
                mVersionCheckLayout.setVisibility(View.VISIBLE);
                wLoadingImg1.startAnimation(mLoadingAni1);
                wLoadingImg2.startAnimation(mLoadingAni2);
                if (D) Log.i("RESPONSE", "mSupportedFirmwareCnt : " + sv.mSupportedFirmwareCnt);
                if (D) Log.i("RESPONSE", "mVersionChkCnt : " + mVersionChkCnt);
                // mVersionChkCnt counts finished version checks. When it reaches the number of
                // supported firmwares, nothing more is requested here. With zero supported
                // firmwares, the flow goes straight to the error state 4 and sends SendMessage(12,
                // 3).
                if (sv.mSupportedFirmwareCnt <= mVersionChkCnt) {
                    // Finished FW version check
                    if (sv.mSupportedFirmwareCnt < 1) {
                        mUpdateState = 4;
                        SendMessage(12, 3);
                        renewUpdateDialog();
                    }
                    break;
                }

                // Start next FW version check
                int wSearchStartIdx = sv.mIsCheckingIdx == -1 ? 0 : sv.mIsCheckingIdx +1;
                for (int i=wSearchStartIdx; i<8; i++) {
                    if (D) Log.i("RESPONSE", "supported +" + i + " : " + sv.mFirmwareInfoList.get(i).getmIsSupported());
                    if (sv.mFirmwareInfoList.get(i).getmIsSupported() == true) {
                        sv.mIsCheckingIdx = i;
                        sv.mPreventCdnSameCheck = false;
                        // Any earlier request timer is cancelled before a new one starts. This
                        // ensures only one timer resends requests for sv.mIsCheckingIdx.
                        if (sv.mFirmwareInfoReqTimer != null) {
                            sv.mFirmwareInfoReqTimer.cancel();
                            sv.mFirmwareInfoReqTimer = null;
                        }
                        if (sv.mFirmwareInfoReqTimer == null) {
                            // Re-requests the firmware info every 2 s, gives up after 6 tries
                            TimerTask wFirmInfoReqTask = new TimerTask() {
                                // The first run happens at once (delay 0) and the timer repeats
                                // every 2000 ms. mTimeCnt counts 0 to 5, which gives six requests.
                                // Each later tick after that posts message 81 to mHandler, and the
                                // timer is not cancelled here, so message 81 repeats every 2 s
                                // until other code stops the timer.
                                int mTimeCnt = 0;

                                @Override
                                public void run() {
                                    try {
                                        if (mTimeCnt > 5) {
                                            Message wCancelMsg = mHandler.obtainMessage(81);
                                            mHandler.sendMessage(wCancelMsg);
                                        } else {
                                            mTimeCnt++;
                                            // The index is read when the task runs, not when it is
                                            // created, so a later change to sv.mIsCheckingIdx
                                            // changes what is requested. The cast keeps only the
                                            // low 8 bits.
                                            byte[] buffer = { (byte)sv.mIsCheckingIdx, 7 };
                                            SendMessage(12, 1, buffer.length, buffer);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            sv.mFirmwareInfoReqTimer = new Timer();
                            sv.mFirmwareInfoReqTimer.schedule(wFirmInfoReqTask, 0, 2000);
                        }

                        // Only the first supported index found is requested here. The next one is
                        // picked when this state is drawn again.
                        break;
                    }
                }

                break;
            case 1: // checked version
                mVersionCheckCompleteLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.VISIBLE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mVersionCheckCompleteDeviceName.setText(mConnectedDeviceName);
                StringBuffer wStrBuf = new StringBuffer(getResources().getString(R.string.update_dialog_version_check_complete_text1_prefix));
                wStrBuf.append(mCdnFirmwareInfoList.size()).append(getResources().getString(R.string.update_dialog_version_check_complete_text1_suffix));
                mVersionCheckCompleteResult.setText(wStrBuf.toString());
                break;
            case 2: // no recent versions
                mVersionCheckCompleteLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.VISIBLE);
                // An alpha animation from 0.4 to 0.4 with fill-after keeps the disabled Update
                // button dimmed to 40% opacity. Cases that show the button again clear this
                // animation.
                AlphaAnimation alphaUp = new AlphaAnimation(0.4F, 0.4F);
                alphaUp.setFillAfter(true);
                mUpdateDialogUpdateBt.startAnimation(alphaUp);
                mUpdateDialogUpdateBt.setEnabled(false);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mVersionCheckCompleteDeviceName.setText(mConnectedDeviceName);
                mVersionCheckCompleteResult.setText(R.string.update_dialog_version_check_complete_text2);
                // In the mode set by sv.mFirmwareIgnoreDisable, finding no newer version resets
                // the per-firmware checked flags and counters so a new round starts from zero.
                // mTestModeCheckedFlag must be at least sv.mSupportedFirmwareCnt long.
                if (sv.mFirmwareIgnoreDisable == true) {
                    if (D) Log.i("RESPONSE", "All complete flag reset");
                    mTestModeCurUpdateNum = 0;
                    mTestModeTotalUpdateNum = -1;
                    for (int i=0; i<sv.mSupportedFirmwareCnt; i++) {
                        mTestModeCheckedFlag[i] = false;
                    }
                }
                break;
            case 3: // downloading firmware from the web
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadProgressText.setVisibility(View.VISIBLE);
                mDownloadProgressBar.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.clearAnimation();
                mUpdateDialogCancelBt.setEnabled(true);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                // Progress is shown as a truncated percentage of the image size, which the CDN
                // entry gives as a decimal string. For example, 300000 of 1200000 bytes gives 25%.
                // A size of 0 makes the double division infinite, and the int cast of that is
                // Integer.MAX_VALUE. A non-numeric size throws NumberFormatException.
                if (mCdnFirmwareInfoList.size() > 0 && mCdnFirmwareInfoList.get(0).getImageSize() != null) {
                    int wImageSize = Integer.parseInt(mCdnFirmwareInfoList.get(0).getImageSize());
                    int wProgressVaue = (int)(((double)mDownloadedSize / (double)wImageSize)*100);
                    mDownloadProgressBar.setProgress(wProgressVaue);
                    mDownloadProgressText.setText(Integer.valueOf(wProgressVaue).toString()+"%");
                }
                wDownloadProgressTextParam.addRule(RelativeLayout.BELOW, mDownloadProgressBar.getId());
                wDownloadText.setLayoutParams(wDownloadProgressTextParam);
                wDownloadText.setVisibility(View.VISIBLE);
                wDownloadText.setText(R.string.update_dialog_web_download_text);

                // mIsCdnDownloading makes sure that repeated redraws of state 3 start only one
                // download. Any older thread is flagged to cancel before a new one is created. The
                // flag is cleared again in states 5 and 4.
                if (mIsCdnDownloading == false) {
                    mIsCdnDownloading = true;
                    if (mDnThread != null) {
                        mDnThread.setCancelFlag(true);
                        mDnThread = null;
                    }
                    mDnThread = new CdnDownloadThread();
                    mDnThread.start();
                    // The device is told which firmware type is about to be downloaded: the first
                    // byte is 0, the second is the type index of the first CDN entry. That type is
                    // kept in sv.mCurDownloadingFirmType.
                    byte[] buffer = {0, (byte) mCdnFirmwareInfoList.get(0).getFirmTypeIdx()};
                    SendMessage(12, 2, buffer.length, buffer);
                    sv.mCurDownloadingFirmType = mCdnFirmwareInfoList.get(0).getFirmTypeIdx();
                }
                break;
            case 5: // web download done, waiting for the OPP transfer
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.VISIBLE);
                mDownloadProgressBar.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.clearAnimation();
                mUpdateDialogCancelBt.setEnabled(true);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setText(Integer.toString(mDownloadProgressBar.getProgress())+"%");
                wDownloadProgressTextParam.addRule(RelativeLayout.BELOW, mDownloadProgressBar.getId());
                wDownloadText.setLayoutParams(wDownloadProgressTextParam);
                wDownloadText.setVisibility(View.VISIBLE);
                wDownloadText.setText(R.string.update_dialog_opp_download_text);
                // Reaching state 5 means the web download has ended, so a later state 3 may start
                // a new one.
                mIsCdnDownloading = false;
                // mMsgDoubleCheckTransferReady keeps the transfer-ready message (first byte 2) and
                // the progress reset from repeating when this state is redrawn. Nothing in this
                // method clears it.
                if (mMsgDoubleCheckTransferReady == false) {
                    if (D) Log.i("opp_test", "mOppProgress reset");
                    mOppProgress = 0;
                    mDownloadProgressBar.setProgress(mOppProgress);
                    mDownloadProgressText.setText(Integer.valueOf(mOppProgress).toString() + "%");
                    // mCdnFirmwareInfoList must not be empty here, or get(0) throws.
                    byte[] buffer = {2, (byte) mCdnFirmwareInfoList.get(0).getFirmTypeIdx()};
                    SendMessage(12, 2, buffer.length, buffer);
                    mMsgDoubleCheckTransferReady = true;
                }

                break;
            case 6: // downloaded, sending the firmware over OPP
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.VISIBLE);
                mDownloadProgressBar.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.clearAnimation();
                mUpdateDialogCancelBt.setEnabled(true);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.GONE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setText(Integer.toString(mDownloadProgressBar.getProgress())+"%");
                wDownloadProgressTextParam.addRule(RelativeLayout.BELOW, mDownloadProgressBar.getId());
                wDownloadText.setLayoutParams(wDownloadProgressTextParam);
                wDownloadText.setVisibility(View.VISIBLE);
                wDownloadText.setText(R.string.update_dialog_opp_download_text);

                if (mDownloadPath != null) {
                    // One BluetoothFileTransfer is created per transfer, and it reports back
                    // through mHandler. While one exists, redraws of state 6 do not start another.
                    if (mBluetoothFileTransfer == null) {
                        mOppProgress = 0;
                        if (D) Log.i("opp_test", "mOppProgress reset");
                        Uri wDnUri = Uri.fromFile(new File(mDownloadPath));
                        if (D) Log.i("opp_test", "path : " + mDownloadPath);
                        mBluetoothFileTransfer = new BluetoothFileTransfer(mContext, mConnectedDeviceAddress, wDnUri, mHandler);
                        mBluetoothFileTransfer.checkBluetooth();
                    }
                }
                else {
                    mUpdateState = 4;
                    SendMessage(12, 3);
                    renewUpdateDialog();
                    if (D) Log.i("RESPONSE", "download path is null, opp start is failed");
                }
                break;
            case 4: // error, stops the info request timer and the CDN threads
                mDownloadErrorLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mErrorDeviceName.setText(mConnectedDeviceName);
                mIsCdnDownloading = false;

                // The error state stops everything that could keep running in the background: the
                // firmware-info timer and both CDN threads. The threads are only flagged to
                // cancel, so they may finish their current step.
                if (sv.mFirmwareInfoReqTimer != null) {
                    sv.mFirmwareInfoReqTimer.cancel();
                    sv.mFirmwareInfoReqTimer = null;
                }

                if (mCdnVersionCheckThread != null) {
                    mCdnVersionCheckThread.setCancelFlag(true);
                    mCdnVersionCheckThread = null;
                }

                if (mDnThread != null) {
                    mDnThread.setCancelFlag(true);
                    mDnThread = null;
                }

                break;
            case 7: // error, stops the info request timer and disconnects SPP
                mDownloadErrorLayout.setVisibility(View.VISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);
                mErrorDeviceName.setText(mConnectedDeviceName);

                if (sv.mFirmwareInfoReqTimer != null) {
                    sv.mFirmwareInfoReqTimer.cancel();
                    sv.mFirmwareInfoReqTimer = null;
                }

                // States 7 and 9 both end the SPP link. The profile call is made first, and the
                // connected thread is cancelled 100 ms later from the CountDownTimer. After that
                // the device name and address are reset so the UI shows "not connected".
                if (MainView.spp_connected == true) {
                    if (D) Log.i(TAG, "BT Disconnection selected");
                    Bluetooth_Profile_Management(0, 255, 0);
                    new CountDownTimer(100, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                AudioConService.mConnectedThread.cancel();
                                AudioConService.mConnectedThread = null;
                            }
                            MainView.Device_Name = getResources().getString(R.string.setting_not_connected);

                            mConnectedDeviceAddress = "";
                        }
                    }.start();
                }
                break;
            case 8: // download complete
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.INVISIBLE);
                mDownloadProgressBar.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.VISIBLE);
                wDnCompleteLoadImg1.startAnimation(mLoadingAni1);
                wDnCompleteLoadImg2.startAnimation(mLoadingAni2);
                mDownloadCompleteText.setVisibility(View.VISIBLE);
                mDownloadAlertText.setVisibility(View.VISIBLE);
                mUpdateCompleteText.setVisibility(View.INVISIBLE);
                StringBuffer wDnCompleteText = new StringBuffer(getResources().getString(R.string.update_dialog_download_complete_text1));
                mDownloadCompleteText.setText(wDnCompleteText.toString());
                wDownloadText.setVisibility(View.INVISIBLE);

                // The OK button is shown only when the current firmware entry does not expect a
                // completion response. Otherwise the dialog waits with the loading animation.
                // sv.mIsCheckingIdx must be a valid index here, which rules out -1.
                if (sv.mFirmwareInfoList.get(sv.mIsCheckingIdx).getmCompleteResEnable() == false) {
                    mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                    mUpdateDialogCancelBt.setVisibility(View.GONE);
                    mUpdateDialogUpdateBt.setVisibility(View.GONE);
                    mUpdateDialogUpdateBt.clearAnimation();
                    mUpdateDialogUpdateBt.setEnabled(true);
                    mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                }

                break;
            case 9: // update complete
                mDownloadLayout.setVisibility(View.VISIBLE);
                mDownloadDeviceName.setText(mConnectedDeviceName);
                mDownloadProgressText.setVisibility(View.INVISIBLE);
                mDownloadProgressBar.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg1.setVisibility(View.INVISIBLE);
                wDnCompleteLoadImg2.setVisibility(View.INVISIBLE);
                mDownloadCompleteText.setVisibility(View.INVISIBLE);
                mDownloadAlertText.setVisibility(View.INVISIBLE);
                mUpdateCompleteText.setVisibility(View.VISIBLE);
                StringBuffer wUpdateCompleteText = new StringBuffer(getResources().getString(R.string.update_dialog_update_complete_text));
                wUpdateCompleteText.append("\n");
                // The first CDN entry is the one just installed. Any remaining entries are
                // reported as further updates still to apply, so 3 entries gives 2.
                if (mCdnFirmwareInfoList.size() > 1) {
                    wUpdateCompleteText.append(getResources().getString(R.string.update_dialog_update_complete_text2_prefix)).
                    append(mCdnFirmwareInfoList.size() - 1).
                    append(getResources().getString(R.string.update_dialog_update_complete_text2_suffix)).
                    append("\n");
                }
                wUpdateCompleteText.append("\n").append(getResources().getString(R.string.update_dialog_update_complete_text3));
                mUpdateCompleteText.setText(wUpdateCompleteText.toString());
                wDownloadText.setVisibility(View.INVISIBLE);
                mUpdateDialogButtonLayout.setVisibility(View.VISIBLE);
                mUpdateDialogCancelBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.setVisibility(View.GONE);
                mUpdateDialogUpdateBt.clearAnimation();
                mUpdateDialogUpdateBt.setEnabled(true);
                mUpdateDialogOkBt.setVisibility(View.VISIBLE);
                mUpdateDialogRetryBt.setVisibility(View.GONE);

                // mTestModeCompleteDoubleChk makes this bookkeeping run only once per completion,
                // whatever the number of redraws. Nothing in this method sets it back to true.
                if (sv.mFirmwareIgnoreDisable == true && mTestModeCompleteDoubleChk == true) {
                    if (D) Log.i("RESPONSE", "mTestModeCheckedFlag false / mTestModeCurUpdateNum : " + mTestModeCurUpdateNum);

                    // The loop skips forward to the next flagged firmware. Once
                    // mTestModeCurUpdateNum passes the array length, reading mTestModeCheckedFlag
                    // throws. The later length check only protects the write.
                    for (int i=0; i<sv.mSupportedFirmwareCnt; i++) {
                        if(mTestModeCheckedFlag[mTestModeCurUpdateNum] == true) {
                            break;
                        }
                        mTestModeCurUpdateNum++;
                    }

                    if (mTestModeCurUpdateNum < mTestModeCheckedFlag.length) {
                        mTestModeCheckedFlag[mTestModeCurUpdateNum] = false;
                    }

                    mTestModeCurUpdateNum++;
                    if (D) Log.i("RESPONSE", "mTestModeCurUpdateNum >= mTestModeTotalUpdateNum+1 : " + (mTestModeCurUpdateNum >= (mTestModeTotalUpdateNum+1)));
                    if (mTestModeCurUpdateNum >= (mTestModeTotalUpdateNum+1)) {
                        if (D) Log.i("RESPONSE", "All complete flag true");
                    }

                    mTestModeCompleteDoubleChk = false;
                }

                if (MainView.spp_connected == true) {
                    if (D) Log.i(TAG, "BT Disconnection selected");
                    Bluetooth_Profile_Management(0, 255, 0);
                    new CountDownTimer(100, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (AudioConService != null && AudioConService.mConnectedThread != null) {
                                AudioConService.mConnectedThread.cancel();
                                AudioConService.mConnectedThread = null;
                            }
                            MainView.Device_Name = getResources().getString(R.string.setting_not_connected);

                            mConnectedDeviceAddress = "";
                        }
                    }.start();
                }
                break;
        }
    }
}
