// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener): a plain stand-in with
// only the members this app calls.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
