/*
 * Robolectric test of the other-offences catalogue, from the tabbed list to an offence's result
 * screen. It opens the menu entry and waits until Main's three static lists have been filled from
 * the bundled asset, then checks that the pager shows titles and that the tab host switches pages.
 * Tapping a truck title must start ActivityWeitereResult with that Weitere as the WEITERE extra.
 * The result activity is then built from the captured intent, one offence is expanded to show its
 * Tbnr and amount, and a tap on the Tbnr must start a share chooser with a fixed text.
 */
package de.tp.bussgeldrechner2;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.neokree.materialtabs.MaterialTabHost;
import testing.Launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other offences from the bundled catalogue, by tab, and an offence's result screen. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Test
    public void tabsListTheOffencesAndAnEntryOpensItsResult() throws Exception {
        Screen screen = new Screen();
        screen.menu(R.id.menu_weitere);
        // The asset is parsed asynchronously, so the test waits until each list holds three
        // entries.
        assertTrue(Launch.waitUntil(() -> Main.pkwList.size() == 3 && Main.lkwList.size() == 3 && Main.fahrradList.size() == 3));
        ViewPager pager = screen.view(R.id.weitere_pager);
        MaterialTabHost tabs = screen.view(R.id.weitere_tabhost);
        assertTrue(Launch.waitUntil(() -> Launch.texts(pager).contains(Main.pkwList.get(0).getTitle())));

        // A tap on the tab host's second child must move the pager to page 1; paging is
        // asynchronous, hence the wait.
        tabs.getChildAt(1).performClick();
        assertTrue(Launch.waitUntil(() -> pager.getCurrentItem() == 1));
        String truck = Main.lkwList.get(0).getTitle();
        assertTrue(Launch.waitUntil(() -> Launch.texts(pager).contains(truck)));

        Launch.tap(pager, truck);
        Intent next = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(ActivityWeitereResult.class.getName(), next.getComponent().getClassName());
        Weitere weitere = (Weitere) next.getSerializableExtra("WEITERE");
        assertEquals(truck, weitere.getTitle());

        // The result activity is built from the captured intent, so it receives the same WEITERE
        // extra the tap put in.
        ActivityWeitereResult result = Robolectric.buildActivity(ActivityWeitereResult.class, next).setup().get();
        Screen.settle();
        ExpandableListView categories = result.findViewById(R.id.weitere_explist);
        Verstoss first = weitere.getCatList().get(0).getVerstoesse().get(0);
        assertTrue(Launch.texts(categories).contains(first.getTitle()));
        // Tapping an offence title expands it, which shows its Tbnr and amount.
        Launch.tap(categories, first.getTitle());
        Screen.settle();
        assertTrue(Launch.texts(categories).contains(first.getTbnr()));
        assertTrue(Launch.texts(categories).contains(first.getGeld()));

        Launch.tap(categories, first.getTbnr());
        Intent chooser = shadowOf(result).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the fixed prefix, the item title, one space and the item URL.
        assertEquals("Bußgeldkatalog 2020 - " + truck + " " + weitere.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
