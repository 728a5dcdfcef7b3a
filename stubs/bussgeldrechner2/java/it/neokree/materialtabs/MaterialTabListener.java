// Stand-in for the MaterialTabs library (not available here): only the members this program calls,
// written from its callers.
package it.neokree.materialtabs;

/** Told by MaterialTabHost when the user taps a tab. */
public interface MaterialTabListener {

    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
