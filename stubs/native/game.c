/* Stand-in for the game's native library, libgame: only the callback that VideoView calls, which reports the
   call to Android's log (tag "game") as the game's code would. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_tortebex_rctrackday_VideoView_nativeNotifyVideoPlaybackEnd(JNIEnv *env, jclass clazz)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"),
			(*env)->NewStringUTF(env, "nativeNotifyVideoPlaybackEnd"));
}
