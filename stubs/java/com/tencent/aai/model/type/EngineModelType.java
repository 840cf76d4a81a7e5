// Stand-in for the Tencent speech recognition SDK's engine models; the app picks the 16 kHz one.
package com.tencent.aai.model.type;

public enum EngineModelType {
    EngineModelType16K("16k");

    private final String type;

    EngineModelType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
