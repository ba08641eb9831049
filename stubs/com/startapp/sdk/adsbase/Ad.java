// Stand-in for the ad SDK, which is not rebuilt: an ad.
package com.startapp.sdk.adsbase;

public class Ad {
}
