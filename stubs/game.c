/* Stand-in for the native game library (the Cocos2d-x game itself is not in this repository):
 * the purchase callbacks that AppActivity declares, each printing one line. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_vellevo_tressure_AppActivity_purchaseFinished(JNIEnv *env, jobject activity, jstring sku) {
    const char *name = (*env)->GetStringUTFChars(env, sku, NULL);
    printf("native game: purchaseFinished(%s)\n", name);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, sku, name);
}

JNIEXPORT void JNICALL Java_vellevo_tressure_AppActivity_purchaseFailt(JNIEnv *env, jobject activity) {
    printf("native game: purchaseFailt()\n");
    fflush(stdout);
}
