// Stand-in for com.facebook.ads.AdError of Facebook Audience Network 5.8.0 (the error type of
// AdListener.onError). Ad services are not rebuilt here, so loads never fail and none is made.
package com.facebook.ads;

/**
 * Holds no code or message, unlike the SDK's AdError, which offers getErrorCode and
 * getErrorMessage.
 */
public class AdError {
}
