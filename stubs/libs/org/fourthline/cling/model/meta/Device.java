// Stand-in for Cling's UPnP device, not served by Maven: a found renderer, known by its display name; nothing is discovered here unless a test makes one.
package org.fourthline.cling.model.meta;

public class Device {
    private final String displayString;

    public Device(String displayString) {
        this.displayString = displayString;
    }

    /**
     * Cling derives this from the device's details; this stub returns the string given to the
     * constructor.
     */
    public String getDisplayString() {
        return displayString;
    }

    @Override
    public String toString() {
        return displayString;
    }
}
