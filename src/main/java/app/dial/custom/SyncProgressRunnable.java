/*
 * When run, it clears the owner fragment's percent text and sets its progress bar from a fraction,
 * so 0.75 becomes 75.
 */
package app.dial.custom;

public final class SyncProgressRunnable implements Runnable {
    public final FlashProgressCallback owner;
    public final float progress;
    @Override
    public final void run() {
        owner.fragment.percentText.setText("");
        owner.fragment.progressBar.setProgress((int) (progress * 100));
    }

    public SyncProgressRunnable(FlashProgressCallback owner, float progress) {
        this.owner = owner;
        this.progress = progress;
    }
}
