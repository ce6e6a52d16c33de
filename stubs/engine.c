/*
 * Stand-in for the native game engine, which is not here: each entry point logs what it got
 * through android.util.Log under the tag "engine" and computes nothing else.
 */
#include <jni.h>
#include <stdio.h>

static void engine_log(JNIEnv *env, const char *message) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "engine"),
			(*env)->NewStringUTF(env, message));
}

/* Copies a Java string into out ("null" for null). */
static const char *text(JNIEnv *env, jstring s, char *out, size_t size) {
	if (s == NULL) {
		snprintf(out, size, "null");
	} else {
		const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(out, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, s, chars);
	}
	return out;
}

JNIEXPORT void JNICALL Java_com_lorrelio_android_AssetsManager_SetAssetsEnvironment(JNIEnv *env,
		jclass cls, jint type, jstring apk, jstring inner, jstring extern_path, jlong inner_mb,
		jlong extern_mb, jint version) {
	char a[512], i[512], e[512], message[2048];
	snprintf(message, sizeof message, "environment type=%d apk=%s inner=%s extern=%s inner_mb=%lld extern_mb=%lld version=%d",
			type, text(env, apk, a, sizeof a), text(env, inner, i, sizeof i),
			text(env, extern_path, e, sizeof e), (long long) inner_mb, (long long) extern_mb, version);
	engine_log(env, message);
}

JNIEXPORT void JNICALL Java_com_lorrelio_android_render_Render_nativeOnSurfaceCreated(JNIEnv *env,
		jclass cls, jstring file, jstring func) {
	char f[512], g[512], message[1100];
	snprintf(message, sizeof message, "start file=%s func=%s", text(env, file, f, sizeof f),
			text(env, func, g, sizeof g));
	engine_log(env, message);
}

JNIEXPORT void JNICALL Java_com_lorrelio_android_render_Render_nativeOnSurfaceChanged(JNIEnv *env,
		jclass cls, jint width, jint height) {
	char message[64];
	snprintf(message, sizeof message, "size %dx%d", width, height);
	engine_log(env, message);
}

/* Logs "event" and the event's integers, type first. */
JNIEXPORT void JNICALL Java_com_lorrelio_android_EventNotifier_notifyEvent(JNIEnv *env, jclass cls,
		jobject params) {
	jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, params), "ints", "[I");
	jintArray ints = (jintArray) (*env)->GetObjectField(env, params, field);
	jsize count = (*env)->GetArrayLength(env, ints);
	jint *values = (*env)->GetIntArrayElements(env, ints, NULL);
	char message[1024] = "event";
	size_t used = 5;
	for (jsize n = 0; n < count && used < sizeof message - 16; n++) {
		used += snprintf(message + used, sizeof message - used, " %d", values[n]);
	}
	(*env)->ReleaseIntArrayElements(env, ints, values, JNI_ABORT);
	engine_log(env, message);
}

JNIEXPORT void JNICALL Java_com_lorrelio_android_EventNotifier_on_1tick(JNIEnv *env, jclass cls) {
	engine_log(env, "tick");
}

JNIEXPORT void JNICALL Java_com_lorrelio_android_gcm_GCMIntentService_nativeRegisterOnGCMResult(
		JNIEnv *env, jclass cls, jstring regid, jint error_type) {
	char id[512], message[600];
	snprintf(message, sizeof message, "gcm result id=%s error=%d", text(env, regid, id, sizeof id),
			error_type);
	engine_log(env, message);
}
