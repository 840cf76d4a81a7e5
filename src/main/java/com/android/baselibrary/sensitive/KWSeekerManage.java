package com.android.baselibrary.sensitive;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the seekers by name; a processor fills and replaces them.
 */
public class KWSeekerManage {

    protected final Map<String, KWSeeker> seekers = new ConcurrentHashMap<>();

    /**
     * The seeker of that name; one that finds nothing where there is none.
     */
    public KWSeeker getKWSeeker(String name) {
        KWSeeker seeker = seekers.get(name);
        return seeker != null ? seeker : new KWSeeker(Collections.<KeyWord>emptySet());
    }
}
