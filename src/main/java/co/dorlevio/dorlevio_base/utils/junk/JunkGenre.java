/*
 * Puts JunkItem entries under a title so the expandable list library can show them as one
 * collapsible section.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One group of the Quick Clean list (system cache, logs, empty folders, app junk).
 */
public class JunkGenre extends ExpandableGroup<JunkItem> {

    public JunkGenre(String title, List<JunkItem> items) {
        super(title, items);
    }
}
