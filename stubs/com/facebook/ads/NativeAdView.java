/* Stand-in for Facebook Audience Network's NativeAdView: only its height types are used. */
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300,
        HEIGHT_400
    }
}
