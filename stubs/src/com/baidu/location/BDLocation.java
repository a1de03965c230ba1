// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a plain stand-in with only the
// members this app calls.
package com.baidu.location;

/**
 * One location fix, as LocationClient reports it.
 */
public class BDLocation {

    /** The type of a fix worked out from the network, the only kind this stand-in gives. */
    public static final int TypeNetWorkLocation = 161;

    private final double mLatitude;
    private final double mLongitude;
    private final Address mAddress;

    BDLocation(double latitude, double longitude, Address address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public Address getAddress() {
        return mAddress;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }
}
