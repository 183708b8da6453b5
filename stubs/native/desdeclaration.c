/* Stand-in for the native library behind com.belbevo.sdk.domain.DesDeclaration:
 * returns made-up fixed keys (not the product's real ones). */
#include <jni.h>

static const jchar key[] = { 's', 't', 'u', 'b', 'K', 'e', 'y', '-', '2', '0', '2', '4' };
static const jbyte keyValue[] = { 1, 2, 3, 4, 5, 6, 7, 8 };
static const jbyte iv[] = { 8, 7, 6, 5, 4, 3, 2, 1 };

static jbyteArray toBytes(JNIEnv *env, const jbyte *bytes, jsize len)
{
	jbyteArray array = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, array, 0, len, bytes);
	return array;
}

JNIEXPORT jcharArray JNICALL Java_com_belbevo_sdk_domain_DesDeclaration_getK(JNIEnv *env, jobject self)
{
	jsize len = sizeof(key) / sizeof(key[0]);
	jcharArray array = (*env)->NewCharArray(env, len);
	(*env)->SetCharArrayRegion(env, array, 0, len, key);
	return array;
}

JNIEXPORT jbyteArray JNICALL Java_com_belbevo_sdk_domain_DesDeclaration_getKeyValue(JNIEnv *env, jobject self)
{
	return toBytes(env, keyValue, sizeof(keyValue));
}

JNIEXPORT jbyteArray JNICALL Java_com_belbevo_sdk_domain_DesDeclaration_getIv(JNIEnv *env, jobject self)
{
	return toBytes(env, iv, sizeof(iv));
}
