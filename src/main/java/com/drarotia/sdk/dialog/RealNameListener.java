/*
 * Receives the name and ID number that RealNameDialog accepted.
 */
package com.drarotia.sdk.dialog;

public interface RealNameListener {
    void onSubmit(String realname, String idno);
}
