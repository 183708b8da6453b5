/*
 * Interface with no methods; Logger only checks whether one is set.
 */
package com.drarotia.sdk.log;

public interface LogCallback {}
