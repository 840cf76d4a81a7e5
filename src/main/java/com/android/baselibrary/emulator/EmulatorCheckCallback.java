/*
 * Single-method callback that takes one String describing emulator findings.
 */
package com.android.baselibrary.emulator;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
