// Stand-in for Cocos2d-x's Cocos2dxHelper: init has no engine to set up.
package org.cocos2dx.lib;

import android.content.Context;

/**
 * Its init ignores both arguments, whereas Cocos2d-x's init prepares engine state.
 */
public class Cocos2dxHelper {

	public static void init(Context context, Cocos2dxActivity activity) {
	}
}
