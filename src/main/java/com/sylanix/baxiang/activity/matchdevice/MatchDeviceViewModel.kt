package com.sylanix.baxiang.activity.matchdevice

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.sylanix.baxiang.fragment.common.CommonListViewModel
import com.sylanix.baxiang.repository.data.AoSoFastSelectDataConBasd

class MatchDeviceViewModel(application: Application) : CommonListViewModel(application) {
    /**
     * Auto matching: the group that last responded for this room, name and type, from the match
     * history; with none, an entry of type 1, which opens nothing.
     */
    fun getAutoKs(room: String?, name: String?, type: String?): AoSoFastSelectDataConBasd {
        val prefix = "$room$name$type"
        val group = SPUtils.getInstance("").getStringSet("Itent_MatchDevice_HADMATCH_ID$type", setOf())
            .filter { it.startsWith(prefix) }.maxOrNull()
        return if (group != null) AoSoFastSelectDataConBasd(group, 0, 0L, type!!)
        else AoSoFastSelectDataConBasd(prefix, 0, 1L, type ?: "")
    }
}
