/*
 * Shows a server-hosted page in a WebView under a toolbar whose back arrow behaves like the system
 * back button.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.utils.Constant;

/**
 * 免责声明
 */
public class StatementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        ((Toolbar) findViewById(R.id.toolbar_statement)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_statement);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        // getAboutdetail already ends in a query string, so the extra parameters start with &
        // rather than ?.
        webView.loadUrl(Constant.getAboutdetail + "&id=16&msg_type=1");
    }
}
