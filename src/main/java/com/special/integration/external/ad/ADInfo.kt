/*
 * Bundles the activity, container view and optional page name for an ad.
 */
package com.special.integration.external.ad

import android.app.Activity
import android.widget.FrameLayout

class ADInfo(
    val activity: Activity,
    val view: FrameLayout,
    val pageName: String?,
)
