package com.teltevan.avatar;

import android.opengl.GLES10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU under Robolectric, which has none: OpenGL ES 1.0 answers the one
 * query the app makes, GL_MAX_TEXTURE_SIZE, with 4096, a common size. Registered in
 * robolectric.properties.
 */
@Implements(GLES10.class)
public class ShadowGLES10 {
    private static final int GL_MAX_TEXTURE_SIZE = 3379;

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        if (pname == GL_MAX_TEXTURE_SIZE) {
            params[offset] = 4096;
        }
    }
}
