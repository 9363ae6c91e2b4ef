/*
 * Passes the connectivity check straight to Network.getConnectivityStatus and returns its result.
 */
package com.example.droid;

import android.content.Context;

public class Receiver{
        public static boolean isConnected(Context context){
                return Network.getConnectivityStatus(context);
        }
}
