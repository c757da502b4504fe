/*
 * Shows a web page whose address and title come from the launching intent, below a title bar with
 * a back icon. initData sets up the header, then the WebView's clients, settings and back-key
 * handling, and only then loads the page, so the progress bar and history rules already apply to
 * the first load. Lifecycle callbacks pass pause and resume on to the WebView and tear it down on
 * destroy.
 */
package com.alnolix.magictest.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.alnolix.magictest.R
import com.alnolix.magictest.base.BaseActivity

import app.common.util.StatusBarHelper

class  ArticleActivity : BaseActivity() {
    private var webView: WebView?=null
    override fun getLayoutId(): Int {
       return R.layout.activity_article
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(bundle: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val title= intent.getStringExtra("title")
       findViewById<AppCompatTextView>(R.id.tv_title).text=title

        StatusBarHelper.setLightStatusBar(window,
            ContextCompat.getColor(this,R.color.agreement_link))
        Glide.with(this).load(R.drawable.img_bg).into(findViewById<AppCompatImageView>(R.id.iv_bg))

        webView=findViewById(R.id.webview)
        webView?.webViewClient= WebViewClient()
        webView?.webChromeClient = object:WebChromeClient()
        {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // sets its progress, so a new navigation after a finished one brings the bar back.
                if(newProgress==100){
                    findViewById<ProgressBar>(R.id.myProgressBar).visibility=View.GONE

                }else  {
                    if (View.GONE == findViewById<ProgressBar>(R.id.myProgressBar).visibility){
                        findViewById<ProgressBar>(R.id.myProgressBar).visibility=View.VISIBLE
                    }


                    findViewById<ProgressBar>(R.id.myProgressBar).progress=newProgress
                }

            }
        }


        webView!!.settings.apply {
            useWideViewPort=true
            loadWithOverviewMode=true
            loadsImagesAutomatically=true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically=true
        }

        // Back presses step through the page history first. Returning false when there is no
        // history leaves the key to the activity, which closes the screen.
        webView?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (findViewById<WebView>(R.id.webview).canGoBack()) {
                    findViewById<WebView>(R.id.webview).goBack()
                    true
                } else false
            } else {
                false
            }
        }
        // The "content" extra is used as the URL. A missing or empty value falls back to a fixed
        // default address, which is why the non-null assertion below holds.
        var content=intent.getStringExtra("content")
        if (TextUtils.isEmpty(content)) content ="https://www.baidu.com"
        webView?.loadUrl(content!!)
    }

    override fun onDestroy() {
        webView?.let {

            // The view is detached from its parent before destroy(), and the field is cleared so
            // the null-checked calls elsewhere skip it.
            it.clearHistory()
            (it.parent as ViewGroup).removeView(it)
            it.removeAllViews()
            it.destroy()
            webView=null

        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Passes the activity's pause and resume on to the WebView's own onPause and onResume.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    companion object
}
