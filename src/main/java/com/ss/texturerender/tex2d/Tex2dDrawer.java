/*
 * Draws an OpenGL ES 2.0 2D texture as a four-vertex triangle strip into a configurable viewport.
 * init must run before drawTexture: it fills the direct vertex and texture-coordinate buffers,
 * compiles the shader pair and looks up both attribute locations. setOption and updateTexCoords
 * change the viewport, clearing and texture coordinates that drawTexture reads on each call, and
 * release deletes the program.
 */
package com.ss.texturerender.tex2d;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.ss.texturerender.GlUtil;
import com.ss.texturerender.Logger2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class Tex2dDrawer implements TextureDrawer{
    private FloatBuffer texCoordBuffer;
    private FloatBuffer vertexBuffer;
    private int program;
    private int viewWidth;
    private int viewHeight;
    private int positionLocation;
    private int texCoordLocation;

    private int viewX;
    private int viewY;

    private final String vertexShaderSource =
        "attribute vec4 aPosition;\n" +
        "attribute vec4 aTextureCoord;\n" +
        "varying vec2 vTextureCoord;\n" +
        "void main() {\n" +
        "  gl_Position =  aPosition;\n" +
        "  vTextureCoord = aTextureCoord.xy;\n" +
        "}\n";
    private final String fragmentShaderSource =
        "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private boolean clearEnabled = true;

    @Override
    public int init() throws Exception {
        // Direct native-order buffers hold the coordinates for GL to read, at 4 bytes per float;
        // the position is reset to 0 after each put so reads start at the first value.
        texCoordBuffer = ByteBuffer.allocateDirect(
            TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) texCoordBuffer.put(TEXTURE_COORDS)).position(0);

        vertexBuffer = ByteBuffer.allocateDirect(
            VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(VERTEX_COORDS)).position(0);

        program = GlUtil.createProgram(GlUtil.loadShader(35633, vertexShaderSource), GlUtil.loadShader(35632, fragmentShaderSource), null);
        GLES20.glUseProgram(program);

        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        // -1 means the linked program has no active attribute of that name; failure is reported by
        // throwing, so init returns 0 whenever it completes.
        if (positionLocation == -1) {
            throw new Exception("Could not get attrib location for aPosition");
        }
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        if (texCoordLocation == -1) {
            throw new Exception("Could not get attrib location for aTextureCoord");
        }

        return 0;
    }

    @Override
    public void setOption(int type, int value) {
        // 1..4: viewport width, height, x, y; 6: clear before drawing
        switch (type) {
            case 1:
                this.viewWidth = value;
                break;
            case 2:
                this.viewHeight = value;
                break;
            case 3:
                this.viewX = value;
                break;
            case 4:
                this.viewY = value;
                break;
            case 6:
                // Any value other than 1, such as 0 or 2, turns clearing off.
                this.clearEnabled = value == 1;
                break;
            // Other types, including 5, are ignored here; type 5 is handled by updateTexCoords.
            default:
                break;
        }
    }

    @Override
    public void updateTexCoords(int type, float[] texMatrix) {
        // Writing starts at index 0, so a shorter array replaces only the leading entries, while
        // an array longer than the buffer's capacity throws BufferOverflowException. drawTexture
        // rewinds the buffer again, so the position left after the put does not matter.
        if (type == 5) {
            ((Buffer) texCoordBuffer).position(0);
            texCoordBuffer.put(texMatrix);
        }
    }

    @Override
    public int attachSurfaceTexture(SurfaceTexture st) {
        return 0;
    }

    @Override
    public int getIntOption(int type) {
        return 0;
    }

    @Override
    public int drawTexture(int textureId) {
        GLES20.glUseProgram(program);
        if (clearEnabled) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        // Width and height start at 0, so nothing visible is drawn until options 1 and 2 have been
        // set.
        GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);

        ((Buffer) vertexBuffer).position(0);
        // Stride 12 is three floats of 4 bytes per vertex; the texture coordinates below use
        // stride 8 for two floats.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);


        ((Buffer) texCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        // Four strip vertices form two triangles, 0-1-2 and 1-2-3, reading four positions and four
        // coordinate pairs (8 floats).
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Unbinding the texture and disabling both attribute arrays leaves none of this drawer's
        // bindings active for later GL calls.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        return 0;
    }

    @Override
    public void release() {
       Logger2.d("Tex2dDrawer", "delete program");
        // program stays 0 until init links one, so calling release before init deletes nothing.
        if (program > 0) {
            GLES20.glDeleteProgram(program);
        }
    }

}
