package com.cybevan.main.app.DailyDose.Activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.cybevan.main.app.CustomViews.WebViewActivity;

/**
 * Shows the PDF of the extra "url" as ConceptsDescriptionActivity shows a PDF link: in a PDF
 * viewer, else through the Google Docs viewer in the web view.
 */
public class WebViewPDFActivity extends WebViewActivity {

    @Override
    protected void load(WebView webView, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            webView.loadUrl("https://docs.google.com/viewer?url=" + url);
        }
    }
}
