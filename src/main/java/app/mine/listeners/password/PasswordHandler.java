/*
 * Empty base type for a PIN view's listener; the listeners here cast it to
 * BandPasswordActivityHandler.
 */
package app.mine.listeners.password;

public abstract class PasswordHandler {
}
