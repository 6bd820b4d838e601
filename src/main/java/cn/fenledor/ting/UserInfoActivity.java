/*
 * Toolbar-only user info screen; after super.onCreate, showToolbar sets the layout and hands
 * back-arrow clicks to UserInfoBackListener.
 */
package cn.fenledor.ting;

import android.os.Bundle;

/**
 * User info screen. It has only a toolbar, and the back arrow closes it.
 */
public class UserInfoActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbar(R.layout.activity_user_info, R.string.title_user_info, new UserInfoBackListener(this));
    }
}
