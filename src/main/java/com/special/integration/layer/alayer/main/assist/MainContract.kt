/*
 * Main page marker interfaces tied to the shared MVPContract. The presenter's type parameters
 * require matching model and view kinds.
 */
package com.special.integration.layer.alayer.main.assist

import com.special.synthesize.layer.blayer.assist.BaseInfo
import com.special.synthesize.layer.clayer.assist.MVPContract

interface MainContract {
    interface Model : MVPContract.Model

    interface View : MVPContract.View

    interface Presenter<M : Model, V : View, I : BaseInfo> : MVPContract.Presenter<M, V, I>
}
