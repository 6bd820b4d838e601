/*
 * Toolbar-only messages screen; after super.onCreate, showToolbar sets the layout and hands
 * back-arrow clicks to MessageBackListener.
 */
package cn.fenledor.ting;

import android.os.Bundle;

/**
 * Messages screen. It has only a toolbar, and the back arrow closes it.
 */
public class MessageActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbar(R.layout.activity_message, R.string.title_message, new MessageBackListener(this));
    }
}
