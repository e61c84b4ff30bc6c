package app.steps.query;

import java.util.List;

/**
 * Receives the StateModel rows a StepsQueryTask loaded, on the main thread.
 */
public interface StepsQueryCallback {
    /**
     * The elements are StateModel rows and must be cast. The task passes a list, empty when
     * nothing was found.
     */
    public void onStepsLoaded(List<Object> list);
}
