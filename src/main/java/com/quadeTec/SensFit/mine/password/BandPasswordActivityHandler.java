package com.quadeTec.SensFit.mine.password;

import app.mine.listeners.password.PasswordHandler;

/**
 * The keypad's callback; the keypad listeners reach the password screen through activity.
 */
public class BandPasswordActivityHandler extends PasswordHandler {
    /**
     * The keypad listeners call back into this screen through it, and the handler keeps the screen
     * referenced for as long as it lives.
     */
    public final BandPasswordActivity activity;

    public BandPasswordActivityHandler(BandPasswordActivity activity) {
        this.activity = activity;
    }
}
