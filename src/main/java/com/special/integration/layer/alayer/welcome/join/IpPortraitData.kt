package com.special.integration.layer.alayer.welcome.join

/** The IP risk data of a report; the device has none of its own to give. */
class IpPortraitData
