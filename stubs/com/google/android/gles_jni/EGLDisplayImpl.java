// Stand-in for the device's EGL (no GPU under Robolectric): an EGL display handle.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLDisplay;

public class EGLDisplayImpl extends EGLDisplay {
    final long handle;

    public EGLDisplayImpl(long handle) {
        this.handle = handle;
    }
}
