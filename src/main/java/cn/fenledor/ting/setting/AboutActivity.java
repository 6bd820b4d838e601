/*
 * Toolbar-only about screen; it passes itself as the back listener, so the arrow reaches
 * ToolbarActivity.onClick and finishes it.
 */
package cn.fenledor.ting.setting;

import android.os.Bundle;

import cn.fenledor.ting.R;
import cn.fenledor.ting.ToolbarActivity;

/**
 * About screen. It has only a toolbar, and the back arrow closes it.
 */
public class AboutActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbar(R.layout.activity_about, R.string.title_about, this);
    }
}
