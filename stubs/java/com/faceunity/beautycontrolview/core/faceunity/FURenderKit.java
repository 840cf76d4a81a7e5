// Stand-in for the FaceUnity render kit. There is no GPU renderer here: the kit keeps the face
// beauty, the props and the AI settings that the app hands it, and rendering a frame gives back
// the input texture unchanged.
package com.faceunity.beautycontrolview.core.faceunity;

import com.faceunity.beautycontrolview.core.entity.FURenderInputData;
import com.faceunity.beautycontrolview.core.entity.FURenderOutputData;
import com.faceunity.beautycontrolview.core.module.faceunity.FaceBeauty;
import com.faceunity.beautycontrolview.core.module.prop.PropContainer;

public class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();

    private final PropContainer propContainer = new PropContainer();
    private final FUAIController aiController = new FUAIController();
    private volatile FaceBeauty faceBeauty;

    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "stand-in";
    }

    public FaceBeauty getFaceBeauty() {
        return faceBeauty;
    }

    public void setFaceBeauty(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    public PropContainer getPropContainer() {
        return propContainer;
    }

    public FUAIController getFUAIController() {
        return aiController;
    }

    public FURenderOutputData renderWithInput(FURenderInputData input) {
        FURenderInputData.FUTexture texture = input.getTexture();
        return new FURenderOutputData(texture != null ? new FURenderOutputData.FUTexture(texture.texId) : null);
    }

    public void release() {
        faceBeauty = null;
        propContainer.removeAllProp();
    }
}
