// Stand-in for the device's EGL (no GPU under Robolectric): an EGL surface handle.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLSurface;

public class EGLSurfaceImpl extends EGLSurface {
    final long handle;

    public EGLSurfaceImpl(long handle) {
        this.handle = handle;
    }
}
