/*
 * Base for screens that inflate a data-bound layout, create their view model from the second type
 * argument, and follow network changes. onCreate binds the layout, gets VM from this activity's
 * ViewModelProvider, sets it on the binding under getViewModelId() and registers a default-network
 * callback, all before initViewData, so subclasses find binding and viewModel123 ready there.
 * Network callbacks are posted to the main handler, and onDestroy unregisters the callback, drops
 * pending posts and dismisses the loading dialog.
 */
package com.baxiang.util.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.special.synthesize.R
import java.lang.reflect.ParameterizedType

/**
 * A screen bound to its layout (getLayoutId) with its view model set on the binding under
 * getViewModelId(); it follows the network state through onConnected1 / onDisconnected1.
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {
    var binding: VB? = null
    var viewModel123: VM? = null
    /**
     * The network callback never writes this; only setConnected does, so it stays null until a
     * subclass calls setConnected.
     */
    private var connected: Boolean? = null
    private var progressDialog: AlertDialog? = null
    /**
     * ConnectivityManager calls the callback on a thread other than the main one, so onAvailable
     * and onLost post the hooks to this handler, where subclasses may touch views.
     */
    private val main = Handler(Looper.getMainLooper())

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            main.post { onConnected1() }
        }

        override fun onLost(network: Network) {
            main.post { onDisconnected1() }
        }
    }

    abstract fun getLayoutId(): Int
    abstract fun getViewModelId(): Int
    abstract fun initViewData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        // The factory needs the application to build AndroidViewModel types such as BaseViewModel.
        viewModel123 = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(type)
        binding?.setVariable(getViewModelId(), viewModel123)
        // With a lifecycle owner set, LiveData used in the layout's expressions updates the views.
        binding?.setLifecycleOwner(this)
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(networkCallback)
        initViewData()
    }

    override fun onDestroy() {
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        // Drops onConnected1 and onDisconnected1 posts that have not run yet, so neither runs
        // after the screen is destroyed.
        main.removeCallbacksAndMessages(null)
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        hideProgressDialog()
        super.onDestroy()
    }

    open fun onConnected1() {}

    open fun onDisconnected1() {}

    /** The last network state seen, null before any. */
    fun isConnected(): Boolean? = connected

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    fun hideBottomUIMenu() {
        // Immersive sticky hides the navigation bar. A swipe shows it only for a moment.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun showBottomUIMenu() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun showProgressDialog() {
        // The dialog is built once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = AlertDialog.Builder(this).setView(R.layout.hint_loading).setCancelable(false).create()
        }
        progressDialog?.show()
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
    }
}
