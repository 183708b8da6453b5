/*
 * Declares three native methods returning byte and char arrays from native code.
 */
package com.belbevo.sdk.domain;

public class DesDeclaration {

    public native byte[] getKeyValue();

    public native char[] getK();

    public native byte[] getIv();
}
