package app.fitness.ui.handler;

import android.content.DialogInterface;

import com.quadeTec.SensFit.activity.MotionRecordsActivity;

/**
 * OK of the delete question: every point saved under the record's start time goes, then the
 * list loads again.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public MotionRecordsActivity activity;
    public long time;

    public DeleteConfirmListener(MotionRecordsActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so this listener belongs on the OK button. The deletion runs in the
        // activity's task.
        activity.new DeleteRecordTask().execute(time);
    }
}
