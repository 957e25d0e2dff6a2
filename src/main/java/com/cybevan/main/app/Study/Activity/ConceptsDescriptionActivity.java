/*
 * Shows the HTML description of a curriculum file in a WebView with JavaScript enabled. The file
 * comes from the intent extra "file_name". onCreate applies the stored theme, binds the views with
 * ButterKnife and configures the WebView, and loads the description only after the client and
 * settings are in place. Links ending in .pdf open in an installed PDF app or an online viewer,
 * other links load in the same WebView, and the back image leaves the screen.
 */
package com.cybevan.main.app.Study.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybevan.main.app.Common.SetThemeDynamic;
import com.cybevan.main.app.Model.Courses.Curriculam;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;

@SuppressLint("SetJavaScriptEnabled")
public class ConceptsDescriptionActivity extends AppCompatActivity {

    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.concept_single_item_TV)
    WebView description;
    Curriculam.File_meta file_meta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_concepts_description);
        Helper.enableScreenShot(ConceptsDescriptionActivity.this);
        ButterKnife.bind(this);
        // The extra must be present and of this type; when it is missing, file_meta is null and
        // the loadData call below throws.
        file_meta = (Curriculam.File_meta) getIntent().getSerializableExtra("file_name");
        // Returning true consumes every touch, so the WebView receives no taps or scrolling from
        // the user.
        description.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The flag exists only from API 21, hence the version check; it lets the window draw
            // the system bar backgrounds.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        WebSettings settings = description.getSettings();
        description.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the end of the URL is checked, so a link such as file.pdf?x=1 goes to the
                // else branch and loads as a page.
                if(url.endsWith(".pdf")){
                    // Open PDFs in an external viewer, falling back to the Google Docs viewer
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url),"application/pdf");
                    // resolveActivity returns null when no installed app handles the PDF type;
                    // starting the intent anyway would throw ActivityNotFoundException.
                    if(intent.resolveActivity(getPackageManager()) != null){
                        startActivity(intent);
                    }else{
                        view.loadUrl("https://docs.google.com/viewer?url="+url);
                    }
                }else{
                    view.loadUrl(url);
                }

                // Returning true tells the WebView the URL was handled here, because every branch
                // opens or loads it itself.
                return true;
            }
        });
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setPluginState(PluginState.ON);
        description.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The description string is used as the page itself, with UTF-8 text.
        description.loadData(file_meta.getDescription(), "text/html", "UTF-8");
    }

    @OnClick(R.id.backIV)
    public void OnClickBackIV() {
        onBackPressed();
    }
}
