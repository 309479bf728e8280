/*
 * Hosts a web payment page in a WebView inside the base activity's title frame. The base onCreate
 * calls initData, which reads the order and channel config from the intent, then
 * createContentView, which inflates the WebView with its progress and error views, then bindData.
 * bindData sets the page URL, attaches the clients and the "Android" JavaScript bridge, fills
 * device data into the order and starts an AlipayWapTask. loadBody posts to that URL, and setPaid
 * records the outcome that finish returns to the caller as the "haspay" extra.
 */
package com.priravan.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CacheManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.sdk.payment.jsobj.JsCallBack;
import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.model.MyWebView;
import com.priravan.sdk.payments.model.PayWebViewClient;
import com.priravan.sdk.payments.model.ProgressWebChromeClient;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.task.AlipayWapTask;
import com.priravan.sdk.payments.update.PayLog;
import com.priravan.sdk.payments.util.Base64;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

/*
 * 支付宝wap 
 * */
public class AlipayWapActivity extends AnzhiWoBaseActivity {

    private String url;
    private RequestOrderInfo orderInfo;
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private TextView errorView;
    private MyWebView webView;
    private ChannelConfig config;

    /**
     * Reported by finish as "haspay"; it changes only through setPaid.
     */
    private boolean paid = false;

    /**
     * 清除WebView缓存
     */
    private void clearWebView() {
        webView.stopLoading(); // 停止加载
        webView.clearView(); // 清除WebView内容
        webView.removeAllViews(); // 移除所有子View
        // Only the files directly inside the cache directory are deleted before the directory
        // itself is removed.
        File cacheFileBaseDir = CacheManager.getCacheFileBaseDir();
        if (cacheFileBaseDir != null && cacheFileBaseDir.exists()
                && cacheFileBaseDir.isDirectory()) {
            // 删除webview 缓存目录
            File[] files = cacheFileBaseDir.listFiles();
            for (File file : files) {
                file.delete();
            }
            cacheFileBaseDir.delete();
        }
        // Runs after the manual deletion so the WebView's own cache, disk files included, is
        // cleared as well.
        webView.clearCache(true); // 清除缓存

    }

    @Override
    protected final void initData() {
        orderInfo = getIntent().getParcelableExtra("mReqOrderInfo");
        // The channel config comes from the "info" extra, unlike the card and SMS screens, which
        // read "typeInfo".
        config = (ChannelConfig) getIntent().getSerializableExtra("info");
    }

    @Override
    protected final void onViewClicked(View v) {

        // Every click the base onClick forwards ends here, including the title bar close, back and
        // help views, not only errorView.
        finish();

    }

    private String bodyString;

    /**
     * 设置webview加载内容
     * */
    public final void loadBody(String body) {
        bodyString = body;

        PayLog.logErrorMessage("loadUrl-->bodyString" + bodyString);

        // The previous page and cache are wiped before each post, so a repeated call starts from
        // an empty view.
        clearWebView();
        // url is set in bindData, so this must run after it. An empty or null body posts with no
        // data; otherwise the body is Base64-encoded, then URL-encoded, then sent as UTF-8 bytes.
        if (TextUtils.isEmpty(bodyString)) {
            webView.postUrl(url, null);
        } else {
            byte[] postData = EncodingUtils.getBytes(
                    URLEncoder.encode(Base64.encode(bodyString)), "UTF-8");
            webView.postUrl(url, postData);
        }
        webView.requestFocus();
    }

    public final void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Runs last in the base onCreate, after createContentView, so webView and progressBar already
     * exist; the URL set first is both what loadBody posts to and what isPayPageUri compares
     * against.
     */
    @Override
    protected final void bindData() {
        // 这里添加wap 的url
        url = "http://pay.example:8080/web/alipay/index";
        // WebView 设置
        webView.setWebViewClient(new PayWebViewClient(this, webView,
                progressBar, errorView));
        webView.setWebChromeClient(new ProgressWebChromeClient(this,
                progressBar, webView));
        // js交互
        // 获取商品信息
        int which = orderInfo.getWhich();
        // The order's which and product description go to the JavaScript bridge that is registered
        // below under the name "Android".
        String productDesc = orderInfo.getProductDesc();
        // 进入js交互协议

        webView.addJavascriptInterface(new JsCallBack(this, which, productDesc), "Android");
        // Device and network fields must be in the order before the task starts with it.
        fillRequestInfo(orderInfo);
        new AlipayWapTask(this, orderInfo).start(config);
    }

    @Override
    protected final void setTitleText() {
        if (titleView != null) {
            titleView.setText("支付中心-支付宝");

        }
    }

    @Override
    protected final View createContentView() {
        RelativeLayout rlRoot = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.pay_alipay_wap_webview_layout, null);
        webView = (MyWebView) rlRoot.findViewById(R.id.pay_wap_mywebview);
        progressBar = (ProgressBar) rlRoot
                .findViewById(R.id.pay_wap_progressbar);
        loadingBar = (ProgressBar) rlRoot.findViewById(R.id.pay_wap_bar);

        errorView = (TextView) rlRoot.findViewById(R.id.pay_wap_info_wap);
        errorView.setOnClickListener(this);

        return rlRoot;

    }

    /**
     * The result goes on getIntent(), which after onNewIntent is the latest intent, and always
     * uses result code 1; the caller reads "haspay".
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("haspay", paid);
        setResult(1, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is cleared before destroy, since it cannot be used after it is destroyed.
        clearWebView();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes directly, so the "haspay" result is set instead of the default back
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only URIs with the same scheme, host and port as url are loaded in the WebView; any
        // other URI is just stored by setIntent.
        if (intent.getData() != null && isPayPageUri(intent.getData())) {
            webView.loadUrl(intent.getDataString());
            webView.requestFocus();
        }

        // Stored so that finish writes its result onto this newest intent.
        setIntent(intent);

        super.onNewIntent(intent);
    }

    private boolean isPayPageUri(Uri uri) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        // Scheme and host compare case-insensitively and ports must match exactly, so a URI with
        // no port (-1) does not match a base URL that has an explicit port.
        return base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null
                && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort();
    }

    @Override
    protected void onPause() {
        try {
            // The WebView's onPause is called by reflection; any failure, such as a missing
            // method, is only printed so the activity still pauses.
            MyWebView.class.getMethod("onPause").invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Same reflective call for onResume, made after super.onResume; failures are only
            // printed.
            MyWebView.class.getMethod("onResume").invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
