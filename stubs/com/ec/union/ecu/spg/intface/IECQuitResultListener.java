/*
 * Stand-in for the ad / sign-in SDK's quit dialog call-back.
 */
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
