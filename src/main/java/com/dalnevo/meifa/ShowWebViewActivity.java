/*
 * Displays an HTML page in a WebView, loading either a URL from the "WebHtml" extra or a file
 * under the app's html assets named by the "File" extra. JavaScript is enabled and file access is
 * disabled. The installed WebViewClient stops every in-page link navigation, and Back closes the
 * screen.
 */
package com.dalnevo.meifa;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnevo.util.Utils;

public class ShowWebViewActivity extends Activity {
    
    private WebView wv;
    
    private String FileName=null;
    private String HtmlURL=null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_main_show_web_view);
        Utils.allactivity.add(this);
        wv=(WebView)findViewById(R.id.show_web_view);
        wv.getSettings().setJavaScriptEnabled(true); 
        wv.getSettings().setAllowFileAccess(false);
        wv.getSettings().setDefaultFontSize(18);
        Bundle bundle=this.getIntent().getExtras();
        // With no extras nothing is loaded, and "WebHtml" takes precedence when both extras are
        // present.
        if(bundle!=null){
        	HtmlURL=bundle.getString("WebHtml");
        	if(HtmlURL!=null){
        	        wv.loadUrl(HtmlURL);
        	}else{
        		 FileName = bundle.getString("File");
        	        String endUrl = "file:///android_asset/html/" + FileName;
        	        wv.loadUrl(endUrl);
        	}
        }
        wv.setWebViewClient(new WebViewClient() {
            @Override  
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                // Returning true claims every navigation without loading it, so links tapped
                // inside the page do nothing.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Utils.allactivity.remove(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) // 返回键关闭当前页面
    {
		if(keyCode ==KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
