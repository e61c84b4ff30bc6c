/*
 * Handles the result of listing firmware files in the object store. On success, each key
 * containing ".bin" or ".img", case ignored, is appended to the owner's otaList with a version
 * string cut from the end of its name. Both outcomes broadcast ACTION_OTA_SEARCHED so that
 * listeners can go on, but only a failure clears OtaManager.searching. Entries are appended and
 * never cleared here.
 */
package ota;

import android.content.Intent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import java.util.HashMap;

public class OtaSearchCallback implements OSSCompletedCallback {
	
    public final OtaManager owner;
    public OtaSearchCallback(OtaManager thisClass) {
        this.owner = thisClass;
    }
    
	@Override
	public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
		OSSLog.logDebug("Aliyun", "getOTAFiles() - onFailure()", true);
		
		OtaManager.searching = false;
		
		Intent i = new Intent("com.quadeTec.SensFit.ACTION_OTA_SEARCHED");
		this.owner.context.sendBroadcast(i);
		

		// Request exception
		if (clientException != null) {
			// Client exception
			clientException.printStackTrace();
		}

		if (serviceException != null) {
		      // Service exception
			OSSLog.logDebug("Aliyun", serviceException.getErrorCode(), true);
			OSSLog.logDebug("Aliyun", serviceException.getRequestId(), true);
			OSSLog.logDebug("Aliyun", serviceException.getHostId(), true);
			OSSLog.logDebug("Aliyun", serviceException.getRawMessage(), true);
		}


	}  // public void onFailure(...)


	@Override
	public void onSuccess(OSSRequest request, OSSResult result) {
		ListObjectsResult getResult = (ListObjectsResult) result;
		
        OSSLog.logDebug("Aliyun", "getOTAFiles() - onSuccess()", true);
        
        for (int i = 0; i < getResult.getObjectSummaries().size(); i++) {
        	
            String fileName = getResult.getObjectSummaries().get(i).getKey();
            OSSLog.logDebug("Aliyun", "filename: " + fileName, true);

            if (fileName.toLowerCase().contains(".bin") ||  // file filter by filename.
				fileName.toLowerCase().contains(".img")) {
            	
            	// Takes up to 11 characters ending four before the end, where a four-character
            	// extension sits; shorter names give everything before their last four characters.
            	// Example: "a/b_1F_02_03.bin" gives "/b_1F_02_03", which chkOta splits on
            	// underscores into four parts.
            	String ota_version = fileName.substring(Math.max(0, fileName.length() - 15), fileName.length() - 4);

                HashMap<String, Object> OTAMap = new HashMap<>();
                OTAMap.put("ota_filename", fileName);
                OTAMap.put("ota_version", ota_version);
                
        		this.owner.otaList.add(OTAMap);
        		
            }
        }
        
		// Sent after the list is updated, so receivers see the new entries.
		final Intent i = new Intent("com.quadeTec.SensFit.ACTION_OTA_SEARCHED");
		this.owner.context.sendBroadcast(i);

	}  // public void onSuccess(...)


}  // public class OtaSearchCallback()
