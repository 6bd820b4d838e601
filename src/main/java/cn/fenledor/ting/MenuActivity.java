/*
 * Shows the side menu: it fills in the user name and phone from the shared BikeClient and wires
 * each row to a listener that opens its screen. While the activity is alive, a MenuEventListener
 * is registered on the client. Each resume calls refreshStatus, whose status callback reloads the
 * user info. When a login started from the user row returns, the menu closes itself with
 * RESULT_OK.
 */
package cn.fenledor.ting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenledor.lib.bike.ApiListener;
import cn.fenledor.lib.bike.BikeClient;

public class MenuActivity extends ActionBarActivity {

    /**
     * Added in onResume and removed in onDestroy; it calls refreshUserInfo on every status update.
     */
    private ApiListener listener = new MenuEventListener(this);

    BikeClient account;
    /**
     * loadUser is called before the name and phone are read, so the views show what the client
     * holds after that load.
     */
    final void refreshUserInfo() {
        account.loadUser();

        TextView userName = (TextView) findViewById(R.id.user_name);
        TextView userId = (TextView) findViewById(R.id.user_id);
        userName.setText(account.getUserName());
        userId.setText(account.getPhone());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // 4097 is the login request from UserInfoClickListener, and any result code for it
            // closes the menu; 4098 from the user info screen is ignored.
            case 4097:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        account = ((MyApplication) getApplication()).account;

        RelativeLayout menu = (RelativeLayout) findViewById(R.id.user_info);
        menu.setOnClickListener(new UserInfoClickListener(this));

        RelativeLayout wallet_info = (RelativeLayout) findViewById(R.id.wallet_relativelayout);
        wallet_info.setOnClickListener(new WalletClickListener(this));

        RelativeLayout trips_info = (RelativeLayout) findViewById(R.id.trips_relativelayout);
        trips_info.setOnClickListener(new TripsClickListener(this));

        RelativeLayout message_info = (RelativeLayout) findViewById(R.id.my_message_relativelayout);
        message_info.setOnClickListener(new MessageClickListener(this));

        RelativeLayout invite_friend_info = (RelativeLayout) findViewById(R.id.invite_friend_relativelayout);
        invite_friend_info.setOnClickListener(new InviteFriendClickListener(this));

        RelativeLayout failure_report_info = (RelativeLayout) findViewById(R.id.failure_report_relativelayout);
        failure_report_info.setOnClickListener(new FailureReportClickListener(this));

        RelativeLayout help_info = (RelativeLayout) findViewById(R.id.help_relativelayout);
        help_info.setOnClickListener(new MenuHelpClickListener(this));

        RelativeLayout setting_info = (RelativeLayout) findViewById(R.id.setting_relativelayout);
        setting_info.setOnClickListener(new SettingClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        account.removeListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added before refreshStatus so that the status callback can reach
        // MenuEventListener.
        account.addListener(listener);
        account.refreshStatus();
    }
}
