// Stand-in for com.vungle.warren.error.VungleException of the Vungle 6.x SDK (not served). Ad
// services are not rebuilt here; the stand-in Vungle reports its errors with this type.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int AD_UNABLE_TO_PLAY = 10;

    private final int exceptionCode;

    public VungleException(int code) {
        super(code == VUNGLE_NOT_INTIALIZED ? "Vungle is not initialized"
                : code == AD_UNABLE_TO_PLAY ? "Ad is not loaded" : "Vungle error " + code);
        exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
