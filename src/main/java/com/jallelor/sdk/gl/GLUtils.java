/*
 * Creates OpenGL ES 2.0 textures and shader programs through six private workers that the public
 * methods reach via dispatch. createTexture and getTextureTarget generate, bind and filter a new
 * texture. compileShader, createProgram and loadProgram compile GLSL sources, link them and return
 * program names; loadProgram first reads both sources from raw resources as text. Each worker
 * takes its inputs as an Object[] and returns a boxed int or String, which its wrapper casts back.
 * GL calls need a current GL context on the calling thread, and every worker updates the static
 * counters stepIndex and stepState.
 */
package com.jallelor.sdk.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.jallelor.sdk.logging.IPLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class GLUtils {
    /**
     * Generates and configures a texture for the given target through bindNewTexture, since its
     * keys sum to 3, and returns the new texture name. The target reaches the worker unchanged as
     * args[0], and the third key value has no effect on routing.
     */
    public static int getTextureTarget(int target) {
        return ((Integer) dispatch(new Object[]{target}, -1111778435, 1111778438, target)).intValue();
    }

    /**
     * Counter shared by all workers. Each update stores a remainder by 128, and because Java's
     * remainder keeps the sign of the dividend, the value stays within -127..127.
     */
    private static int stepIndex = 1;
    /**
     * Backs createTexture. It ignores args and returns a new texture configured for GL_TEXTURE_2D
     * with linear filtering and repeat wrapping.
     */
    private static Object texture2dTarget(Object[] args) {
        int index = stepIndex;
        int mixed = (index & 0x47) + (index | 0x47);
        stepState = mixed % 128;
        int mixedParity = mixed % 2;
        // Asks bindNewTexture for a new GL_TEXTURE_2D texture.
        int texture = ((Integer) dispatch(new Object[]{GLES20.GL_TEXTURE_2D}, -1111778435, 1111778438, 3553)).intValue();
        int index2 = stepIndex;
        int next = (index2 ^ 0x4d) + ((index2 & 0x4d) << 1);
        stepState = next % 128;
        if ((next % 2 != 0 ? 56 : 3) != 3) {
            throw null;
        }
        return texture;
    }

    /**
     * Second shared counter, written in turn with stepIndex by the workers and also reduced by
     * remainder 128.
     */
    private static int stepState = 0;
    /**
     * Generates one texture name, binds it to args[0] and sets linear min and mag filtering.
     * Wrapping is clamp-to-edge for GL_TEXTURE_EXTERNAL_OES and repeat otherwise. The
     * parameters apply to whatever is bound, so glBindTexture must come first.
     */
    private static Object bindNewTexture(Object[] args) {
        int fallback = 0;
        int target = ((Number) args[0]).intValue();
        int state = stepState;
        int mixed = ((state | 0x29) << 1) - ~-(~state & 0x29 | state & ~0x29) - 1;
        stepIndex = mixed % 128;
        int mixedParity = mixed % 2;
        // glGenTextures writes into an array, so a one-element array receives the single new name
        // at offset 0.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        // External (OES) textures only support clamp-to-edge wrapping
        if ((target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? 1 : 0) != 0) {
            int index = stepIndex;
            int sum = (index ^ 0x7e) + ((index & 0x7e) << 1);
            int step = ~sum + ((sum & ~0) << 1);
            stepState = step % 128;
            int stepParity = step % 2;
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            int state2 = stepState;
            int next = (state2 & 0x4f) + (state2 | 0x4f);
            stepIndex = next % 128;
            int nextParity = next % 2;
        } else {
            // This branch always names GL_TEXTURE_2D, so the linear filtering and repeat wrapping
            // reach the new texture only when target is GL_TEXTURE_2D.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
            int index = stepIndex;
            int sum = (index ^ 0x10) + ((index & 0x10) << 1);
            int step = ((sum | 0xffffffff) << 1) - ~sum;
            stepState = step % 128;
            int stepParity = step % 2;
        }
        int texture = textures[0];
        int last = stepState + 10 - 0
                - 1;
        stepIndex = last % 128;
        if ((last % 2 == 0 ? 1 : fallback) == 1) {
            throw null;
        }
        return texture;
    }

    /**
     * Compiles one shader of a GL shader type through compileShaderObject, since its keys sum to
     * 1.
     */
    private static int compileShader(int type, String source) {
        return ((Integer) dispatch(new Object[]{type, source}, 531169622, -531169621, type)).intValue();
    }

    /**
     * Creates a shader object, uploads and compiles the source, and returns the shader name on
     * success. When glCreateShader yields 0, it returns 0 without using the source.
     */
    private static Object compileShaderObject(Object[] args) {
        int type = ((Number) args[0]).intValue();
        String source = (String) args[1];
        int index = stepIndex;
        int mixed = (index & 0x6b) - ~(index | 0x6b) - 1;
        stepState = mixed % 128;
        if ((mixed % 2 != 0 ? 34 : 90) != 90) {
            GLES20.glCreateShader(type);
            throw null;
        }
        int shader = GLES20.glCreateShader(type);
        if ((shader == 0 ? 5 : 45) != 5) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            // A value of 0 means the compile failed.
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // On compile failure the info log is sent through IPLog under the tag MyGLUtils before
            // the shader is deleted, because the log belongs to the shader object and goes away
            // with it.
            if ((compiled[0] == 0 ? 44 : 97) != 97) {
                int index2 = stepIndex;
                int common = index2 & 0x71;
                int rest = (index2 | 0x71) & ~common;
                int carry = -(-(common << 1));
                int step = (rest ^ carry) + ((rest & carry) << 1);
                stepState = step
                        % 128;
                int result;
                if ((step % 2 != 0 ? 82 : 29) != 82) {
                    IPLog.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(shader)}, -1813282620,
                            1813282620, (int) System.currentTimeMillis());
                    GLES20.glDeleteShader(shader);
                    result = 0;
                } else {
                    IPLog.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(shader)}, -1813282620,
                            1813282620, (int) System.currentTimeMillis());
                    GLES20.glDeleteShader(shader);
                    result = 1;
                }
                int index3 = stepIndex;
                int next = ((index3 ^ 0xf | index3 & 0xf) << 1) - (~index3 & 0xf | index3 & ~0xf);
                stepState = next
                        % 128;
                if ((next % 2 != 0 ? 1 : 0) != 1) {
                    return result;
                }
                int unused = 36 / 0;
                return result;
            }
            int step = stepState + 96
                    - 1;
            stepIndex = step % 128;
            int stepParity = step % 2;
            // On success the caller owns the returned shader and must attach it to a program or
            // delete it.
            return shader;
        }
        int state = stepState;
        int next = (state & ~0x4f | ~state & 0x4f) - ~((state & 0x4f) << 1) - 1;
        stepIndex = next % 128;
        int nextParity = next % 2;
        return 0;
    }

    /**
     * Builds a linked program from two GLSL source strings through linkProgram, since its keys sum
     * to 4. The third key is the current time cut to int, which routing ignores.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        return ((Integer) dispatch(new Object[]{vertexSource, fragmentSource}, -344843295, 344843299,
                (int) System.currentTimeMillis())).intValue();
    }

    /**
     * The vertex shader is compiled first. If it yields 0, the fragment shader is never compiled.
     */
    private static Object linkProgram(Object[] args) {
        int fallback = 0;
        String vertexSource = (String) args[0];
        String fragmentSource = (String) args[1];
        int state = stepState;
        int mixed = (state & 0x75) + (state | 0x75);
        stepIndex = mixed % 128;
        if ((mixed % 2 == 0 ? 36 : 0) != 0) {
            ((Integer) dispatch(new Object[]{35633, vertexSource}, 531169622, -531169621, 35633)).intValue();
            throw null;
        }
        int vertexShader = ((Integer) dispatch(new Object[]{GLES20.GL_VERTEX_SHADER, vertexSource}, 531169622, -531169621, 35633)).intValue();
        int marker = 72;
        if ((vertexShader == 0 ? 57 : 72) != 57) {
            int fragmentShader = ((Integer) dispatch(new Object[]{GLES20.GL_FRAGMENT_SHADER, fragmentSource}, 531169622, -531169621, 35632)).intValue();
            // If the fragment shader fails, the already compiled vertex shader is deleted so no
            // shader object is left behind.
            if ((fragmentShader == 0 ? 80 : 54) != 54) {
                GLES20.glDeleteShader(vertexShader);
                int index = stepIndex
                        + 110 - 1;
                int state2 = stepState = index
                        % 128;
                int indexParity = index % 2;
                int next = state2 + 17;
                stepIndex = next
                        % 128;
                if ((next % 2 == 0 ? 0 : 1) != 1) {
                    throw null;
                }
                return 0;
            }
            int program = GLES20.glCreateProgram();
            if ((program == 0 ? 0 : 1) != 1) {
                int state2 = stepState;
                int xor = state2 ^ 5;
                int carry = (state2 & 5) << 1;
                int step = (xor ^ carry) + ((carry & xor) << 1);
                stepIndex = step
                        % 128;
                return (step % 2 == 0 ? 1 : 0) == 1 ? 1 : fallback;
            }
            // Both shaders are attached before glLinkProgram so that the link sees the vertex and
            // fragment stages together.
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            // Attached shaders are only flagged here; GL frees them when the program is deleted.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            int[] linked = new int[1];
            // A value of 0 means the link failed.
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            // The link status is read after the shaders are flagged for deletion. They remain
            // valid while attached, so the program and its info log are still intact here.
            if (linked[0] == 0) {
                IPLog.dispatch(new Object[]{"MyGLUtils", GLES20.glGetProgramInfoLog(program)}, -1813282620,
                        1813282620, (int) System.currentTimeMillis());
                // Deleting the failed program also detaches the two shaders flagged above, which
                // lets GL free them.
                GLES20.glDeleteProgram(program);
                return 0;
            }
            int state2 = stepState;
            int sum = (state2 & 0x6a) + (state2 | 0x6a);
            int step = ~sum + ((sum & ~0) << 1);
            stepIndex = step % 128;
            int stepParity = step % 2;
            return program;
        }
        int state2 = stepState;
        int xor = state2 ^ 0x17;
        int doubled = (state2 & 0x17 | xor) << 1;
        int negated = -xor;
        int step = ((doubled | negated) << 1) - (negated ^ doubled);
        stepIndex = step % 128;
        if ((step % 2 == 0 ? 79 : marker) == 79) {
            fallback = 1;
        }
        int xor2 = state2 ^ 0x25;
        int next = ((state2 & 0x25 | xor2) << 1) - ~-xor2 - 1;
        stepIndex = next % 128;
        if ((next % 2 == 0 ? 68 : 9) != 9) {
            throw null;
        }
        return fallback;
    }

    /**
     * Loads two raw resources by id, reads each as text and links them through
     * loadProgramFromResources, since its keys sum to 2. The context supplies getResources().
     */
    public static int loadProgram(Context context, int vertexResId, int fragmentResId) {
        return ((Integer) dispatch(new Object[]{context, vertexResId, fragmentResId}, -1511034375, 1511034377,
                vertexResId)).intValue();
    }

    private static Object loadProgramFromResources(Object[] args) {
        Context context = (Context) args[0];
        int vertexResId = ((Number) args[1]).intValue();
        int fragmentResId = ((Number) args[2]).intValue();
        int state = stepState;
        int doubled = (state ^ 0x35 | state & 0x35) << 1;
        int negated = -(~state & 0x35 | state & ~0x35);
        int step = (doubled ^ negated) + ((negated & doubled) << 1);
        stepIndex = step % 128;
        int stepParity = step % 2;
        // The array initializer evaluates left to right, so the vertex resource is read before the
        // fragment one, and both strings go to linkProgram. A resource that fails to read arrives
        // as an empty string and is compiled like any other source.
        int program = ((Integer) dispatch(new Object[]{(String) dispatch(new Object[]{context, vertexResId}, 499207737,
                -499207732, vertexResId),
                (String) dispatch(new Object[]{context, fragmentResId}, 499207737, -499207732, fragmentResId)}, -344843295,
                344843299, (int) System.currentTimeMillis())).intValue();
        int next = stepState + 74 - 1;
        stepIndex = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return program;
        }
        int unused = 41 / 0;
        return program;
    }

    /**
     * Reads a raw resource into a String through readRawResource, since its keys sum to 5.
     */
    private static String readResourceText(Context context, int resId) {
        return (String) dispatch(new Object[]{context, resId}, 499207737, -499207732, resId);
    }

    /**
     * Opens the raw resource, copies it byte by byte into a ByteArrayOutputStream and turns the
     * bytes into text with the platform default charset. An IOException yields the empty string,
     * including one thrown by close after the text was built.
     */
    private static Object readRawResource(Object[] args) {
        Context context = (Context) args[0];
        int resId = ((Number) args[1]).intValue();
        String text;
        // The labelled blocks act as exits. break done keeps the text that was read, while any
        // break out of failed falls through to the empty-string assignment.
        done: {
            failed: {
                InputStream stream;
                OutputStream buffer;
                int read;
                try {
                    stream = context.getResources().openRawResource(resId);
                    buffer = new ByteArrayOutputStream();
                    // The first byte is read before the loop. For an empty resource the loop test
                    // sees -1 at once, and the result is an empty string after the stream is
                    // closed.
                    read = stream.read();
                } catch (IOException e) {
                    break failed;
                }
                int state = stepState;
                int common = state & 0x49;
                int mixed = common + (state ^ 0x49 | common);
                stepIndex = mixed
                        % 128;
                int mixedParity = mixed % 2;
                while (true) {
                    // A read value of -1 marks the end of the stream. Only then is the buffer
                    // turned into text and the stream closed.
                    if ((read != -1 ? 15 : 45) != 15) {
                        try {
                            text = buffer.toString();
                            stream.close();
                        } catch (IOException e) {
                            break;
                        }
                        int index = stepIndex;
                        int next = (index & 3) - ~(index | 3) - 1;
                        stepState = next
                                % 128;
                        int nextParity = next % 2;
                        break done;
                    }
                    int state2 = stepState;
                    int ored = state2 | 0x31;
                    int doubled = ored << 1;
                    int negated = -(~(state2 & 0x31) & ored);
                    int step = ((doubled | negated) << 1) - (negated ^ doubled);
                    stepIndex = step
                            % 128;
                    int stepParity = step % 2;
                    try {
                        if ((stepParity == 0 ? 49 : 23) != 49) {
                            // Appends the current byte, then reads the next one for the following
                            // loop test.
                            buffer.write(read);
                            read = stream.read();
                            continue;
                        }
                        buffer.write(read);
                        stream.read();
                    } catch (IOException e) {
                        break;
                    }
                    throw null;
                }
            }
            text = "";
        }
        int last = stepState + 35 - 1
                - 0 - 1;
        stepIndex = last % 128;
        if ((last % 2 == 0 ? 52 : 79) == 52) {
            throw null;
        }
        return text;
    }

    /**
     * Returns a new GL_TEXTURE_2D texture name. The keys sum to 0, which matches no numbered case
     * and so reaches texture2dTarget.
     */
    public static int createTexture() {
        return ((Integer) dispatch(new Object[0], -1787861221, 1787861221, (int) System.currentTimeMillis())).intValue();
    }

    // Routes to the implementation selected by the three key values
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The bitwise expression reduces to first + second with int wraparound. Per bit, the
        // weighted terms give 0 when neither the first nor the second bit is set, 1 when one is
        // set and 2 when both are, whatever the third bit is. For example, 531169622 + -531169621
        // = 1.
        int notFirst = ~first;
        int mask = ~(notFirst | third) | ~(~second | notFirst);
        int selector = first * -495 + second * -495 + mask * 992 + (~(first | ~third | second) | mask) * -496
                + (second | third) * 496;
        // Selector 1 runs compileShaderObject, 2 runs loadProgramFromResources, 3 runs
        // bindNewTexture, 4 runs linkProgram and 5 runs readRawResource. Any other value,
        // including 0, runs texture2dTarget.
        return selector != 1 ? selector != 2 ? selector != 3 ? selector != 4 ? selector != 5
                ? texture2dTarget(args) : readRawResource(args) : linkProgram(args) : bindNewTexture(args)
                : loadProgramFromResources(args) : compileShaderObject(args);
    }
}
