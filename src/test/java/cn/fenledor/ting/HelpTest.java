/*
 * Tests the help screen opened from the map. Each topic row shows its article: the toolbar title
 * must match, and the text view must hold the asset file's text. Back then returns to the list. A
 * back press on the list itself closes the screen.
 */
package cn.fenledor.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.fenledor.util.AssetReader;

public class HelpTest extends AppCase {
    /**
     * TOPICS, ARTICLES and TITLES are parallel by index; the asset name for the take-and-untake
     * topic ends in _bike, unlike its id.
     */
    static final int[] TOPICS = {R.id.about_register_and_login, R.id.about_charge, R.id.about_reserve_bike,
            R.id.about_take_and_untake, R.id.about_credit};
    static final String[] ARTICLES = {"about_register_and_login", "about_charge", "about_reserve_bike",
            "about_take_and_untake_bike", "about_credit"};
    static final int[] TITLES = {R.string.about_register_and_login, R.string.about_charge, R.string.about_reserve_bike,
            R.string.about_take_and_untake, R.string.about_credit};

    /**
     * topic is an index into the three arrays, not a view id.
     */
    static void assertArticle(HelpActivity help, int topic) {
        assertEquals(help.getString(TITLES[topic]), ((Toolbar) help.findViewById(R.id.toolbar)).getTitle().toString());
        // The text is read from assets/txt/<name>.txt with the app's own AssetReader, so the test
        // compares against exactly what the app loads.
        String article = new AssetReader(help).readAsset("txt/" + ARTICLES[topic] + ".txt");
        // Requiring more than 20 characters rules out an empty or stub file that would trivially
        // equal an empty text view.
        assertTrue(article.length() > 20);
        assertEquals(article, text(help, R.id.textview));
    }

    @Test
    public void listOpensEachArticleAndBackReturnsToTheList() {
        MainActivity main = openMap();
        // Opens help from the map's help button and builds HelpActivity from that intent, keeping
        // its extras.
        main.findViewById(R.id.help_menu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        for (int i = 0; i < TOPICS.length; i++) {
            help.findViewById(TOPICS[i]).performClick();
            assertArticle(help, i);
            // Back inside an article brings the list back under the title_help title instead of
            // closing.
            help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(help.getString(R.string.title_help), ((Toolbar) help.findViewById(R.id.toolbar)).getTitle().toString());
        }
        // Only after every article has been closed does a back press on the list finish the
        // activity.
        assertFalse(help.isFinishing());
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(help.isFinishing());
    }
}
