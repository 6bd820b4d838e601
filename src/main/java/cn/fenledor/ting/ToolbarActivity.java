/*
 * Base for the toolbar-only screens: a subclass calls showToolbar from onCreate, and passing
 * itself as the back listener routes the arrow to onClick, which finishes it.
 */
package cn.fenledor.ting;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A screen that shows only a toolbar with its title and a back arrow; as a click listener it
 * closes the screen.
 */
public class ToolbarActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Must be called after super.onCreate; the layout must contain a Toolbar with id toolbar, or
     * findViewById returns null and setTitle throws.
     */
    protected final void showToolbar(int layout, int title, View.OnClickListener backListener) {
        setContentView(layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(backListener);
    }

    /**
     * Reached only when a subclass passed this as backListener; any click on it closes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
