package ru.mw.postpay.adapter.animation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable so it can be carried in a Bundle or Intent under KEY.
 */
public class AnimationChecker implements Serializable {
    public static final String KEY = "animation_checker_key";


    List<String> animatedKeys = new ArrayList<>();


    /**
     * @param key key to remember
     * @return true the first time a key is added, otherwise false
     */
    public boolean addOnce(String key) {
        // Duplicate keys are never stored, so only the first call for a key returns true.
        if (animatedKeys.contains(key)) return false;
        animatedKeys.add(key);
        return true;
    }
}
