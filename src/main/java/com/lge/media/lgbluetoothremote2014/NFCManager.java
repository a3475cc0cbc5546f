/*
 * Extracts a MAC address string from the NDEF messages carried by an NFC intent. readNFC walks
 * every record of every message in order and returns the first address it can read, either from
 * six raw bytes in a MIME record or from colon-separated text in a well-known record, or null when
 * the intent has no messages or no record yields one.
 */
package com.lge.media.lgbluetoothremote2014;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.util.Log;

public class NFCManager {
	Activity activity;
	String TAG = "MCS_LOGIC";
	boolean D = false;
	
	public NFCManager(Activity activity) {
		this.activity = activity;
	}

	public String readNFC(Intent aIntent) {
		if(D)Log.i("BTRemote","*************************************************");
		if(D)Log.i("BTRemote","NFCManager : readNFC()");
		if(D)Log.i("BTRemote","*************************************************");
		String payloadMessage = null; 
		Parcelable[] msgs = aIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if(D)Log.e("BTRemote", "msgs : " + msgs);
		// An intent without NDEF message extras yields null at once.
		if(msgs == null){
			return null;
		}else{

			if(D)Log.e("BTRemote", "msgs.length : " + msgs.length);
			NdefMessage[] nmsgs = new NdefMessage[msgs.length];
			if(D)Log.e("BTRemote", "msgs : " + nmsgs);
			for (int i = 0; i < msgs.length; i++) {
				nmsgs[i] = (NdefMessage)msgs[i];
				if(D)Log.e("BTRemote", "nmsgs["+i+"] : " + nmsgs[i]);
				NdefRecord[] records = nmsgs[i].getRecords();
				for (NdefRecord record : records) {
					byte[] payload = record.getPayload();
					if(D)Log.e("BTRemote", "payload : " + payload);
					if(D)Log.e("BTRemote", "TNF : " + record.getTnf());
					if(record.getTnf() == NdefRecord.TNF_MIME_MEDIA && payload.length >= 8) {
						// Reads payload[7] down to payload[2], so payloads shorter than 8 bytes
						// are skipped. Example: bytes 2..7 = 01 02 03 04 05 06 give "06:05:04:03:02:01".
						payloadMessage = "";
						// OOB 레코드: 주소 바이트(7..2)를 역순으로 읽어 "XX:XX:XX:XX:XX:XX" 형식으로 변환
						for (int j = 0; j < 6; j++) {
							// The sixth byte ends the string with no trailing colon; single hex
							// digits are padded with a leading zero in every position.
							if (j == 5) {
								if (Integer.toHexString(payload[7-j] & 0xff).length() == 1) {
									payloadMessage = payloadMessage + "0" + Integer.toHexString(payload[7-j] & 0xff).toUpperCase();
								} else {
									payloadMessage = payloadMessage + Integer.toHexString(payload[7-j] & 0xff).toUpperCase();
								}
							} else {
								if (Integer.toHexString(payload[7-j] & 0xff).length() == 1) {
									payloadMessage = payloadMessage + "0" + Integer.toHexString(payload[7-j] & 0xff).toUpperCase() + ":";
								} else {
									payloadMessage = payloadMessage + Integer.toHexString(payload[7-j] & 0xff).toUpperCase() + ":";
								}
							}	
						}
						if(D)Log.e("BTRemote", "oob type, mac address : " + payloadMessage);
						if(payloadMessage.length() == 17){
							return payloadMessage;
						}
					} else if(record.getTnf() == NdefRecord.TNF_WELL_KNOWN) {
						// Reset so the length check below only sees an address taken from this
						// record.
						payloadMessage = "";
						// At least 20 bytes are needed because the address spans offsets 3 to 19;
						// colons must sit at offsets 5, 8, 11, 14 and 17, the first mismatch stops
						// the loop, and only when all five match is the text taken.
						if(payload.length >= 20) {
							// 텍스트 레코드: 오프셋 3부터 ':' 구분자가 있는 17자 MAC 주소인지 확인
							for(int colon = 5; colon < 20; colon = colon + 3) {
								if(payload[colon] != 0x3a){
									break;
								}
								if(colon == 17 ) {
									// Decodes with the platform default charset; for example bytes
									// "AA:BB:CC:DD:EE:FF" from offset 3 come back unchanged.
									payloadMessage = new String(payload, 3, 17);
									if(D)Log.e("BTRemote", "mac address : " + payloadMessage);
								}
							}
							if(payloadMessage.length() == 17){
								return payloadMessage;
							}
						}
					}
				}
				 
			}
		}
		return null;
	}
}
