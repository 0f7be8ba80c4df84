// Stand-in for the device's EGL (no GPU under Robolectric): an EGL context handle.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    public GL getGL() {
        return (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> null);
    }
}
