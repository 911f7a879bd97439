package com.sylanix.baxiang.activity.control

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The control screen of a matched remote: it shows the group and the device type it opened with.
 */
open class ControlDeviceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("Itent_MatchDevice_TYPE")
        setContentView(TextView(this).apply { text = intent.getStringExtra("Itent_MatchDevice_Name") })
    }
}

/** Air conditioner. */
class ControlDeviceKtActivity : ControlDeviceActivity()

/** TV-like devices. */
class ControlDeviceDsActivity : ControlDeviceActivity()

/** Fan. */
class ControlDeviceFsActivity : ControlDeviceActivity()
