/*
 * Wraps one Bundle so puts can be chained and the result taken with build.
 */
package com.jalnovia.applyse.utils;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Builds fragment arguments in one expression.
 */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public Bundle build() {
        // Returns the same Bundle, not a copy, so later puts on this builder change it too.
        return bundle;
    }
}
