/*
 * Toolbar-only screen for inviting friends; after super.onCreate, showToolbar sets the layout and
 * hands back-arrow clicks to InviteFriendCloseListener.
 */
package cn.fenledor.ting;

import android.os.Bundle;

/**
 * Invite-friend screen. It has only a toolbar, and the back arrow closes it.
 */
public class InviteFriendActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbar(R.layout.activity_invite_friend, R.string.title_invite_friend, new InviteFriendCloseListener(this));
    }
}
