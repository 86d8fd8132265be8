// Stand-in for Cocos2d-x's Cocos2dxHandler: a Handler on the activity's main thread.
package org.cocos2dx.lib;

import android.os.Handler;

/**
 * Unlike the engine's handler, this one overrides no handleMessage, so messages sent to it do
 * nothing.
 */
public class Cocos2dxHandler extends Handler {

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		super(activity.getMainLooper());
	}
}
