/*
 * Writes the total of a touch query into the touch-face page's count view; the list of buckets it
 * also gets is not used here.
 */
package app.touchface.listener;

import com.quadeTec.SensFit.model.FaceModel;
import com.quadeTec.SensFit.sport.touchface.TouchFaceFragment;

import sport.charts.FaceModelTask;

import java.util.List;

/**
 * Shows today's touch count on the touch-face page.
 */
public final class FaceCountListener implements FaceModelTask.FaceModelCallback {

    public final TouchFaceFragment fragment;

    public FaceCountListener(TouchFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<FaceModel> list, int total) {
        // With no count view there is nothing to fill, so the result is dropped.
        if (fragment.tvTimes == null) return;
        fragment.tvTimes.setText(String.valueOf(total));
    }
}
