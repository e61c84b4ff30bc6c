/*
 * Pushes the analyzer's total sleep minutes, deep plus light, to the fragment's graduation and
 * wave views, after giving the wave view a fixed count and goal.
 */
package sport.sleep;

import com.quadeTec.SensFit.sport.sleep.SleepFragment;

public final class SleepViewUpdater implements Runnable {

    public final SleepFragment fragment;
    public final SleepStateAnalyzer analyzer;

    /**
     * Meant to run after querySleepStates, so the analyzer's fields hold that night's totals.
     */
    public final void run() {
        fragment.waveView.setCount(12);
        fragment.waveView.setGoal(720);
        fragment.graduationView.setMinutes(analyzer.deepSleep + analyzer.lightSleep);
        fragment.waveView.setWaveData(analyzer.deepSleep + analyzer.lightSleep);
    }

    public SleepViewUpdater(SleepFragment fragment, SleepStateAnalyzer analyzer) {
        this.fragment = fragment;
        this.analyzer = analyzer;
    }
}
