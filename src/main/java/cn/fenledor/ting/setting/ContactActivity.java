/*
 * Toolbar-only contact screen; it passes itself as the back listener, so the arrow reaches
 * ToolbarActivity.onClick and finishes it.
 */
package cn.fenledor.ting.setting;

import android.os.Bundle;

import cn.fenledor.ting.R;
import cn.fenledor.ting.ToolbarActivity;

/**
 * Contact screen. It has only a toolbar, and the back arrow closes it.
 */
public class ContactActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbar(R.layout.activity_contact, R.string.title_contact, this);
    }
}
