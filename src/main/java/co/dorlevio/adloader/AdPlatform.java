/*
 * The ad networks AdLoader can route to; init chooses one of them.
 */
package co.dorlevio.adloader;

public enum  AdPlatform {
    admob,facebook
}
