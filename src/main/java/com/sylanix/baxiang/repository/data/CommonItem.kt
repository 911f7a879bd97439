package com.sylanix.baxiang.repository.data

/** An entry of a common list. */
class CommonItem
