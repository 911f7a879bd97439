package com.baxiang.util.base

/** What an almanac request is for. */
enum class DateType {
    DAY
}

/** Which day an almanac request loads: IS_DATE_NOW is the view model's own date. */
enum class DateTypeIsDay {
    IS_DATE_NOW
}
