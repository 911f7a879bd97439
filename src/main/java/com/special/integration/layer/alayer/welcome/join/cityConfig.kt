/*
 * Pairs one chanId with its list of city strings, and is Java-serializable.
 */
package com.special.integration.layer.alayer.welcome.join

data class cityConfig(val chanId: String, val cityList: List<String>) : java.io.Serializable
