package ota;

import android.content.Intent;

import d.b.a.a.a.f_2;
import d.b.a.a.a.h.d_2;
import d.b.a.a.a.k.e_2;
import d.b.a.a.a.k.g_2;
import d.b.a.a.a.k.h_2;

import java.util.HashMap;

public class OtaSearchCallback implements d.b.a.a.a.g.a_2 {
	
    public final OtaManager owner;
    public OtaSearchCallback(OtaManager thisClass) {
        this.owner = thisClass;
    }
    
	@Override
	public void a(g_2 request, d.b.a.a.a.b_2 clientException, f_2 serviceException) {
		d_2.c("Aliyun", "getOTAFiles() - onFailure()", true);
		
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
			d_2.c("Aliyun", serviceException.c, true);
			d_2.c("Aliyun", serviceException.d_4, true);
			d_2.c("Aliyun", serviceException.e, true);
			d_2.c("Aliyun", serviceException.f, true);
		}


	}  // public void a(...)


	@Override
	public void b(g_2 request, h_2 result) {
		e_2 getResult = (e_2) result;
		
        d_2.c("Aliyun", "getOTAFiles() - onSuccess()", true);
        
        for (int i = 0; i < getResult.e.size(); i++) {
        	
            String fileName = getResult.e.get(i).a;
            d_2.c("Aliyun", "filename: " + fileName, true);

            if (fileName.toLowerCase().contains(".bin") ||  // file filter by filename.
				fileName.toLowerCase().contains(".img")) {
            	
            	String ota_version = fileName.substring(fileName.length() - 15, fileName.length() - 4);

                HashMap<String, Object> OTAMap = new HashMap<>();
                OTAMap.put("ota_filename", fileName);
                OTAMap.put("ota_version", ota_version);
                
        		this.owner.otaList.add(OTAMap);
        		
            }
        }
        
		final Intent i = new Intent("com.quadeTec.SensFit.ACTION_OTA_SEARCHED");
		this.owner.context.sendBroadcast(i);

	}  // public void b(...)


}  // public class OtaSearchCallback()
