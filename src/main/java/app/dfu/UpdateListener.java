/*
 * Receives transfer progress as a fraction from 0 to 1, and the final outcome.
 */
package app.dfu;

public abstract class UpdateListener {
    public abstract void reportProgress(float progress);

    public abstract void reportFinish(boolean success);
}
