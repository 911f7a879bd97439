/*
 * Creates the model for the Excessive screen and sends ad revenue reports through
 * WelcomeApi.submitData, logging both the failure and success outcomes. Only a successful report
 * made with first set to true writes "1" under the OnceSubmit key. A caller that passes false, as
 * ExcessiveActivity does, never sets that flag.
 */
package com.special.integration.layer.alayer.excessive.assist

import android.content.Context
import android.util.Log
import com.special.integration.layer.alayer.welcome.join.ConfigInfo
import com.special.integration.layer.alayer.welcome.join.WelcomeApi
import com.special.synthesize.common.ReadAndWrite
import com.special.synthesize.common.http.assist.view.HttpCommonView
import com.special.synthesize.layer.blayer.assist.BaseInfo
import com.special.synthesize.layer.clayer.assist.MVPContract
import com.special.synthesize.layer.clayer.assist.MVPPresenter

class ExcessivePresenter<M : ExcessiveContract.Model, V, I : BaseInfo>(context: Context) : MVPPresenter<M, V, I>(context), ExcessiveContract.Presenter<M, V, I> {

    override fun initModel(): MVPContract.Model? = ExcessiveModel()

    /**上报数据，first为true时成功后记录已上报**/
    fun submitData(context: Context, ecpm: String, ecpmType: WelcomeApi.Companion.EcpmType, description: String, first: Boolean) {
        // 需要已初始化的Model
        model!!
        // ConfigInfo is the type the response is read into. The info value itself is not used on
        // either path.
        WelcomeApi.submitData(context, ecpm, ecpmType, description, ConfigInfo::class.java, object : HttpCommonView<ConfigInfo>() {
            override fun onFailure(code: Int, subCode: Int, message: String, data: String) {
                Log.i("_Master", "submitData=onFailure,first=$first,message=$message,data=$data")
            }

            override fun onSuccess(code: Int, info: ConfigInfo?, message: String, data: String) {
                Log.i("_Master", "submitData=onSuccess,first=$first,message=$message,data=$data")
                if (first) {
                    // This write uses the presenter's own context, not the context argument. A
                    // failed report leaves OnceSubmit unchanged.
                    ReadAndWrite.write(this@ExcessivePresenter.context, "OnceSubmit", "1")
                }
            }
        })
    }

}
