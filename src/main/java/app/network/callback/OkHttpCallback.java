/*
 * Adapts OkHttp's Callback to a CallbackListener. A transport failure reports false, and any
 * received response reports true, whatever its HTTP status. A null listener is skipped.
 */
package app.network.callback;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttpCallback  implements Callback {

    public final CallbackListener listener;

    public OkHttpCallback(CallbackListener listener){
        this.listener=listener;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("TAG", "onFailure: ");
        if (listener!=null){
            listener.onResult(false);
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        try{
            if (listener!=null){
                listener.onResult(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closed in finally, so the response body is released even when the listener throws.
            response.close();
        }
    }
}
