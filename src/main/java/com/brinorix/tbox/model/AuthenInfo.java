/*
 * Record of one authentication entry from the account JSON: its type and address, with no setters
 * after construction.
 */
package com.brinorix.tbox.model;

public class AuthenInfo {
    private int type;
    private String address;

    public AuthenInfo(int type, String address) {
        this.type = type;
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }
}
