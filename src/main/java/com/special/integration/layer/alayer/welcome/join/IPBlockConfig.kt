package com.special.integration.layer.alayer.welcome.join

/** Maps one channel id to the IPs blocked for it, as held in URLInfo.ipBlockList. */
data class IPBlockConfig(val chanId: String, val ipList: List<String>) : java.io.Serializable
