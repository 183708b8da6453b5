/*
 * Pairs a Formatter with the StringBuilder it writes into, so formatted text collects in that
 * builder.
 */
package com.drarotia.sdk.log;

import java.util.Formatter;

final class FormatHolder {
    private Formatter formatter;
    private StringBuilder strBuilder;

    public FormatHolder() {
        this.strBuilder = new StringBuilder();
        this.formatter = new Formatter(this.strBuilder);
    }
}
