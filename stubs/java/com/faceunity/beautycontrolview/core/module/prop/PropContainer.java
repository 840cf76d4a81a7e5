// Stand-in for the FaceUnity render kit's list of active props.
package com.faceunity.beautycontrolview.core.module.prop;

import java.util.ArrayList;
import java.util.List;

public class PropContainer {
    private final List<Prop> props = new ArrayList<>();

    public synchronized boolean replaceProp(Prop oldProp, Prop newProp) {
        if (oldProp != null) {
            props.remove(oldProp);
        }
        if (newProp != null && !props.contains(newProp)) {
            props.add(newProp);
        }
        return true;
    }

    public synchronized void removeProp(Prop prop) {
        props.remove(prop);
    }

    public synchronized void removeAllProp() {
        props.clear();
    }

    // A copy, so that a caller may remove props while going through it.
    public synchronized List<Prop> getAllProp() {
        return new ArrayList<>(props);
    }
}
