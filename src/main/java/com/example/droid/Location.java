package com.example.droid;

import android.content.Context;
import android.location.LocationManager;

public class Location {
       /**
        * Returns true only when the GPS provider is enabled; other location providers are not
        * consulted.
        */
       public static boolean getLocation(Context context)   {
        boolean gpsIsEnabled = false;
	
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE );

        gpsIsEnabled = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );

        return gpsIsEnabled;
    }
}
