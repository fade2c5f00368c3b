/* Stand-in for MoPub's MoPubErrorCode: the stand-in's loads always fill, so no error is ever given. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
