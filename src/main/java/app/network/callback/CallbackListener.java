/*
 * Receives a single success or failure result from a network call.
 */
package app.network.callback;

public abstract class CallbackListener {

    public abstract void onResult(boolean isSuccess);

}
