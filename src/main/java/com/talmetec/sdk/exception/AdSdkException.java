/*
 * Checked exception with a numeric code; its message reads "code " plus the code, as in "code 7",
 * and the cause is kept.
 */
package com.talmetec.sdk.exception;

public class AdSdkException extends Exception {
    private final int code;

    public AdSdkException(int code, Throwable cause) {
        super("code " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
