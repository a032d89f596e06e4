// Stand-in for the MBridge (Mintegral) SDK (not the real SDK): MBridgeSDKFactory.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {

    private static final MBridgeSDK sdk = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    /** The one SDK object of the process. */
    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}
