/*
 * Takes the result of one period's touch query and draws it. The largest bucket sets the chart's
 * height, and that height labels the top and middle of the axis, so bars and labels always share
 * one scale.
 */
package app.touchface.listener;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.FaceModel;
import com.quadeTec.SensFit.sport.touchface.TouchFaceHistoryActivity;

import sport.charts.FaceModelTask;

import java.util.List;

/**
 * Puts one period's bucketed touch counts into the history chart, its axis labels and the total.
 */
public final class FaceHistoryListener implements FaceModelTask.FaceModelCallback {

    public final TouchFaceHistoryActivity activity;

    public FaceHistoryListener(TouchFaceHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(List<FaceModel> list, int total) {
        // A null list leaves the chart and labels as they were.
        if (list == null) return;
        // the chart is at least 20 levels high
        int maxCount = 20;
        // Counts 5, 32 and 12 give a height of 32; if every count is under 20, the height stays
        // 20.
        for (int i = 0; i < list.size(); i++) {
            maxCount = Math.max(maxCount, list.get(i).getCount());
        }
        // Both fields are set before invalidate, so the redraw uses the new buckets with the new
        // height.
        activity.favView.faceModels = list;
        activity.favView.levelCount = maxCount;
        activity.favView.invalidate();
        activity.tvTop.setText("" + maxCount);
        // Integer half, so a height of 32 gives 16 and 25 gives 12.
        activity.tvCenter.setText("" + (maxCount / 2));
        activity.tvFaceTotal.setText(activity.getString(R.string.total) + ' ' + total + ' ' + activity.getString(R.string.count));
    }
}
