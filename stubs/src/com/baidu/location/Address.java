// Stand-in for the Baidu location SDK (com.baidu.location.Address): a plain stand-in with only the
// members this app calls.
package com.baidu.location;

/**
 * The address part of a fix; city is null when the option did not ask for the address.
 */
public class Address {

    public final String city;

    Address(String city) {
        this.city = city;
    }
}
