/*
 * Drives MainActivity under Robolectric and checks its behaviour through shadowed location,
 * connectivity, web view, toast and dialog services: startup loading, page progress, the GPS
 * prompt, the back key, link handling, geolocation grants, the offline path and the settings menu.
 * setUp turns GPS on before every test. Tests that need GPS off or no network must change the
 * shadows before launch(), because MainActivity checks both while it is created. Each test builds
 * its own activity, and recreate() stands in for a configuration change such as a rotation.
 */
package com.example.droid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.EditTextPreference;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.obsatro.City_Protection.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The tests expect MainActivity to load this URL when no other start URL has been saved in
	 * preferences.
	 */
	private static final String DEFAULT_URL = "http://www.webapp.example/mobile-app";
	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// With GPS on, launch shows no GPS alert, so tests that are not about GPS start without a
		// dialog.
		setGps(true);
	}

	/**
	 * This only affects startup checks when it is called before the activity is built.
	 */
	private void setGps(boolean on) {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	private void setOffline() {
		// With no active network info, any connectivity check based on getActiveNetworkInfo
		// reports offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private MainActivity launch() {
		// setup() runs create, start and resume, so all of the activity's startup work is done
		// before it is returned.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private WebView webView(MainActivity activity) {
		return activity.findViewById(R.id.webView1);
	}

	private WebChromeClient chrome(MainActivity activity) {
		// Gets the chrome client that the activity installed, so tests can feed it progress and
		// geolocation prompts directly.
		return shadowOf(webView(activity)).getWebChromeClient();
	}

	@Test
	public void launchLoadsDefaultUrlWithSplashAndProgress() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertEquals(DEFAULT_URL, shadowOf(webView(activity)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Recreated, as after a rotation, it comes back on the page it showed, with its history.
		shadowOf(webView(activity)).pushEntryToHistory(DEFAULT_URL);
		shadowOf(webView(activity)).pushEntryToHistory("http://www.webapp.example/news");
		WebView restored = webView(controller.recreate().get());
		assertEquals("http://www.webapp.example/news", restored.getUrl());
		assertEquals(2, restored.copyBackForwardList().getSize());
	}

	@Test
	public void progressHidesSplashAndBarOnlyPast75() {
		MainActivity activity = launch();
		View splash = activity.findViewById(R.id.imageView1);
		View bar = activity.findViewById(R.id.progressBar1);
		// At exactly 75, both views stay visible, while 76 hides them. The threshold is therefore
		// strictly greater than 75.
		chrome(activity).onProgressChanged(webView(activity), 75);
		assertEquals(75, ((ProgressBar) bar).getProgress());
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(View.VISIBLE, bar.getVisibility());
		chrome(activity).onProgressChanged(webView(activity), 76);
		assertEquals(View.GONE, splash.getVisibility());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void gpsOffShowsUncancelableDialogThatOpensLocationSettings() {
		setGps(false);
		MainActivity activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("GPS Disabled", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button click reaches its handler through a main-looper message, so the looper must
		// run before the started intent can be checked.
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void backKeyMinimizesOnFirstPressOnly() {
		MainActivity activity = launch();
		// A repeat count of 1 marks an auto-repeated press, which must neither show a toast nor
		// move the task back.
		KeyEvent repeat = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, repeat);
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		// A fresh press with a repeat count of 0 returns true, so the key is consumed instead of
		// finishing the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("City Protection Minimized", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void linksStayInWebViewWithoutSavingFormData() {
		MainActivity activity = launch();
		WebView view = webView(activity);
		// Returning true means the client loaded the URL into the same web view itself, even when
		// the host is different.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/page"));
		assertEquals("http://other.example/page", shadowOf(view).getLastLoadedUrl());
		assertFalse(view.getSettings().getSaveFormData());
	}

	@Test
	public void geolocationGrantedOnlyToStartOrigin() {
		WebChromeClient client = chrome(launch());
		// Only the exact scheme, host and port of the start URL match. HTTPS, another port,
		// another host and a null origin are all refused.
		String[] origins = { "http://www.webapp.example/", "https://www.webapp.example/",
				"http://www.webapp.example:8080/", "http://other.example/", null };
		boolean[] granted = new boolean[origins.length];
		for (int i = 0; i < origins.length; i++) {
			final int at = i;
			client.onGeolocationPermissionsShowPrompt(origins[i], (origin, allow, retain) -> {
				granted[at] = allow;
				// Every answer is given with retain set to false, so no grant or refusal is
				// remembered for later prompts.
				assertFalse(retain);
			});
		}
		assertArrayEquals(new boolean[] { true, false, false, false, false }, granted);
	}

	@Test
	public void placeholderFragmentInflatesFragmentMain() {
		MainActivity activity = launch();
		// The fragment gets a null container and null saved state, so this only checks that its
		// layout can be inflated.
		View view = new MainActivity.PlaceholderFragment().onCreateView(LayoutInflater.from(activity), null, null);
		assertTrue(view instanceof FrameLayout);
	}

	@Test
	public void noNetworkShowsToastAndLoadsNothingEvenWithGpsOff() {
		// When both are off, the missing network takes priority: the test expects a toast only,
		// with no page load and no GPS dialog.
		setOffline();
		setGps(false);
		MainActivity activity = launch();
		assertEquals("Enable INTERNET and Open App Again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void receiverReportsConnectivity() {
		// Robolectric's default shadow network counts as connected, so this holds before
		// setOffline is called.
		assertTrue(Receiver.isConnected(app));
		setOffline();
		assertFalse(Receiver.isConnected(app));
	}

	@Test
	public void settingsItemOpensPreferencesWhoseUrlTheNextLaunchLoads() {
		MainActivity activity = launch();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
		// The settings screen is started with startActivityForResult, so it is recorded as a
		// started-for-result intent.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		Preferences prefs = Robolectric.buildActivity(Preferences.class, intent).setup().get();
		((EditTextPreference) prefs.findPreference("prefUsername")).setText("http://city.example/app");
		// A new launch is used because the test expects the start URL to be read only during
		// startup.
		assertEquals("http://city.example/app", shadowOf(webView(launch())).getLastLoadedUrl());
	}
}
