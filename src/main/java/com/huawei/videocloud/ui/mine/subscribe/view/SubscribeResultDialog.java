/*
 * Shows the outcome of a subscription purchase, with an icon and message chosen from the success
 * flag and, on failure, from the result code. Callers set both before show, which fills in the
 * views.
 */
package com.huawei.videocloud.ui.mine.subscribe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.util.ViewUtil;

/**
 * SubscribeResultDialog
 *
 */
public class SubscribeResultDialog extends Dialog {

    private ImageView resultImgView;
    private TextView resultMsgView;
    private Button btnClose;

    private boolean isSuccess;
    private String resultCode = "";

    public SubscribeResultDialog(Context context) {
        super(context);
    }

    public SubscribeResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, so the views exist before setResult uses
        // them; reversing the order would leave them null.
        super.show();
        setResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_subscribe_result);
        resultImgView = (ImageView) findViewById(R.id.subscribe_result_img);
        resultMsgView = (TextView) findViewById(R.id.result_msg);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setResult() {
        if (isSuccess) {
            resultImgView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.common_successful));
            resultMsgView.setText(getContext().getResources().getString(R.string.d_purchase_success));
            resultMsgView.setTextColor(getContext().getResources().getColor(R.color.c2));
        } else {
            resultImgView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.common_failed));
            // The failure path changes only the icon and text, leaving the text color as the
            // layout or an earlier success set it.
            resultMsgView.setText(ViewUtil.getInstance().getSubscribeResultPrompt(getContext(), resultCode));
        }
    }
}
