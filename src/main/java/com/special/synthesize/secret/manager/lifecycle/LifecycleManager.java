package com.special.synthesize.secret.manager.lifecycle;

/**
 * Handed to IMerge's hooks; it has no members of its own yet.
 */
public class LifecycleManager {
}
