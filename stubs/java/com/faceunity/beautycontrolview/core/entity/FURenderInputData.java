// Stand-in for the FaceUnity render kit's render input: frame size, the texture and/or CPU buffer
// of the frame, and the render configuration (orientations, matrices, facing).
package com.faceunity.beautycontrolview.core.entity;

import com.faceunity.beautycontrolview.core.enumeration.CameraFacingEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUExternalInputEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUInputBufferEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUInputTextureEnum;
import com.faceunity.beautycontrolview.core.enumeration.FUTransformMatrixEnum;

public class FURenderInputData {
    private final int width;
    private final int height;
    private FUTexture texture;
    private FUImageBuffer imageBuffer;
    private final FURenderConfig renderConfig = new FURenderConfig();

    public FURenderInputData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FUTexture getTexture() {
        return texture;
    }

    public void setTexture(FUTexture texture) {
        this.texture = texture;
    }

    public void setImageBuffer(FUImageBuffer imageBuffer) {
        this.imageBuffer = imageBuffer;
    }

    public FURenderConfig getRenderConfig() {
        return renderConfig;
    }

    public static class FUTexture {
        public final FUInputTextureEnum inputTextureType;
        public final int texId;

        public FUTexture(FUInputTextureEnum inputTextureType, int texId) {
            this.inputTextureType = inputTextureType;
            this.texId = texId;
        }
    }

    public static class FUImageBuffer {
        public final FUInputBufferEnum inputBufferType;
        public final byte[] buffer;
        public final byte[] buffer1;
        public final byte[] buffer2;
        public final int stride;
        public final int stride1;
        public final int stride2;

        public FUImageBuffer(FUInputBufferEnum inputBufferType, byte[] buffer) {
            this(inputBufferType, buffer, null, null, 0, 0, 0);
        }

        public FUImageBuffer(FUInputBufferEnum inputBufferType, byte[] buffer, byte[] buffer1, byte[] buffer2,
                             int stride, int stride1, int stride2) {
            this.inputBufferType = inputBufferType;
            this.buffer = buffer;
            this.buffer1 = buffer1;
            this.buffer2 = buffer2;
            this.stride = stride;
            this.stride1 = stride1;
            this.stride2 = stride2;
        }
    }

    public static class FURenderConfig {
        private FUExternalInputEnum externalInputType = FUExternalInputEnum.EXTERNAL_INPUT_TYPE_CAMERA;
        private int inputOrientation;
        private int deviceOrientation;
        private FUTransformMatrixEnum inputBufferMatrix = FUTransformMatrixEnum.CCROT0;
        private FUTransformMatrixEnum inputTextureMatrix = FUTransformMatrixEnum.CCROT0;
        private FUTransformMatrixEnum outputMatrix = FUTransformMatrixEnum.CCROT0;
        private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
        private boolean needBufferReturn;

        public void setExternalInputType(FUExternalInputEnum externalInputType) {
            this.externalInputType = externalInputType;
        }

        public void setInputOrientation(int inputOrientation) {
            this.inputOrientation = inputOrientation;
        }

        public void setDeviceOrientation(int deviceOrientation) {
            this.deviceOrientation = deviceOrientation;
        }

        public void setInputBufferMatrix(FUTransformMatrixEnum inputBufferMatrix) {
            this.inputBufferMatrix = inputBufferMatrix;
        }

        public void setInputTextureMatrix(FUTransformMatrixEnum inputTextureMatrix) {
            this.inputTextureMatrix = inputTextureMatrix;
        }

        public void setOutputMatrix(FUTransformMatrixEnum outputMatrix) {
            this.outputMatrix = outputMatrix;
        }

        public CameraFacingEnum getCameraFacing() {
            return cameraFacing;
        }

        public void setCameraFacing(CameraFacingEnum cameraFacing) {
            this.cameraFacing = cameraFacing;
        }

        public void setNeedBufferReturn(boolean needBufferReturn) {
            this.needBufferReturn = needBufferReturn;
        }
    }
}
