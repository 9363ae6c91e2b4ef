package com.example.droid;

import android.content.Context;

public class Receiver{
        /**
         * Not a broadcast callback; returns Network.getConnectivityStatus unchanged.
         */
        public static boolean onReceive(Context context){
                boolean status = Network.getConnectivityStatus(context);
                return status;
        }
}
