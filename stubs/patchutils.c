/*
 * Stand-in for the APK patch library behind net.quarelio.utils.PatchUtils.patch: no registry
 * serves that library, so this JNI replacement hands the work on to Debian's bspatch (package
 * bsdiff). Returns 0 when bspatch built the new file, non-zero otherwise.
 */
#include <jni.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_net_quarelio_utils_PatchUtils_patch(JNIEnv *env, jclass cls,
        jstring oldApkPath, jstring newApkPath, jstring patchPath)
{
    const char *oldPath = (*env)->GetStringUTFChars(env, oldApkPath, NULL);
    const char *newPath = (*env)->GetStringUTFChars(env, newApkPath, NULL);
    const char *patch = (*env)->GetStringUTFChars(env, patchPath, NULL);
    int status = -1;
    pid_t pid = fork();
    if (pid == 0) {
        execlp("bspatch", "bspatch", oldPath, newPath, patch, (char *) NULL);
        _exit(127);
    }
    if (pid > 0 && waitpid(pid, &status, 0) == pid) {
        status = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
    } else {
        status = -1;
    }
    (*env)->ReleaseStringUTFChars(env, oldApkPath, oldPath);
    (*env)->ReleaseStringUTFChars(env, newApkPath, newPath);
    (*env)->ReleaseStringUTFChars(env, patchPath, patch);
    return status;
}
