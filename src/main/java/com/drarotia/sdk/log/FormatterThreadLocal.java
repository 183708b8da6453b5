/*
 * Gives each thread its own FormatHolder, built on that thread's first get.
 */
package com.drarotia.sdk.log;

final class FormatterThreadLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new FormatHolder();
    }
}
