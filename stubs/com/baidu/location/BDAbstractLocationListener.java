// Stand-in for the Baidu location SDK (not to be had here): hears a location client's fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
