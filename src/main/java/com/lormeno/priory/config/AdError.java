package com.lormeno.priory.config;

/**
 * Why an ad request failed: a code and a description.
 */
public class AdError {
    private final int errorCode;
    private final String errorDescription;

    /**
     * The code and description are kept as given; a null description stays null.
     */
    public AdError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
