/*
 * Shows a page in a WebView: the address comes from the shared `preg.glbObj.ToteachFilename`, and
 * the back key picks the next screen from other shared fields. `onCreate` resets the shared
 * `preg.log` flags, configures the WebView, builds `url`, then calls `loadWebSite`, which needs
 * `url` already set. On back, `doc`, `feature` and `attend_date` are checked in that order to
 * choose the next activity. `onDestroy` closes the library connection. The inner `ChromeClient`
 * shows full-screen custom views on the window's decor view and puts orientation and system UI
 * back when they close.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import evnero.TrueGuideAcademicTeacherLib;

public class MyNewWebView extends AppCompatActivity {
    private WebView wv1;
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the shared log flags and error code and makes this activity the library's
        // context; `onDestroy` clears the same flags again before disconnecting.
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        preg.log.error_code=0;
        preg.setContext(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_web_view);
        wv1 = (WebView) findViewById(R.id.webView);
        // Any `WebViewClient` being set makes links load inside this WebView rather than leaving
        // the app; `ChromeClient` adds full-screen custom view handling.
        wv1.setWebViewClient(new Browser_Home());
        wv1.setWebChromeClient(new ChromeClient());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie control exists only from Lollipop on, so older devices skip this
            // call.
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv1, true);
        }


        WebSettings webSettings = wv1.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        wv1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


        // Cached copies are used whenever present, even if expired, and the network is used only
        // when nothing is cached.
        wv1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv1.getSettings().setAppCacheEnabled(true);

        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.getSettings().setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSaveFormData(true);
        webSettings.setEnableSmoothTransition(true);
        // The outer KitKat test adds nothing, because the inner Lollipop test alone decides
        // whether the mixed content mode is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wv1.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
        wv1.getSettings().setSupportZoom(true);
        wv1.getSettings().setBuiltInZoomControls(true);

        if(preg.glbObj.feature.equals("hw"))
        {
            url="file://"+preg.glbObj.ToteachFilename.replace("--hash--","#").replace("--cap--","^").replace("--and--","&");
        }
        else
        {
            url=preg.glbObj.ToteachFilename.replace("--hash--","#").replace("--cap--","^").replace("--and--","&");
        }
        loadWebSite();


    }

    private void loadWebSite() {

        // Relies on `onCreate` having built `url` first; left as "" it would load an empty
        // address.
        wv1.loadUrl(url);
    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; the branches below only decide which
        // screen, if any, is opened next.
        super.onBackPressed();
        // `finish()` does not end this method, so for "hw" the `doc` checks below still run and
        // may start another screen.
        if(preg.glbObj.feature.equals("hw"))
        {
            finish();
        }
        // The first match wins, and `doc` is checked before `feature` and `attend_date`. Both
        // "syllabusdata" and "syllabus" lead to `UploadSyallbusData`. When nothing matches, no new
        // screen starts and the user returns to whatever activity lies beneath.
        if(preg.glbObj.doc.equalsIgnoreCase("syllabusdata")) {
            Intent oIntent = new Intent(MyNewWebView.this, UploadSyallbusData.class);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(oIntent);
        }
        else if(preg.glbObj.doc.equalsIgnoreCase("qsol")) {
            Intent oIntent = new Intent(MyNewWebView.this, UploadSolutionDocs.class);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(oIntent);
        }
        else if(preg.glbObj.doc.equalsIgnoreCase("syllabus")) {
            Intent oIntent = new Intent(MyNewWebView.this, UploadSyallbusData.class);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(oIntent);
        }
        else if(preg.glbObj.doc.equalsIgnoreCase("content"))
        {
            finish();
        }
        else if(preg.glbObj.feature.equals("Scholar"))
        {
            Intent oIntent = new Intent(MyNewWebView.this, NewScholarsViewConceptDocs.class);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(oIntent);
        }
        else if(preg.glbObj.feature.equals("Help"))
        {
            Intent oIntent = new Intent(MyNewWebView.this, New_Help_Support.class);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(oIntent);
        }
        else if(preg.glbObj.feature.equals("Help"))
        {
            Intent oIntent = new Intent(MyNewWebView.this, New_Help_Support.class);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(oIntent);
        }
        else if(preg.glbObj.attend_date.equalsIgnoreCase("today_date"))
        {
            // Only `attendence_type` values "0" and "1" open a timetable screen; any other value
            // starts nothing.
            if(preg.glbObj.attendence_type.equals("0"))
            {
                Intent oIntent = new Intent(MyNewWebView.this, New_Today_Time_Table.class);
                oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(oIntent);
            }
            if(preg.glbObj.attendence_type.equals("1"))
            {
                Intent oIntent = new Intent(MyNewWebView.this, New_Console_Today_TT.class);
                oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(oIntent);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves early when the shared library or its log is absent, so an early teardown does not
        // throw.
        if(preg == null)
            return;
        if(preg.log == null)
            return;
        preg.log.dont_disconnect=false;
        preg.log.async_on=false;
        // Both flags are cleared before the connection is closed, and the error code is reset
        // afterwards for the next screen.
        preg.log.disconnect_connection();
        preg.log.error_code=0;
    }
    private class Browser_Home extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
    /**
     * Keeps the custom view, its callback and the orientation and system UI visibility that were
     * current before it appeared, so `onHideCustomView` can restore them.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {}

        /**
         * Returns null while no custom view is showing; otherwise it decodes a poster bitmap from
         * an app resource id.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Expects an earlier `onShowCustomView`: the saved callback is used without a null check,
         * and the view, visibility and orientation captured there are restored here.
         */
        public void onHideCustomView() {
            ((FrameLayout)getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // A second show request while one view is up closes the current view and returns, so
            // the new view is not displayed.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // Visibility and orientation are saved before the view is added so that hiding can
            // undo both changes.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout)getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            getWindow().getDecorView().setSystemUiVisibility(1792);
        }
    }
}
