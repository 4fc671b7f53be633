package com.welvaria.holi.data.entity;

/**
 * A connected lamp, known by its Bluetooth address.
 */
public class Lamp {

    private String address;
    private boolean state;

    public Lamp(String address, boolean state) {
        this.address = address;
        this.state = state;
    }

    public String getAddress() {
        return address;
    }
}
