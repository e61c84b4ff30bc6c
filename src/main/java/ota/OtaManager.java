/*
 * Checks a cloud object store for newer device firmware and fetches it. initOssClient must run
 * first, since it creates the OSS client that downloadOtaFile2 uses. otaList is filled by
 * OtaSearchCallback; chkOta then compares each entry with the stored firmware version and leaves
 * the key of the newest match in objectKey, which downloadOtaFile2 reads. The downloaded bytes go
 * to one of several consumers chosen by BleManager.packetIndex, and the result is announced by
 * broadcast intents.
 */
package ota;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.localdata.UserData;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import app.data.transfer.calendar.upload.CalendarState;
import app.ble.BleManager;
import app.device.ble.suota.SuotaBinData;
import app.device.ble.suota.SuotaManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class OtaManager {
	
    public Context context;
    public OSS ossClient;
    public ArrayList<HashMap<String, Object>> otaList = new ArrayList<>();

    public OtaManager(Context context) {
    	
		super();
	
		Log.d("Aliyun", "Aliyun()");
		
		this.context = context;
		otaList = new ArrayList<>();
		otaList = new ArrayList<>();
		// Turns off the OSS SDK's own logging.
		OSSLog.disableLog();
		
	}

    // check whether there is firmware to download.
    public static boolean searching = false;
    /**
     * Returns true when some entry shares the device version's first and fourth dot-separated
     * parts, case ignored, and has a larger second part read as hex. Among several matches the
     * largest wins, since iVer is raised to each match: for a device part of 0x1F and entries 0x20
     * then 0x25, objectKey ends at the 0x25 file. A second part that isn't hex throws
     * NumberFormatException.
     */
    public boolean chkOta() {
    	
    	boolean hasOta = false;
    	String fwVersion = UserData.getFirmwareVersion();
    	
    	Log.d("Aliyun", "chkOta() - " + fwVersion);

    	String[] sFwVersion = fwVersion.split("\\.");

    	// Device versions without exactly four dot-separated parts never match.
    	if (sFwVersion.length != 4) {
    		return false;
    	}
    		
    	String corp = sFwVersion[0];
        String ver = sFwVersion[3];
        int iVer = Integer.parseInt(sFwVersion[1], 16);

        if (this.otaList != null) {
        	
    		if (this.otaList.size() == 0) {
    			
    			Log.d("Aliyun", "otaList.size() == 0");
    			return false;
    			
    		} else {
    			
    			for (int i = 0; i < this.otaList.size(); i++) {
    				
    				String ota_file_version = (String) this.otaList.get(i).get("ota_version");
    				
    				String[] sFverStr;
    				// Entry versions may use underscores or dots; an entry that splits into four
    				// parts with neither is skipped.
    				sFverStr = ota_file_version.split("_");
    				if (sFverStr.length != 4) {
    					sFverStr = ota_file_version.split("\\.");
    				}
    				
    				if (sFverStr.length != 4)  continue;
    				
    				String corp2 = sFverStr[0];
    		        String ver2 = sFverStr[3];
    		        int iVer2 = Integer.parseInt(sFverStr[1], 16);
    		        
    		        if (corp.equalsIgnoreCase(corp2)) {
    		        	if (ver.equalsIgnoreCase(ver2)) {
    		        		if (iVer < iVer2) {  // Yes, it has new firmware.
    		        			hasOta = true;
    		        			iVer = iVer2;

    		        			// objectKey changes only when a newer entry is found, so a false
    		        			// result leaves any earlier key in place.
    		        			objectKey = (String) this.otaList.get(i).get("ota_filename");
    		        			Log.i("AAAAA", "objectKey = " + objectKey);
    		        		}
    		        	}
    		        }
    				
    			}
    			
    			return hasOta;
        	}
        } else {
        	Log.d("Aliyun", "otaList == null");
        	return false;
		}
        
    }  // public boolean chkOTA()
    

    public String objectKey = "";
    /**
     * Bytes of the current download read so far; reset after a non-empty download or a read error.
     */
    public int downloadOffset = 0;
    public void downloadOtaFile2() {

    	Log.d("Aliyun", "downloadOtaFile()");
    	
        // Fetches objectKey from a fixed bucket; the progress listener only logs.
        GetObjectRequest request = new GetObjectRequest("mcube-ota", objectKey);
        request.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("OSS-Android-SDK", "GetObjectRequest: currentSize = " + currentSize + " totalSize: " + totalSize, false);
                if (currentSize == totalSize) {
                    Log.d("Aliyun", "onProgress finish");
                }
            }
        });

        ossClient.asyncGetObject(request, new OSSCompletedCallback() {
            // Failures are only logged: no intent is sent, and objectKey and downloadOffset stay
            // as they were.
            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                // 請求異常
                if (clientException != null) {
                    // 本地異常，如網路異常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服務異常
                    Log.e("Aliyun", serviceException.getErrorCode());
                    Log.e("Aliyun", serviceException.getRequestId());
                    Log.e("Aliyun", serviceException.getHostId());
                    Log.e("Aliyun", serviceException.getRawMessage());
                }
            }

            // The object's declared length sets the buffer size, and the stream is read until that
            // many bytes arrive or the stream ends.
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // download successful.
                GetObjectResult getResult = (GetObjectResult) result;

                int length  = (int) getResult.getContentLength();  //"content-length" size in bytes.
                Log.d("Aliyun", "Content length = "+ length);

                // Store object in downloadBytes.
                InputStream inputStream = getResult.getObjectContent();
                byte[] downloadBytes = new byte[length];

                try {
                    int n;
                    while (downloadOffset < length && (n = inputStream.read(downloadBytes, downloadOffset, length - downloadOffset)) != -1) {
                    	downloadOffset += n;
                    }

                    // A zero length skips the handoff, but an intent is still sent below.
                    if (length != 0) {
						// packetIndex 1 hands the bytes to CalendarState, 2 to
						// BleManager.lastPayload and 5 to SuotaManager; for other values the bytes
						// are stored nowhere.
						if (BleManager.packetIndex == 1) {
	                		CalendarState.reset();
	                		CalendarState.totalSize = length;
	                		// Counts 16-byte blocks, rounded up: 100 bytes give 7 blocks.
	                		CalendarState.blockCount = (int) Math.ceil(CalendarState.totalSize / 16.0F);
	                		CalendarState.data = downloadBytes;
						} else if (BleManager.packetIndex == 2) {
		                	BleManager.lastPayload = downloadBytes;
						}
						
						if (BleManager.packetIndex == 5) {
		                    MyApplication app = MyApplication.instance;
		                    Log.d("SuotaManager", "setBinData");
		                    SuotaManager.binData = new SuotaBinData(downloadBytes);
		                    SuotaManager.context = app;
		            	}
						
						// With the key cleared, a later download needs chkOta to pick a key again.
						objectKey = "";  // reset!
						downloadOffset = 0;
                    }

                    // The force setting decides whether the download counts as already confirmed
                    // or asks for confirmation.
                    if (UserData.getOtaForce()) {
                        final Intent i = new Intent("com.quadeTec.SensFit.ACTION_OTA_CONFIRMED");
                        context.sendBroadcast(i);
                    } else {

						final Intent i = new Intent("com.quadeTec.SensFit.ACTION_OTA_REQUEST");
						context.sendBroadcast(i);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    downloadOffset = 0;
                }
            }  // public void onSuccess(OSSRequest request, OSSResult result)

        });
    }  // downloadOtaFile()

    
    public void initOssClient() {
        Log.d("Aliyun", "initOSSClient()");
    	
        // Each request is signed on the device with the key pair via OSSUtils.sign.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
            	String accessKeyId = "YOUR_ACCESS_KEY_ID";
            	String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
                return OSSUtils.sign(accessKeyId, accessKeySecret, content);
            }
        };
        
        // a run points this setting at a local store
        String endpoint = System.getProperty("oss_endpoint", "https://oss-cn-beijing.aliyuncs.com");
        // Uses the oss_endpoint system property when it is set, else the built-in default.
        ossClient = new OSSClient(context, endpoint, credentialProvider);
        
    }  // public void initOSSClient()


}
