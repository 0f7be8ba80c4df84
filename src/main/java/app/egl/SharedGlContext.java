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

	public EGLContext m_context;
	public EGLDisplay m_display;
	public EGL10 m_egl;
	public EGLConfig m_config;
	public EGLSurface m_surface;
	
	/**
	 * Releases the EGL objects, then sets the display to EGL_NO_DISPLAY, so a second call skips
	 * the EGL calls and only resets the fields.
	 */
	public void destroy() {
		Log.i("libCGE_java", "#### CGESharedGLContext Destroying context... ####");

		if (m_display != EGL10.EGL_NO_DISPLAY) {
			// Unbind first so the context and surface are not current when they are destroyed.
			m_egl.eglMakeCurrent(m_display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			m_egl.eglDestroyContext(m_display, m_context);
			m_egl.eglDestroySurface(m_display, m_surface);
			m_egl.eglTerminate(m_display);
		}

		m_display = EGL10.EGL_NO_DISPLAY;
		m_surface = EGL10.EGL_NO_SURFACE;
		m_context = EGL10.EGL_NO_CONTEXT;
	}
}
