/*
 * Shows a non-cancelable alert saying location is off, whose one button opens the system location
 * settings screen through the stored activity. The constructor must get the activity before start
 * is called, since both the dialog builder and the click handler use it.
 */
package com.example.droid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

public class GPSPopup {
    private Activity activity;
    
	public GPSPopup(final Activity activity) {
	this.activity = activity;
}
	        
    public void start(){
		 AlertDialog.Builder EnGPSalert = new AlertDialog.Builder(activity);
			// With cancelable off, the back key cannot dismiss the dialog, so the user must press
			// the button.
			EnGPSalert.setTitle("GPS Disabled")
			.setMessage("Please Enable LOCATION Setting to Continue")
			.setCancelable(false)
			.setPositiveButton("Enable GPS",
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int id) {
				        Intent GPSSettingIntent = new Intent(
				          android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				        activity.startActivity(GPSSettingIntent);
				    }
				});
			AlertDialog GPSpopup = EnGPSalert.create();
			GPSpopup.show();
		}
}
