package com.cybevan.main.app.DailyDose.Activity;

import com.cybevan.main.app.CustomViews.WebViewActivity;

/**
 * Shows the PDF of the extra "url", as a web page.
 */
public class WebViewPDFActivity extends WebViewActivity {
}
