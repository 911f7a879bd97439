/*
 * Mutable holder of identifiers; every field defaults to null, so it can be filled field by field.
 */
package com.special.integration.layer.alayer.welcome.join

data class URLData(
    var uuid: String? = null,
    var pkgName: String? = null,
    var channelId: String? = null,
    var category_id:String? = null,
    var timestamp: String? = null,
    var androidId: String? = null
)
