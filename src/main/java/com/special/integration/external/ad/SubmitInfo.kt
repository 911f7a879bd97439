/*
 * The payload of the "SubmitData" event posted by Community.submitEcpm, which passes an empty
 * message.
 */
package com.special.integration.external.ad

import com.special.integration.layer.alayer.welcome.join.WelcomeApi.Companion.EcpmType

class SubmitInfo(val ecpm: String, val ecpmType: EcpmType, val message: String)
