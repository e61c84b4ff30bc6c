/*
 * Click listener that closes the about screen by finishing its activity.
 */
package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.AboutActivity;

public final class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
