/*
 * Holds the EGL interface, display, config, context and surface for one GL context and tears them
 * down. destroyContext first unbinds any current context, then destroys the context and surface
 * and terminates the display. Afterwards the fields hold the EGL "no display/surface/context"
 * constants, so a repeated call skips the EGL calls.
 */
package app.egl;

import android.annotation.SuppressLint;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@SuppressLint("InlinedApi")
public class SharedGlContext {

	public EGLContext context;
	public EGLDisplay display;
	public EGL10 egl;
	public EGLConfig config;
	public EGLSurface surface;
	
	public void destroyContext() {
		Log.i("libCGE_java", "#### CGESharedGLContext Destroying context... ####");

		if (display != EGL10.EGL_NO_DISPLAY) {
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroyContext(display, context);
			egl.eglDestroySurface(display, surface);
			egl.eglTerminate(display);
		}

		display = EGL10.EGL_NO_DISPLAY;
		surface = EGL10.EGL_NO_SURFACE;
		context = EGL10.EGL_NO_CONTEXT;
	}
}
