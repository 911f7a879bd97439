/*
 * Serves the app's backend calls from a local MockWebServer in Robolectric tests. Building one
 * clears the SPUtils instance it uses, starts the server with itself as dispatcher and points
 * InteAPI.BASE_URL at it. dispatch records every request, then wraps a payload chosen by path in a
 * code 200 envelope; the config paths carry config AES-encrypted by encrypt, or a bare 500 while
 * failConfig is set. Tests read back paths and bodies, and waitFor drives the main looper until an
 * asynchronous request has arrived.
 */
package com.sylanix.baxiang

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.special.integration.essential.InteAPI
import com.special.integration.layer.alayer.welcome.join.Jiamhel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's server for tests: answers each path the app calls in the envelope HttpCommonView
 * reads, with the config (switch and the rest) encrypted as the protocol has it.
 */
class AppServer : Dispatcher() {
    val server = MockWebServer()
    class Sent(val path: String, val body: String, val request: RecordedRequest)

    /**
     * Copy-on-write because dispatch appends on MockWebServer's threads while the test thread
     * reads the list.
     */
    val requests = CopyOnWriteArrayList<Sent>()
    var config = """{"switch_":"0","show2ndSplash":0,"need3rdConfig":0,"csjId":"5001","openAdsId":"kp1","insertAdsId":"cp1","bannerAdsId":"bn1","motivateAdsId":"jl1","mark":"M1"}"""
    var failConfig = false

    init {
        // SPUtils keeps its instances across the tests of a class: start each test empty.
        SPUtils.getInstance("").clear()
        server.dispatcher = this
        server.start()
        InteAPI.BASE_URL = server.url("").toString().trimEnd('/')
    }

    fun encrypt(json: String): String {
        // A random 16-byte IV goes in front of the ciphertext before Base64, so each call gives
        // different output and a reader must take the IV from the first 16 bytes.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Jiamhel.KEY.toByteArray(), "AES"), IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(json.toByteArray()))
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path!!
        requests += Sent(path, request.body.readUtf8(), request)
        val data = when (path) {
            InteAPI.Blacklist -> """{"packageList":["com.example.blocked"],"company":"遥控科技","policyUrl":"https://policy.test/p.html"}"""
            InteAPI.URL -> """{"gaode":"g1","key1":"k1"}"""
            // The early return skips the envelope, so a failing config call gets status 500 with
            // no body.
            InteAPI.CONFIG, InteAPI.CONFIG_NEW ->
                if (failConfig) return MockResponse().setResponseCode(500) else """{"adData":"${encrypt(config)}"}"""
            else -> "null"
        }
        return MockResponse().setBody("""{"code":200,"msg":"ok","data":$data}""")
    }

    fun paths() = requests.map { it.path }

    fun bodies(path: String) = requests.filter { it.path == path }.map { it.body }

    /** Runs the main looper until done holds (the network answers on other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        // Polls for up to 10 s; each round idles the main looper so callbacks posted from network
        // threads run before done is checked again.
        val deadline = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; requests: ${paths()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
