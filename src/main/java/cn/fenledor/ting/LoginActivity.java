/*
 * Phone-number login screen built around the shared account object from MyApplication. One button
 * asks it for an SMS code, and the other submits the phone number and code to it. Both calls
 * return a boolean, and only on true does the screen start its follow-up timer: an
 * SmsCountDownTimer after a code request, or a LoginPollTimer after login. Each text field is
 * watched by a LoginFormWatcher, and onDestroy cancels any timer still held.
 */
package cn.fenledor.ting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class LoginActivity extends ActionBarActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    CountDownTimer loginPollTimer;
    CountDownTimer smsCodeTimer;
    //显示获取验证码按钮
    Button smsCodeButton;
    //显示OK
    Button okButton;
    //手机号Edit
    EditText phoneEdit;
    //验证码Edit
    EditText smsCodeEdit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取短信验证码按钮
            case R.id.smscode_view:
                String phoneText = phoneEdit.getText().toString();
                if (((MyApplication) getApplication()).account.requestSmsCode(phoneText)) {
                    smsCodeEdit.requestFocus();
                    // Clearing the code box drops any code typed earlier before the new one
                    // arrives.
                    smsCodeEdit.setText(null);
                    // Clicks on the code button stay off from here on; nothing in this class turns
                    // them back on.
                    smsCodeButton.setClickable(false);
                    smsCodeTimer = new SmsCountDownTimer(LoginActivity.this, 90000L, 1000L);
                    smsCodeTimer.start();
                }
                break;
            //OK
            case R.id.ok:
                String phone = phoneEdit.getText().toString();
                String smsCode = smsCodeEdit.getText().toString();
                if (((MyApplication) getApplication()).account.login(phone, smsCode)) {
                    // A repeated OK press cancels the earlier poll timer first, so only one poll
                    // timer runs at a time.
                    if (loginPollTimer != null) loginPollTimer.cancel();
                    loginPollTimer = new LoginPollTimer(LoginActivity.this, 60000L, 100L);
                    loginPollTimer.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_login);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new LoginCloseListener(LoginActivity.this));

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(LoginActivity.this);

        smsCodeButton = (Button) findViewById(R.id.smscode_view);
        smsCodeButton.setOnClickListener(LoginActivity.this);

        phoneEdit = (EditText) findViewById(R.id.phone_edittext);
        smsCodeEdit = (EditText) findViewById(R.id.smscode_edittext);

        // Each field gets its own watcher instance, both built with this activity.
        phoneEdit.addTextChangedListener(new LoginFormWatcher(this));
        smsCodeEdit.addTextChangedListener(new LoginFormWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timers from ticking into a destroyed activity.
        if (smsCodeTimer != null) smsCodeTimer.cancel();
        if (loginPollTimer != null) loginPollTimer.cancel();
    }
}
