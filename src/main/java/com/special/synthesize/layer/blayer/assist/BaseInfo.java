package com.special.synthesize.layer.blayer.assist;

import java.io.Serializable;

/**
 * The base of the data a page works with.
 */
public class BaseInfo implements Serializable {
}
