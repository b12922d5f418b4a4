/*
 * Stand-in for the device's EGL under Robolectric, which has no GPU and can't shadow EGL (it never
 * instruments javax.*): on the test class path this comes before the Android jar's classes. Every
 * EGL call succeeds and hands back nothing, so the app goes on to ask OpenGL (ShadowGLES10) for
 * its limits.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class},
            (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                    : method.getReturnType() == int.class ? Integer.valueOf(EGL10.EGL_SUCCESS) : null);

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
