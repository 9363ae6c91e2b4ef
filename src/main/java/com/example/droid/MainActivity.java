package com.example.droid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obsatro.City_Protection.R;

public class MainActivity extends Activity{
	Webview Browse;
	Context context;
	boolean A;
	private Activity activity;
	private ProgressBar progress;
    private ImageView splash;
    private String homeUrl;
    private static final int RESULT_SETTINGS = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    // The saved start URL, or the built-in default until one is set in Preferences; its origin
	    // is also the only one granted geolocation.
	    homeUrl = settings.getString("prefUsername", "http://www.webapp.example/mobile-app");
		//If network is available load the webview, if not show a toast;
		//if location service is off display the GPS dialog popup
		splash = findViewById(R.id.imageView1);
		progress = findViewById(R.id.progressBar1);
		// WebView reports load progress as 0 to 100, so this maximum lets the value be used
		// directly.
		progress.setMax(100);
        splash.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		//Check if network is available
		boolean IsNetworkAvail = Network.getConnectivityStatus(this);
		//Check if location is services is available
		boolean IsLocationAvail = Location.isGpsEnabled(this);
	
		if (IsNetworkAvail){
			progress.setVisibility(View.VISIBLE);
			WebView Browse = findViewById(R.id.webView1);	
		    Browse.setWebChromeClient(new MyWebViewClient());
			Browse.getSettings().setLoadsImagesAutomatically(true);
		    Browse.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		    Browse.getSettings().setJavaScriptEnabled(true);
		    Browse.getSettings().setGeolocationEnabled(true);
		    Browse.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Links then open in this view rather than in an outside browser.
			Browse.setWebViewClient(new Webview());
			Browse.loadUrl(homeUrl);
		    progress.setProgress(0);
			
	    	//If there is a saved instance 
			if(savedInstanceState != null){
		    	Browse.restoreState(savedInstanceState);
		    	}
		}
		if (!IsNetworkAvail) {
			Context State = getApplicationContext();
			CharSequence noNet = "Enable INTERNET and Open App Again";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(State, noNet, duration);
			toast.show();
	
		}
			
		// The GPS prompt is shown only alongside a loading page; without network, the toast alone
		// is shown.
		if (!IsLocationAvail && IsNetworkAvail) {
			GPSPopup Startalert = new GPSPopup(this);
			Startalert.start();
	
		}

	}   
	
	//Keeps the page and its history so that onCreate can restore them when the activity is recreated
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		((WebView)findViewById(R.id.webView1)).saveState(outState);
	}
	
	//Looks for menu setting option 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.settings, menu);
	    return true;
	}
	
	//Chooses menu setting option and moves into app settings mode
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.menu_settings:
	        Intent i = new Intent(this, Preferences.class);
	        startActivityForResult(i, RESULT_SETTINGS);
	        break;
	    }

	    // Every item is reported as handled, including ones other than settings.
	    return true;
	}
	
	//When the back is pressed the app minimizes
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first press counts, not key repeats; the task is moved to the background rather
	    // than the activity being finished.
	    if (keyCode == KeyEvent.KEYCODE_BACK
	        && event.getRepeatCount() == 0) {
	        Context State = getApplicationContext();
	        CharSequence minimized = "City Protection Minimized";
	        int duration = Toast.LENGTH_LONG;
	        Toast toast = Toast.makeText(State, minimized, duration);
	        toast.show();
	        moveTaskToBack(true);
	            return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void setValue(int progress) {
        this.progress.setProgress(progress);
    }
	
	private boolean isHomeOrigin(String origin) {
		if (homeUrl == null || origin == null) {
			return false;
		}
		Uri home = Uri.parse(homeUrl);
		Uri requested = Uri.parse(origin);
		return home.getScheme() != null && home.getScheme().equalsIgnoreCase(requested.getScheme())
				&& home.getHost() != null && home.getHost().equalsIgnoreCase(requested.getHost())
				&& home.getPort() == requested.getPort();
	}
	
	//Tracks page load progress and grants geolocation to the configured site
	 private class MyWebViewClient extends WebChromeClient {
	       public void onProgressChanged(WebView view, int newProgress) {
	          // Stored before the check below so it reads this update's value.
	          setValue(newProgress);
	          super.onProgressChanged(view, newProgress);
	          //hides the image and bar once loading passes 75%
	          if (progress.getProgress()>75) {
	        	  progress.setVisibility(View.GONE);
		          splash.setVisibility(View.GONE);
	          }
	       }
	       //grants geolocation to the configured site without prompting the user
	       public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
	         // Allowed only for the home origin; not retained, so every later request comes back
	         // here.
	         callback.invoke(origin, isHomeOrigin(origin), false);
	       }
	 }

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			return rootView;
		}
	}
}
