/* Stand-in for the game's native side (libcocos2dcpp.so): each native that UnrollBubble declares
 * writes one line with its name and argument to stderr, and does nothing more. */
#include <jni.h>
#include <stdio.h>

static void tell_string(JNIEnv *env, const char *name, jstring value) {
	const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	fprintf(stderr, "cocos2dcpp: %s %s\n", name, text ? text : "null");
	if (text)
		(*env)->ReleaseStringUTFChars(env, value, text);
}

#define STRING_NATIVE(name) \
	JNIEXPORT void JNICALL Java_com_mivevan_UnrollBubble_UnrollBubble_##name(JNIEnv *env, jclass cls, jstring value) { \
		tell_string(env, #name, value); \
	}
#define INT_NATIVE(name, type) \
	JNIEXPORT void JNICALL Java_com_mivevan_UnrollBubble_UnrollBubble_##name(JNIEnv *env, jclass cls, type value) { \
		fprintf(stderr, "cocos2dcpp: " #name " %d\n", (int) value); \
	}

STRING_NATIVE(stopSound)
STRING_NATIVE(stopCocosSound)
STRING_NATIVE(setversion)
INT_NATIVE(AdLoaded, jboolean)
INT_NATIVE(AdCurrentState, jint)
INT_NATIVE(setLife, jint)
INT_NATIVE(restartGame, jint)
INT_NATIVE(MyTouchevent, jboolean)
