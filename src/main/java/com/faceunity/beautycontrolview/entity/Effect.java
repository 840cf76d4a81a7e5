package com.faceunity.beautycontrolview.entity;

/**
 * 道具特效 (OnFaceUnityControlListener.onEffectSelected)
 */
public class Effect {
}
