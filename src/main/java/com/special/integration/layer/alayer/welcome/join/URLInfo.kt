/*
 * Serializable, mutable settings holder: string keys default to null, while the lists start empty,
 * so readers can iterate them without null checks.
 */
package com.special.integration.layer.alayer.welcome.join

class URLInfo: java.io.Serializable{
    var doubao:String?=null
    var ali:String?=null
    var gaode:String?=null
    var key1:String? =null
    var key2:String? = null
    var key3:String? = null
    var key4:String? = null
    var key5:String? = null
    var packageList: List<String> = mutableListOf()
    var oaidList: List<String> = mutableListOf()
    var ipList: List<String> = mutableListOf()
    /**
     * Java serialization of this object also needs cityConfig and IPBlockConfig to be
     * Serializable.
     */
    var cityList: List<cityConfig> = mutableListOf()
    var ipBlockList:List<IPBlockConfig> = mutableListOf()
    var company :String = ""
    var policyUrl :String = ""
}
