/*
 * Shows the settings screen. After the toolbar is set up, each row and the logout button send
 * their clicks to this activity's onClick, which opens the feedback, contact or about screen,
 * shows a version toast, or logs the user out. The logout button is made visible and clickable
 * only when the shared BikeClient reports a logged-in user.
 */
package cn.fenledor.ting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.fenledor.lib.bike.BikeClient;
import cn.fenledor.ting.setting.AboutActivity;
import cn.fenledor.ting.setting.ContactActivity;
import cn.fenledor.ting.setting.FeedbackActivity;

public class SettingActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * The shared client from MyApplication, fetched in onCreate before isLoggedIn is checked.
     */
    private BikeClient account;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback: {
                Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.check_version: {
                // Only a fixed string resource is shown; this method does no version lookup.
                Toast.makeText(getApplicationContext(), R.string.version_new, Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.contact_us: {
                Intent intent = new Intent(getApplicationContext(), ContactActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.about_us: {
                Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.user_logout: {
                // The user is cleared before finishing, and RESULT_OK goes to any caller that
                // started this screen for a result.
                account.clearUser();
                setResult(Activity.RESULT_OK);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        account = ((MyApplication) getApplication()).account;

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_setting);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        // Back navigation just finishes this screen through SettingBackListener.
        mToolbar.setNavigationOnClickListener(new SettingBackListener(this));

        // When the user is logged out, no listener is attached and the visibility is not changed,
        // so the layout's own setting decides whether the button shows.
        if (account.isLoggedIn()) {
            Button userLogout = (Button) findViewById(R.id.user_logout);
            userLogout.setVisibility(View.VISIBLE);
            userLogout.setOnClickListener(this);
        }

        RelativeLayout feedback = (RelativeLayout) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        RelativeLayout checkVersion = (RelativeLayout) findViewById(R.id.check_version);
        checkVersion.setOnClickListener(this);

        RelativeLayout contact = (RelativeLayout) findViewById(R.id.contact_us);
        contact.setOnClickListener(this);

        RelativeLayout about = (RelativeLayout) findViewById(R.id.about_us);
        about.setOnClickListener(this);
    }
}
