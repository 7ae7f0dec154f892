/*
 * Stand-in for the Cocos2d-x game library (libcocos2dcpp.so) that MainAct loads. The real
 * library holds the whole game; this one only implements the native method that MainAct calls,
 * so a run shows that the call reached native code.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_jp_fennoren_dam_MainAct_twitterPostSuccess(JNIEnv *env, jobject thiz)
{
    fprintf(stderr, "cocos2dcpp: twitterPostSuccess\n");
    fflush(stderr);
}
