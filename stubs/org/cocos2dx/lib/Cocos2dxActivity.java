// Stand-in for the cocos2d-x engine's activity: no renderer, no native library. It only gives
// the frame layout that the engine's views and the app's banner are added to.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame is left empty here, while the engine adds its GL surface view to it.
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}
}
