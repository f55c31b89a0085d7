// Stand-in for com.vungle.warren.error.VungleException of the Vungle 6.x SDK (not served). Ad
// services are not rebuilt here; the stand-in Vungle reports its errors with this type and a
// message saying what went wrong.
package com.vungle.warren.error;

public class VungleException extends Exception {
    /**
     * The SDK's constructor takes an int error code instead.
     */
    public VungleException(String message) {
        super(message);
    }
}
