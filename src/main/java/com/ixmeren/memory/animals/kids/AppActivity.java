/*
 * Hosts the game in a full-screen activity and offers static helpers that show ads, toasts, a
 * notification, a share chooser, a web page and a progress dialog, and that log analytics events.
 * onCreate has to run first: it stores the activity and creates the banner, interstitial,
 * analytics and clipboard objects in static fields, and the other helpers read these fields.
 * Helpers that touch views move their work onto the UI thread with runOnUiThread. The banner is
 * attached to the layout only after it first loads successfully. After that, showAdmob and
 * showIntertitial change its visibility and reload it when needed.
 */
package com.ixmeren.memory.animals.kids;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	private static InterstitialAd adInter;
	/**
	 * Set in onCreate. Any static helper that uses it before then throws a NullPointerException.
	 */
	private static Activity appActiviy;
	/**
	 * Only the dialog from the latest showLoading(true) call is kept here, so that is the one
	 * showLoading(false) dismisses.
	 */
	private static ProgressDialog dgProgress;
	private static ClipboardManager clipboardManager;

	private static FirebaseAnalytics firebaseAnalytics;

	private static final String PROPERTY_ID = "UA-00000000-0";

	private static final String AD_UNIT_INTER = "ca-app-pub-0000000000000000/1111111111";

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private static AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestFeature must be called before a content view is set, so these window settings
		// come ahead of super.onCreate.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// no sleep
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Publishes this instance so the static helpers can reach a Context and the UI thread.
		appActiviy = this;

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Create a banner ad. The ad size and ad unit ID must be set before
		// calling loadAd.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		// The interstitial starts loading at creation so it may already be ready the first time
		// showIntertitial runs.
		adInter = new InterstitialAd(this);
		// Set the ad unit ID for the InterstitialAd
		adInter.setAdUnitId(AD_UNIT_INTER);
		AdRequest adInter_request = new AdRequest.Builder().build();
		adInter.loadAd(adInter_request);

		// An interstitial can be shown only once per load, so closing it starts a new request for
		// the next showIntertitial call.
		adInter.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest adInter_request = new AdRequest.Builder().build();
				adInter.loadAd(adInter_request);
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

		});

		// The banner sits centred at the bottom of the inherited frame layout.
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				// onAdLoaded can fire again on each reload. The parent check stops the view from
				// being added twice, since addView throws IllegalStateException for a child that
				// already has a parent.
				if (adView.getParent() == null) {
					mFrameLayout.addView(adView, layoutParams);
				}
				super.onAdLoaded();
			}
		});

		AdRequest admob_test = new AdRequest.Builder().build();
		adView.loadAd(admob_test);

	  	// Cached for share, which writes the text here before reading it back.
	  	clipboardManager = (ClipboardManager) this
				.getSystemService(this.CLIPBOARD_SERVICE);

	}

	public static String getDeviceId_2() {
		// Returns the ANDROID_ID value from secure settings.
		return Settings.Secure.getString(appActiviy.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/***************** HIGH SCORE *********************/
	public static void openHighscore(String link) {
		// The web view opens only when isConnected reports a live network. Otherwise a short toast
		// is posted on the UI thread.
		if (isConnected(appActiviy)) {
			Intent myIntent = new Intent(appActiviy, WebViewActivity.class);
			myIntent.putExtra("link", link);
			appActiviy.startActivity(myIntent);
		} else {
			appActiviy.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActiviy,
							"Please check your internet connection and try again !",
							Toast.LENGTH_SHORT).show();

				}
			});

		}
	}

	public static void openStore(String link) {
		// Works the same way as openHighscore: it opens WebViewActivity with the "link" extra, or
		// shows the same toast when offline.
		if (isConnected(appActiviy)) {
			Intent myIntent = new Intent(appActiviy, WebViewActivity.class);
			myIntent.putExtra("link", link);
			appActiviy.startActivity(myIntent);
		} else {
			appActiviy.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActiviy,
							"Please check your internet connection and try again !",
							Toast.LENGTH_SHORT).show();

				}
			});

		}
	}

	public static void showToast(final String toast, final boolean isLength) {
		appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// true selects LENGTH_LONG, and false selects LENGTH_SHORT.
				if (isLength) {
					Toast.makeText(appActiviy, toast, Toast.LENGTH_LONG).show();
				}

				else {
					Toast.makeText(appActiviy, toast, Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/***************** LEADER BOARD *********************/
	public static void showLeaderboard(final int id) {

	}

	public static void showNotification(final String content, final String link) {
		appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				 // The notification is posted with the fixed id 1, so each call replaces the
				 // previous one, and setOnlyAlertOnce plays the sound only when none is already
				 // showing.
				 NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(appActiviy)
			        .setSmallIcon(R.mipmap.icon_small)
			        .setContentTitle("New Update Available")
			        .setContentText(content)
                     .setDefaults(Notification.DEFAULT_SOUND)
                     .setOnlyAlertOnce(true)
                     .setShowWhen(true)
                     .setAutoCancel(true)
                    ;
				 
				 // Tapping opens the link with ACTION_VIEW in whatever app handles that URI.
				 // setAutoCancel then removes the notification.
				 Intent resultIntent = new Intent(Intent.ACTION_VIEW,
						 Uri.parse(link));
				 
	             PendingIntent pendingIntent =  PendingIntent.getActivity(appActiviy.getApplicationContext(), 0, resultIntent, 0);
	                mBuilder.setContentIntent(pendingIntent);

		        // Gets an instance of the NotificationManager service
		        NotificationManager mNotifyMgr = 
		                (NotificationManager) appActiviy.getSystemService(Context.NOTIFICATION_SERVICE);
		        // Builds the notification and issues it.
		        mNotifyMgr.notify(1, mBuilder.build());
			}
		});
	}

	public static void share(final String content, final String link) {
		appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The shared text is content, a blank line, then link. For example, "Hi" and "L"
				// give "Hi\n\nL".
				ClipData clip = ClipData.newPlainText("TXT_COPY", content+"\n\n"+link);
				clipboardManager.setPrimaryClip(clip);
			    Intent sendIntent = new Intent();
			    sendIntent.setAction(Intent.ACTION_SEND);
			    sendIntent.setType("text/plain");
			    // The extra is read back from the clipboard item that was just stored, so the
			    // shared text matches what was copied.
			    sendIntent.putExtra(Intent.EXTRA_TEXT, clipboardManager.getPrimaryClip().getItemAt(0).getText());
			    // The chooser always lists the matching apps under the title "Share".
			    appActiviy.startActivity(Intent.createChooser(sendIntent, "Share"));
				
			}
		});
	}

	/**
	 * The three trace methods all log VIEW_ITEM with the given name. They differ only in the
	 * category: LEVEL here, GAMES and BUTTONS in the other two.
	 */
	public static void traceScene(String sceneName) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "LEVEL");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sceneName);
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

	}


	public static void traceGameClick(String nameClick) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "GAMES");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nameClick);
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

	}
	public static void traceButton(String namebutton) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "BUTTONS");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, namebutton);
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
	}

	/***************** ADMOB *********************/
	public static void showAdmob(final boolean isTrue) {
		appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (isTrue) {

					// No parent means the banner never loaded, so a new request is sent. It is
					// attached later by onAdLoaded, and until then making it visible has no effect
					// on screen.
					if (adView.getParent() == null) {

						AdRequest admob_test = new AdRequest.Builder().build();
						adView.loadAd(admob_test);

					}

					adView.setVisibility(View.VISIBLE);

				} else {
					// INVISIBLE hides the banner but leaves it attached and still taking its
					// layout space.
					adView.setVisibility(View.INVISIBLE);

				}

			}
		});

	}

	public static void showIntertitial() {
		appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// When the interstitial is ready, the banner is hidden first and is not shown
				// again automatically. When it is not ready, a new load starts and nothing is
				// shown on this call.
				if (adInter.isLoaded()) {
					showAdmob(false);
					adInter.show();
				} else {
					AdRequest adInter_request = new AdRequest.Builder().build();
					adInter.loadAd(adInter_request);
				}
			}
		});

	}

	public static void showLoading(final boolean isShow) {
		appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (isShow) {

					// Each true call opens a new dialog with a fixed title and message.
					dgProgress = ProgressDialog.show(appActiviy,
							"Sending request", "Please wait ...");

				} else if (dgProgress != null) {
					dgProgress.dismiss();
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Returns true only when there is an active network that reports it is connected. A null
		// active network, such as with no connection at all, gives false.
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
