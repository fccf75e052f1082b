// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
// Which networks to start at once; the stand-in starts each custom network on its first load.
package com.velrilio.sdk;

public class WMNetworkConfig {
}
