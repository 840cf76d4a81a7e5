package com.faceunity.beautycontrolview;

/**
 * 美颜 SDK 的授权证书 (FURenderer.setup 注册时交给 FURenderManager)。
 * 这里没有证书: 返回空的证书数据, 注册会失败, 美颜不会初始化。
 */
public class authpack {

    public static byte[] A() {
        return new byte[0];
    }
}
