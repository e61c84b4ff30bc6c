/*
 * Empty marker type; ContinuousDayLoader casts whatever listener it holds to
 * ContinuousDayFragment.
 */
package app.health.continuous;

public interface ContinuousListener {
}
