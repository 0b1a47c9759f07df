/*
 * Stand-in for Facebook Audience Network, an ad service that is not served here (README, "Stand-ins").
 * It fills no ad: every request ends in onError, and the app then takes its own fallback.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
