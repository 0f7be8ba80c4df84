// Stand-in for the device's EGL (no GPU under Robolectric): an EGL config handle.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLConfig;

public class EGLConfigImpl extends EGLConfig {
    final long handle;

    public EGLConfigImpl(long handle) {
        this.handle = handle;
    }
}
