/*
 * Reports whether the GPS provider is on by asking the system location service; other providers
 * are not counted.
 */
package com.example.droid;

import android.content.Context;
import android.location.LocationManager;

public class Location {
       public static boolean isGpsEnabled(Context context)   {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE );

        return manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }
}
