/*
 * Reads the host's key, secret and URL into BaseRequest's static fields and the order extras into
 * a RequestOrderInfo, then runs an update check. onUpdateCheckFinished starts PayTypeTask, which
 * calls back showPayTypes or showError. Each returned channel with a known pay type becomes a
 * button. A click opens that channel's screen for a result, which is then handed on to this
 * screen's caller. payTypes is static so that HelpActivity can read the last list.
 */
package com.priravan.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.model.ReqApplyOrderExtInfo;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.request.BaseRequest;
import com.priravan.sdk.payments.task.PayTypeTask;
import com.priravan.sdk.payments.update.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

/*
 * 支付方式选择界面: 检查更新, 获取支付方式, 进入所选的支付界面
 * */
public class AnzhiWoPaymentsTypeActivity extends AnzhiWoBaseActivity {

    /** 所选支付方式的名称 */
    public static String payTypeName;

    /** 服务器返回的支付方式, 帮助界面显示其说明 */
    static List<ChannelConfig> payTypes = new ArrayList<ChannelConfig>();

    private RequestOrderInfo orderInfo;
    private LinearLayout typeLayout;

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        // These fields are static, so every later request in the process uses the values from the
        // last screen that ran initData.
        BaseRequest.appKey = intent.getStringExtra("app_key");
        BaseRequest.appSecret = intent.getStringExtra("app_secret");
        BaseRequest.appExtra = intent.getStringExtra("test_url");
        orderInfo = new RequestOrderInfo();
        // which is -1 when the host omits it; price defaults to 0f.
        orderInfo.setWhich(intent.getIntExtra("which", -1));
        orderInfo.setProductDesc(intent.getStringExtra("desc"));
        orderInfo.setPrice(intent.getFloatExtra("price", 0f));
        orderInfo.setExtInfo(new ReqApplyOrderExtInfo());
    }

    @Override
    protected final View createContentView() {
        typeLayout = new LinearLayout(this);
        typeLayout.setOrientation(LinearLayout.VERTICAL);
        return typeLayout;
    }

    @Override
    protected final void bindData() {
        new UpdateChecker().checkUpdate(this, BaseRequest.appKey);
    }

    /**
     * 检查更新结束, 获取支付方式
     * */
    public void onUpdateCheckFinished() {
        // A new task is built on every call, because an AsyncTask can be executed only once.
        new PayTypeTask(this).execute();
    }

    public final void showPayTypes(List<ChannelConfig> types) {
        // Shares the task's own list object with HelpActivity instead of copying it.
        payTypes = types;
        // Clears the layout first so that a repeated call does not add duplicate buttons.
        typeLayout.removeAllViews();
        for (ChannelConfig config : types) {
            // Channels whose pay type has no screen mapping are left out. The config is kept as
            // the button tag for onViewClicked.
            if (getPayScreen(config) != null) {
                Button button = new Button(this);
                button.setText(config.getChannel());
                button.setTag(config);
                button.setOnClickListener(this);
                typeLayout.addView(button);
            }
        }
    }

    public final void showError(String message) {
        MessageDialog dialog = new MessageDialog(this);
        // A null message from the task falls back to a fixed text. Dismissing the dialog finishes
        // this screen through FailDismissListener.
        dialog.setMessage(message == null ? "获取支付方式失败,请重试" : message);
        dialog.setOnDismissListener(new FailDismissListener(this));
        dialog.setConfirmListener(null);
        dialog.show();
    }

    /**
     * Maps pay type "1" to AnzhiMobilePayActivity, "7" to AnzhiSmsActivity and "8" to
     * AlipayWapActivity; any other value, including null, gives null.
     */
    private static Class<?> getPayScreen(ChannelConfig config) {
        if ("1".equals(config.getPayType())) {
            return AnzhiMobilePayActivity.class;
        } else if ("7".equals(config.getPayType())) {
            return AnzhiSmsActivity.class;
        } else if ("8".equals(config.getPayType())) {
            return AlipayWapActivity.class;
        }
        return null;
    }

    @Override
    protected final void onViewClicked(View v) {
        // Only buttons made in showPayTypes carry a ChannelConfig tag, and those passed the
        // getPayScreen check, so the class below is non-null.
        if (v.getTag() instanceof ChannelConfig) {
            ChannelConfig config = (ChannelConfig) v.getTag();
            payTypeName = config.getChannel();
            Intent intent = new Intent(this, getPayScreen(config));
            // The same config goes under both the typeInfo and info keys.
            intent.putExtra("typeInfo", config);
            intent.putExtra("info", config);
            intent.putExtra("mReqOrderInfo", orderInfo);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 支付界面的结果交给调用方; 已支付时关闭
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or with no data are ignored and leave this screen's
        // result unset.
        if (requestCode == 1 && data != null) {
            setResult(resultCode, data);
            // The caller gets the result either way, but without haspay true this screen stays
            // open so another channel can be picked.
            if (data.getBooleanExtra("haspay", false)) {
                finish();
            }
        }
    }
}
