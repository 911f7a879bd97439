package com.sylanix.baxiang.common

import com.baxiang.util.base.DateTypeIsDay
import com.sylanix.baxiang.RemoteControlApp
import com.sylanix.baxiang.fragment.common.CommonListViewModel

/**
 * Loads the almanac of the view model's date (IS_DATE_NOW) into datedata and datedata111.
 */
fun loadAlmanac(viewModel: CommonListViewModel, dayByType: DateTypeIsDay): Runnable = Runnable {
    val date = when (dayByType) {
        DateTypeIsDay.IS_DATE_NOW -> "%04d-%02d-%02d".format(viewModel.year0, viewModel.month0 + 1, viewModel.day0)
    }
    RemoteControlApp.appDatabase?.datedata(date)?.let {
        viewModel.datedata.set(it)
        viewModel.datedata111.postValue(it)
    }
}
