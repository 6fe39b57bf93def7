// Stand-in for the Baidu location SDK's address, not served by Maven: the address text of a location fix.
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
