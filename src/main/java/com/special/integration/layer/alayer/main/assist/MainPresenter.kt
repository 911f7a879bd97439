/*
 * Presenter for the main screen. It creates a MainModel and exposes two requests: getData passes
 * the config fetch to the model with a GetDataCallback bound to this presenter, and submitData
 * reports an ecpm value through WelcomeApi and only logs the reply. GetDataCallback calls back
 * into submitData when a local flag forces the switch off.
 */
package com.special.integration.layer.alayer.main.assist

import android.app.Activity
import android.content.Context
import android.util.Log
import com.special.integration.layer.alayer.welcome.join.ConfigInfo
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.http.assist.view.HttpCommonView
import com.special.synthesize.layer.blayer.assist.BaseInfo
import com.special.synthesize.layer.clayer.assist.MVPPresenter

class MainPresenter<M : MainContract.Model, V : MainContract.View, I : BaseInfo>
    (context: Context) : MVPPresenter<M, V, I>(context), MainContract.Presenter<M, V, I> {

    /**
     * Both getData and submitData cast model to MainModel, so returning any other type here would
     * make those casts throw.
     */
    override fun initModel() = MainModel()

    /** The third config request, answered by GetDataCallback. */
    @Suppress("UNCHECKED_CAST")
    fun getData(activity: Activity) {
        (model as MainModel).getData(activity, GetDataCallback(activity, this as MainPresenter<MainContract.Model, MainContract.View, BaseInfo>))
    }

    fun submitData(activity: Activity, ecpm: String, ecpmType: WelcomeApi.Companion.EcpmType, description: String) {
        // The model has to be a MainModel; the request itself is sent through WelcomeApi
        model as MainModel
        // Both callbacks only log; the ConfigInfo in the reply is not used.
        WelcomeApi.submitData(activity, ecpm, ecpmType, description, ConfigInfo::class.java, object : HttpCommonView<ConfigInfo>() {
            override fun onSuccess(code: Int, info: ConfigInfo?, message: String, data: String) {
                Log.i("_Master", "submitData=onSuccess,message=$message,data=$data")
            }

            override fun onFailure(code: Int, subCode: Int, message: String, data: String) {
                Log.i("_Master", "submitData=onFailure,message=$message,data=$data")
            }
        })
    }
}
