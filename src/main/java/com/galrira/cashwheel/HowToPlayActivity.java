/*
 * Shows the how-to-play page from a fixed web address in a WebView under a toolbar with an up
 * button, with a progress bar visible while each page loads.
 */
package com.galrira.cashwheel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class HowToPlayActivity extends AppCompatActivity {
ProgressBar progressBar;
WebView webview;
Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
       toolbar = findViewById(R.id.toolbar);
       toolbar.setTitle("How to Play");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

     webview = findViewById(R.id.webview);
     progressBar = findViewById(R.id.progressBar3);

        // Setting a client also keeps link navigation inside this WebView; the progress bar shows
        // on each page start and hides again when that page finishes.
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webview.loadUrl("http://wheelgame.example/howtoplay.html");
    }
}
