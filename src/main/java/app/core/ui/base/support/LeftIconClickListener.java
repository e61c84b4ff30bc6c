package app.core.ui.base.support;

import android.view.View;

import com.quadeTec.SensFit.fragment.facedetection.FaceDetectionHistory;
import com.quadeTec.SensFit.fragment.facedetection.FaceDetectionHistory$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Back icon of the face history: hands the click to the fragment.
 */
public final class LeftIconClickListener extends DebouncedClickListener {

    public final FaceDetectionHistory$$ViewBinder.Binding binding;
    public final FaceDetectionHistory target;

    public LeftIconClickListener(FaceDetectionHistory$$ViewBinder.Binding binding, FaceDetectionHistory target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick(View v) {
        target.onClick();
    }
}
