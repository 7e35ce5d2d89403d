/*
 * Robolectric tests that start AppActivity and check its static helpers: window setup, banner and
 * interstitial ads, web pages, toasts, the update notification, sharing, analytics traces, the
 * loading dialog and the connectivity check. The ad and analytics classes here are the stubs,
 * which post their load results to the main looper, so a test must call idle() before it can see a
 * loaded ad. The ad objects are private static fields of AppActivity and are reached through
 * field(). Every test that uses the activity's statics calls launch() first.
 */
package com.ixmeren.memory.animals.kids;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * The Robolectric application, whose shadowed system services let tests set the active network
	 * and read back notifications and the clipboard.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Launches AppActivity as Android does, through the manifest's launcher intent. */
	private AppActivity launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails at once if the manifest's launcher entry names some other activity.
		assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so whatever AppActivity
		// does in those callbacks has run before a test begins.
		return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
	}

	/**
	 * The tests call get(null) and set(null, ...) on the result, which works only because the
	 * fields read this way are static.
	 */
	private static Field field(String name) throws Exception {
		Field field = AppActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Runs the tasks posted to the main looper, which is where the ad stubs deliver onAdLoaded.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Passing null leaves no active network, which the offline branch of AppActivity needs.
	 */
	private void setNetwork(NetworkInfo info) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/**
	 * Robolectric removes the intent it returns, so each call takes the next one in order, and it
	 * gives null once none are left.
	 */
	private static Intent nextStarted(AppActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsFullScreenGameWithBannerAtBottomOnce() throws Exception {
		AppActivity activity = launch();
		int flags = activity.getWindow().getAttributes().flags;
		// The flags are masked so that other window flags set by the framework do not affect the
		// check.
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

		AdView banner = (AdView) field("adView").get(null);
		// A second load fires onAdLoaded again, so the single child counted below shows that the
		// banner is not added to the frame twice.
		banner.loadAd(new AdRequest.Builder().build());
		idle();
		// Child 0 of the content view is the frame from the Cocos2dxActivity stub.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(frame, banner.getParent());
		assertEquals(1, frame.getChildCount());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// This is true only because launch requested an interstitial and idle() delivered it.
		assertTrue(((InterstitialAd) field("adInter").get(null)).isLoaded());
	}

	@Test
	public void deviceIdIsAndroidId() {
		launch();
		// The ID is changed after launch, so the check passes only if getDeviceId_2 reads it on
		// each call and does not cache it during startup.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d");
		assertEquals("5a1d", AppActivity.getDeviceId_2());
	}

	@Test
	public void pagesOpenInWebViewOnlyWhenOnline() {
		AppActivity activity = launch();
		AppActivity.openHighscore("http://a/scores");
		Intent scores = nextStarted(activity);
		AppActivity.openStore("http://a/store");
		Intent store = nextStarted(activity);
		assertEquals("http://a/store", store.getStringExtra("link"));
		// Resolving the store intent shows that it targets WebViewActivity, and the scores intent
		// is then used to start one and read the URL it loaded.
		assertEquals(WebViewActivity.class.getName(), context.getPackageManager().resolveActivity(store, 0).activityInfo.name);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, scores).setup().get();
		View webView = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://a/scores", shadowOf((android.webkit.WebView) webView).getLastLoadedUrl());

		setNetwork(null);
		AppActivity.openHighscore("http://a/scores");
		assertEquals("Please check your internet connection and try again !", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(activity));
	}

	@Test
	public void toastIsLongOnlyWhenAsked() {
		launch();
		AppActivity.showToast("long", true);
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		AppActivity.showToast("short", false);
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		assertEquals("short", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationOpensTheLink() {
		launch();
		AppActivity.showNotification("Version 2", "http://a/app");
		// The notification is posted under id 1.
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals(R.mipmap.icon_small, notification.getSmallIcon().getResId());
		assertEquals("New Update Available", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Version 2", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
		int alertOnceAutoCancel = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
		// The flags are masked because Android may add other notification flags.
		assertEquals(alertOnceAutoCancel, notification.flags & alertOnceAutoCancel);
		Intent view = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://a/app", view.getDataString());
	}

	@Test
	public void shareCopiesTextAndOffersChooser() {
		AppActivity activity = launch();
		AppActivity.share("Hi", "x");
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The title and the text are joined by a blank line, so "Hi" and "x" give "Hi\n\nx", in
		// the clipboard and in the send intent alike.
		assertEquals("Hi\n\nx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Intent chooser = nextStarted(activity);
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Hi\n\nx", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void tracesLogViewItemWithTheirCategory() {
		launch();
		AppActivity.traceScene("Level1");
		AppActivity.traceGameClick("Card");
		AppActivity.traceButton("Play");
		// Each event is one log line from the FirebaseAnalytics stub; the indexes 0 to 2 assume
		// that launch logs nothing under this tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
		assertEquals("view_item item_name=Level1 item_category=LEVEL", logs.get(0).msg);
		assertEquals("view_item item_name=Card item_category=GAMES", logs.get(1).msg);
		assertEquals("view_item item_name=Play item_category=BUTTONS", logs.get(2).msg);
	}

	@Test
	public void bannerHidesShowsAndReloadsWhenNeverLoaded() throws Exception {
		launch();
		AdView banner = (AdView) field("adView").get(null);
		AppActivity.showAdmob(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// Detached, the banner is as one that never loaded.
		ViewGroup frame = (ViewGroup) banner.getParent();
		frame.removeView(banner);
		AppActivity.showAdmob(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		idle();
		assertSame(frame, banner.getParent());
	}

	@Test
	public void interstitialShowsWhenLoadedElseRequests() throws Exception {
		launch();
		AdView banner = (AdView) field("adView").get(null);
		InterstitialAd interstitial = (InterstitialAd) field("adInter").get(null);
		// With a loaded ad, the banner is hidden and the stub's show closes the ad at once; after
		// idle() the ad is loaded again, so the close callback requests a new load.
		AppActivity.showIntertitial();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertFalse(interstitial.isLoaded());
		idle();
		assertTrue(interstitial.isLoaded());

		// This replacement has no listener and was never loaded, so showIntertitial takes the
		// other path: it requests a load and leaves the banner visible.
		InterstitialAd notLoaded = new InterstitialAd(context);
		field("adInter").set(null, notLoaded);
		AppActivity.showAdmob(true);
		AppActivity.showIntertitial();
		assertEquals(View.VISIBLE, banner.getVisibility());
		idle();
		assertTrue(notLoaded.isLoaded());
	}

	@Test
	public void loadingDialogShowsAndDismissesLatest() {
		launch();
		// A call that hides the dialog when none is showing must create nothing and must not
		// throw.
		AppActivity.showLoading(false);
		assertNull(ShadowDialog.getLatestDialog());
		AppActivity.showLoading(true);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Sending request", shadowOf(dialog).getTitle().toString());
		assertEquals("Please wait ...", shadowOf(dialog).getMessage().toString());
		AppActivity.showLoading(false);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void connectedOnlyWithConnectedActiveNetwork() {
		// No launch is needed here, because isConnected takes its context as an argument and uses
		// Robolectric's default connected network.
		assertTrue(AppActivity.isConnected(context));
		// An active network that exists but is DISCONNECTED must count as offline, so having a
		// network alone is not enough.
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(AppActivity.isConnected(context));
	}
}
