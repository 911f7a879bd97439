package com.special.integration.layer.dlayer.web

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Shows a page (extra content, a URL) under its title (extra title).
 */
@Route(path = "/Irp/RDLAYER/Web")
class WebActivity : AppCompatActivity() {
    companion object {
        /** The company the server names, shown under the title. */
        var companyName: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        supportActionBar?.subtitle = companyName
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("content") ?: "") })
    }
}
