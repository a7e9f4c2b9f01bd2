package com.pelvinex.checkout;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Serializable record of a stored value together with its flags, alias and IV.
 */
final class StoredEntry implements Serializable {
    private Serializable value;
    private String iv;

    private String alias;
    private EnumSet<DeliveryFlag> modes;

    public final Serializable getValue() {
        return this.value;
    }

    public final void setValue(Serializable value) {
        this.value = value;
    }

    /**
    * Set of flags to specify storage modes.
    */
    public final void setModes(EnumSet<DeliveryFlag> deliveryModes) {
        this.modes = deliveryModes;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setIv(String iv) {
        this.iv = iv;
    }

    public final EnumSet<DeliveryFlag> getModes() {
        return this.modes;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getIv() {
        return this.iv;
    }
}
