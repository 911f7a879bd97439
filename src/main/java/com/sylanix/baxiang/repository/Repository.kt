/*
 * Posts the signed user report to InteAPI.BASE_URL plus USER_REPORT through one shared
 * OkHttpClient and returns the integer "code" field of the JSON reply.
 */
package com.sylanix.baxiang.repository

import com.google.gson.JsonParser
import com.special.integration.essential.InteAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object Repository {
    const val USER_REPORT = "/api/remote/user"
    private val client = OkHttpClient()

    /**
     * Sends the user report, signed, to the app's server; answers the server's code.
     */
    suspend fun postUser(sign: String, random: String, body: RequestBody): Int = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(InteAPI.BASE_URL + USER_REPORT)
            .header("sign", sign).header("random", random).post(body).build()
        // execute() blocks, which is why the call runs on Dispatchers.IO; use closes the response
        // once the body is read, also when parsing throws.
        client.newCall(request).execute().use { response ->
            JsonParser.parseString(response.body()!!.string()).asJsonObject.get("code").asInt
        }
    }
}
