/*
 * Help screen that swaps between a list layout and a single article view within one activity.
 * onCreate opens an article directly when the intent's "help" extra is a nonzero view id, and
 * otherwise shows the list. onClick opens the article for the clicked view's id. Article text is
 * read from text assets through an AssetReader. The atHelpList flag records which view is showing,
 * so the back key can return from an article to the list before finishing.
 */
package cn.fenledor.ting;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.fenledor.util.AssetReader;

public class HelpActivity extends ActionBarActivity implements View.OnClickListener {
    private AssetReader textLoader;
    /**
     * Starts true and only onClick sets it false. An article opened straight from the intent
     * therefore leaves it true, and back then finishes the activity instead of showing the list.
     */
    private boolean atHelpList = true;

    /**
     * setContentView replaces any article view, so the toolbar must be looked up and installed
     * again on every call.
     */
    final void showHelpList() {
        atHelpList = true;
        setContentView(R.layout.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_help);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new HelpCloseListener(HelpActivity.this));
    }

    private void showHelpDetail(int id) {
        // Inflated with no parent and installed by setContentView only at the end, after its
        // toolbar title and text are filled in.
        View v = getLayoutInflater().inflate(R.layout.activity_help_item, null);
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        TextView helpArticle = (TextView) v.findViewById(R.id.textview);
        // An id with no matching case keeps the layout's default title and text.
        switch (id) {
            case R.id.about_register_and_login:
                toolbar.setTitle(R.string.about_register_and_login);
                helpArticle.setText(textLoader.readAsset("txt/about_register_and_login.txt"));
                break;
            case R.id.about_charge:
                toolbar.setTitle(R.string.about_charge);
                helpArticle.setText(textLoader.readAsset("txt/about_charge.txt"));
                break;
            case R.id.about_reserve_bike:
                toolbar.setTitle(R.string.about_reserve_bike);
                helpArticle.setText(textLoader.readAsset("txt/about_reserve_bike.txt"));
                break;
            case R.id.about_take_and_untake:
                toolbar.setTitle(R.string.about_take_and_untake);
                helpArticle.setText(textLoader.readAsset("txt/about_take_and_untake_bike.txt"));
                break;
            case R.id.about_credit:
                toolbar.setTitle(R.string.about_credit);
                helpArticle.setText(textLoader.readAsset("txt/about_credit.txt"));
                break;
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new HelpActionListener(HelpActivity.this));
        setContentView(v);
    }

    @Override
    public void onClick(View v) {
        atHelpList = false;
        showHelpDetail(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textLoader = new AssetReader(HelpActivity.this);
        int helpId = getIntent().getIntExtra("help", 0);
        if (helpId != 0) {
            showHelpDetail(helpId);
        } else {
            showHelpList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode != KeyEvent.KEYCODE_BACK)
            result = super.onKeyDown(keyCode, event);
        else if (!atHelpList) {
            atHelpList = true;
            showHelpList();
            result = false;
        } else {
            finish();
        }
        return result;
    }
}
