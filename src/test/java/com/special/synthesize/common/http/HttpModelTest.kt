/*
 * Runs HttpModel.requestJson against a MockWebServer and records each callback as one line of text
 * in results. request() sends a body built from the map, or the given extra string when there is
 * one. It then waits for a callback before returning, so the tests read results in call order.
 */
package com.special.synthesize.common.http

import android.os.Looper
import com.special.synthesize.common.http.assist.model.HttpModel
import com.special.synthesize.common.http.assist.view.HttpCommonView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class HttpModelTest {
    class Info(val name: String)

    private val server = MockWebServer()
    private val results = mutableListOf<String>()

    @After
    fun stop() = server.shutdown()

    private fun request(extra: String?) {
        val before = results.size
        HttpModel.getInstance().requestJson(server.url("/api/x").toString(), ConcurrentHashMap(mapOf("a" to "1")), extra, null,
            object : HttpCommonView<Info>() {
                override fun onSuccess(code: Int, info: Info?, message: String, data: String) {
                    results += "ok $code ${info?.name} $message"
                }

                override fun onFailure(code: Int, subCode: Int, message: String, data: String) {
                    results += "fail $code $subCode $message $data"
                }
            })
        val deadline = System.currentTimeMillis() + 5000
        /**
         * The callback arrives through the main looper, so the looper is idled on each turn; the 5
         * s deadline keeps a lost reply from hanging the test.
         */
        while (results.size == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun postsJsonAndParsesTheReply() {
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"done","data":{"name":"n"}}"""))
        request(null)
        val sent = server.takeRequest()
        assertEquals("POST", sent.method)
        assertEquals("""{"a":"1"}""", sent.body.readUtf8())
        assertEquals(listOf("ok 200 n done"), results)
    }

    @Test
    fun serverCodeAndHttpErrorsAreFailures() {
        server.enqueue(MockResponse().setBody("""{"code":500,"msg":"no","data":null}"""))
        request("""{"b":2}""")
        assertEquals("""{"b":2}""", server.takeRequest().body.readUtf8())
        server.enqueue(MockResponse().setResponseCode(502).setBody("bad"))
        request(null)
        // A server code of 500 gives onFailure(500, 200, "no", "") because data was null, and the
        // empty data leaves a trailing space. An HTTP 502 gives code 502, subCode -1, message
        // "HTTP 502" and the raw body as data.
        assertEquals(listOf("fail 500 200 no ", "fail 502 -1 HTTP 502 bad"), results)
    }
}
